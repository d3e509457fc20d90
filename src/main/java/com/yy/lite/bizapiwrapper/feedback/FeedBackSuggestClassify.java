/*
 * Carries one feedback category through an Android Parcel: a parent label, its list of
 * FeedBackSuggestInfo entries, a tips string and a placeholder string. One constructor takes all
 * four values directly. CREATOR rebuilds an object by calling the Parcel constructor, which reads
 * the list back through FeedBackSuggestInfo.CREATOR.
 */
package com.yy.lite.bizapiwrapper.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FeedBackSuggestClassify implements Parcelable {
	private String superClassify = "";
	/**
	 * Starts as an empty list so that readTypedList in the Parcel constructor has a list to fill;
	 * the value constructor replaces it with the caller's list.
	 */
	private ArrayList<FeedBackSuggestInfo> mClassify = new ArrayList<FeedBackSuggestInfo>();
	private String messageTips = "";
	private String placeholder = "";

	public String getPlaceholder() {
		return placeholder;
	}

	/*
	 * 列表展示问题分类父类的提示语：如常见问题描述等
	 */
	public String getSuperMessageTips() {
		return messageTips;
	}

	public String getSuperClassify() {
		return superClassify;
	}

	public FeedBackSuggestClassify(String superClassify, String messageTip, ArrayList<FeedBackSuggestInfo> mClassify, String placeholder) {
		super();
		this.superClassify = superClassify;
		// Stores the caller's list reference without copying, so getmClassify returns that same
		// instance and changes made by either side show in both.
		this.mClassify = mClassify;
		this.messageTips = messageTip;
		this.placeholder = placeholder;
	}

	public ArrayList<FeedBackSuggestInfo> getmClassify() {
		return mClassify;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<FeedBackSuggestClassify> CREATOR = new Parcelable.Creator<FeedBackSuggestClassify>() {
		@Override
		public FeedBackSuggestClassify createFromParcel(Parcel parcel) {
			return new FeedBackSuggestClassify(parcel);
		}

		@Override
		public FeedBackSuggestClassify[] newArray(int size) {
			return new FeedBackSuggestClassify[size];
		}

	};

	public FeedBackSuggestClassify(Parcel parcel) {
		super();
		// With a null parcel nothing is read, and the object keeps its initial values: three empty
		// strings and an empty list.
		if (parcel != null) {
			superClassify = parcel.readString();
			// Fills mClassify in place, building each entry with FeedBackSuggestInfo.CREATOR;
			// placeholder is then read before messageTips, mirroring the write side.
			parcel.readTypedList(mClassify, FeedBackSuggestInfo.CREATOR);
			placeholder = parcel.readString();
			messageTips = parcel.readString();
		}
	}

	/**
	 * The write order (superClassify, list, placeholder, messageTips) must match the read order in the parcel
	 * constructor.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(superClassify);
		parcel.writeTypedList(mClassify);
		parcel.writeString(placeholder);
		parcel.writeString(messageTips);
	}
}
