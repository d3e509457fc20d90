package com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One tab of the home page's live navigation, as the nav server sends it (parsed by Gson): its
 * biz key names the tab in urls and page ids, serv the server its lists come from, navs its sub
 * tabs; selected == 1 marks the tab shown first.
 */
public class LiveNavInfoItem implements Parcelable {
    public int id;
    public String name;
    public String biz;
    public int serv;
    public int selected;
    public List<LiveNavInfoItem> navs = new ArrayList<>();
    /** Set while parsing a tab whose list plays its videos one after another. */
    public boolean isPlayList;
    /** The nav's version from the server (the nearby tab picks its layout by it). */
    public int version;

    public LiveNavInfoItem() {
    }

    protected LiveNavInfoItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        biz = in.readString();
        serv = in.readInt();
        selected = in.readInt();
        navs = in.createTypedArrayList(CREATOR);
        isPlayList = in.readByte() != 0;
        version = in.readInt();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBiz() {
        return biz;
    }

    public int getServ() {
        return serv;
    }

    public List<LiveNavInfoItem> getNavs() {
        return navs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(biz);
        dest.writeInt(serv);
        dest.writeInt(selected);
        dest.writeTypedList(navs);
        dest.writeByte((byte) (isPlayList ? 1 : 0));
        dest.writeInt(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveNavInfoItem> CREATOR = new Creator<LiveNavInfoItem>() {
        @Override
        public LiveNavInfoItem createFromParcel(Parcel in) {
            return new LiveNavInfoItem(in);
        }

        @Override
        public LiveNavInfoItem[] newArray(int size) {
            return new LiveNavInfoItem[size];
        }
    };

    /**
     * Navs are equal by their content, so a list the server answers again unchanged is no nav
     * change (LivingNavModelObserver.isNavChange compares the items).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LiveNavInfoItem)) {
            return false;
        }
        LiveNavInfoItem other = (LiveNavInfoItem) o;
        return id == other.id && serv == other.serv && selected == other.selected && version == other.version
                && Objects.equals(name, other.name) && Objects.equals(biz, other.biz) && Objects.equals(navs, other.navs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, biz, serv, selected, navs, version);
    }

    @Override
    public String toString() {
        return "LiveNavInfoItem{id=" + id + ", name=" + name + ", biz=" + biz + ", serv=" + serv
                + ", selected=" + selected + ", navs=" + (navs == null ? 0 : navs.size()) + "}";
    }
}
