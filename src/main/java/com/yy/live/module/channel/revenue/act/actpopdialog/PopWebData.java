/*
 * Carries the layout and behaviour of an activity web pop-up: x/y offsets and sizes for portrait
 * and landscape, the page url, a title flag, margins and scroll bar switches. It is filled by
 * direct field assignment and passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order.
 */
package com.yy.live.module.channel.revenue.act.actpopdialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.live.module.channel.revenue.act.model.MobileActTagInfo;

public class PopWebData implements Parcelable {

    public boolean hasTitle;
    public int landscapeWidth;
    public int landscapeHeight;
    public int landscapeDistanceX;
    public int landscapeDistanceY;
    public int portraitWidth;
    public int portraitHeight;
    public int portraitDistanceX;
    public int portraitDistanceY;
    public String url;
    public MobileActTagInfo actTagInfo;
    public int webBussinessId;
    public int leftMargin;//外边距-左
    public int rightMargin;//外边距-右
    public int topMargin;//外边距-上
    public int bottomMargin;//外边距-下
    /**
     * Both scroll bars default to on for objects built with the no-arg constructor.
     */
    public boolean verticalScrollBarEnabled = true;
    public boolean horizontalScrollBarEnabled = true;

    public PopWebData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the title byte, eight ints (landscape then
     * portrait), url, webBussinessId, then two scroll flags. actTagInfo and the four margins are
     * not read, so they stay null and 0 here.
     */
    protected PopWebData(Parcel in) {
        // Booleans travel as one byte each, where nonzero means true.
        hasTitle = in.readByte() != 0;
        landscapeWidth = in.readInt();
        landscapeHeight = in.readInt();
        landscapeDistanceX = in.readInt();
        landscapeDistanceY = in.readInt();
        portraitWidth = in.readInt();
        portraitHeight = in.readInt();
        portraitDistanceX = in.readInt();
        portraitDistanceY = in.readInt();
        url = in.readString();
        webBussinessId = in.readInt();
        verticalScrollBarEnabled = in.readByte() != 0;
        horizontalScrollBarEnabled = in.readByte() != 0;
    }

    /**
     * Android needs this creator under the Parcelable contract to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<PopWebData> CREATOR = new Creator<PopWebData>() {
        @Override
        public PopWebData createFromParcel(Parcel in) {
            return new PopWebData(in);
        }

        @Override
        public PopWebData[] newArray(int size) {
            return new PopWebData[size];
        }
    };

    @Override
    public String toString() {
        return "PopWebData{" +
                "hasTitle=" + hasTitle +
                ", landscapeWidth=" + landscapeWidth +
                ", landscapeHeight=" + landscapeHeight +
                ", landscapeDistanceX=" + landscapeDistanceX +
                ", landscapeDistanceY=" + landscapeDistanceY +
                ", portraitWidth=" + portraitWidth +
                ", portraitHeight=" + portraitHeight +
                ", portraitDistanceX=" + portraitDistanceX +
                ", portraitDistanceY=" + portraitDistanceY +
                ", url='" + url + '\'' +
                ", actTagInfo=" + actTagInfo +
                ", webBussinessId=" + webBussinessId +
                ", verticalScrollBarEnabled=" + verticalScrollBarEnabled +
                ", horizontalScrollBarEnabled=" + horizontalScrollBarEnabled +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added here must be read at the same position in the Parcel constructor, or every
        // later read is shifted.
        dest.writeByte((byte) (hasTitle ? 1 : 0));
        dest.writeInt(landscapeWidth);
        dest.writeInt(landscapeHeight);
        dest.writeInt(landscapeDistanceX);
        dest.writeInt(landscapeDistanceY);
        dest.writeInt(portraitWidth);
        dest.writeInt(portraitHeight);
        dest.writeInt(portraitDistanceX);
        dest.writeInt(portraitDistanceY);
        dest.writeString(url);
        dest.writeInt(webBussinessId);
        dest.writeByte((byte) (verticalScrollBarEnabled ? 1 : 0));
        dest.writeByte((byte) (horizontalScrollBarEnabled ? 1 : 0));
    }
}
