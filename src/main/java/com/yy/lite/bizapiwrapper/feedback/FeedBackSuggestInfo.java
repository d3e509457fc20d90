/*
 * Holds one feedback suggestion with public title, description and sms fields, and is the element
 * type of FeedBackSuggestClassify's list. The Parcel constructor reads title and then description,
 * in the same order that writeToParcel writes them.
 */
package com.yy.lite.bizapiwrapper.feedback;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedBackSuggestInfo implements Parcelable {
	public String title;
	public String description;
	public int sms;

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<FeedBackSuggestInfo> CREATOR = new Parcelable.Creator<FeedBackSuggestInfo>() {
		@Override
		public FeedBackSuggestInfo createFromParcel(Parcel parcel) {
			return new FeedBackSuggestInfo(parcel);
		}

		@Override
		public FeedBackSuggestInfo[] newArray(int size) {
			return new FeedBackSuggestInfo[size];
		}

	};

	public FeedBackSuggestInfo(Parcel parcel) {
		super();
		title = parcel.readString();
		description = parcel.readString();
	}

	/**
	 * Leaves title and description null and sms 0, for callers that fill the public fields
	 * afterwards.
	 */
	public FeedBackSuggestInfo() {
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(title);
		parcel.writeString(description);
	}

	@Override
	public String toString() {
		// Starts with Object's default class name and hash code; a null title or description
		// prints as "null".
		String desc = super.toString() +
				", SuggestInfo : [  " +
				"title = " + title +
				", description = " + description + "] ";
		return desc;
	}
}
