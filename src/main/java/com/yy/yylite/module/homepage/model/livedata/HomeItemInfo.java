/*
 * Holds the fields of one homepage list entry, such as anchor, title, images, viewer count, tags
 * and layout style, on top of the shared BaseHomeInfo fields, and lets it travel through an
 * Android Parcel. writeToParcel writes the superclass part first and then this class's fields in a
 * fixed order. The Parcel constructor, reached through CREATOR, reads them back in exactly that
 * order. adId, speedTpl, sizeRatio, moduletypeId, isSubscribed and frmRecom are not written, so a
 * parceled copy gets their declared defaults. getImage chooses which of three picture fields to
 * show.
 */
package com.yy.yylite.module.homepage.model.livedata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.yy.appbase.live.data.ContentStyleInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeItemInfo extends BaseHomeInfo {

    public String name;//主播名称
    public String title;
    public String avatar;
    public String thumb;
    public String thumb2;
    public String pic;
    public long liveTime;//直播间总时长
    public long startTime;//开始时间
    public long timeStart;//到开始时间
    public long users;//观看人数
    public String tag;//会操类型 标签 秀场 娱乐等
    public int tagStyle;
    public String desc;
    public int verify;
    public int isAnchor;//是否是主播

    public String content;
    public String dpi;
    public int moduleId;
    public boolean isFollow = false;
    public boolean isChoosed = false;
    public boolean isEnd = false;//是否有更多
    public int recommend;//"value":"=1","倒数第二的角标为hot" "value":"=2","倒数第二的角标为new";"value":"=3","倒数第二的角标为 recommend"}
    public boolean showBg = false;//是否需要显示背景图片
    public String bgColor;
    public int eventId;   // 当前热点ID
    public int linkMic;   // >0 当前热点设置了连麦
    public int vr;
    public int ar;
    public int arGame;
    public String token;
    public String site;
    public int showTag;
    public int hotSpot;

    public int fontStyle;//字体类型
    public String logo;
    public String img;
    public int style;//这个默认是 1 fixedSize模板 2 表示liveMore模板，3表示 竖向 templateMore模板, 4,序号模板
    public int fatherId;
    public String desc2;
    /**
     * 不感兴趣字段，0表示不显示，值大于0表示不感兴趣理由id
     */
    public int uninterested;
    /**
     * Starts as an empty list rather than null, so code can add to it directly; it is parceled
     * with writeTypedList and rebuilt with HomeTagCombineInfo.CREATOR.
     */
    public List<HomeTagCombineInfo> data = new ArrayList<HomeTagCombineInfo>();
    public ContentStyleInfo contentStyleInfo;

    // 游戏视频流
    public int gameStyle;
    public int game;

    public String adId;
    public int speedTpl;
    public int sizeRatio;
    public int moduletypeId;

    public boolean isSubscribed = false;
    /**
     * The AUTO_PLAY_ constants are the values mAutoPlayState takes: zero is the initial state, 1
     * is playing, and the negative values are the two stopped states.
     */
    public static final int AUTO_PLAY_NONE = 0;//默认状态
    public static final int AUTO_PLAY_PLAYING = 1;//正在播放
    public static final int AUTO_PLAY_STOP = -1;//自动停止播放
    public static final int AUTO_PLAY_NO_NETWORK = -2;//压根没有网络
    /**
     * Unlike most runtime flags here, this state is written to the Parcel, so a restored copy
     * keeps its auto-play state.
     */
    public int mAutoPlayState = AUTO_PLAY_NONE;//视频在自动播放中的状态

    public int jiaoyouGameType;//游戏类型

    public List<JiaoyouLivingGuest> guests = new ArrayList<JiaoyouLivingGuest>();//连眠的主播列表

    /**
     * Not included in writeToParcel, so a copy rebuilt from a Parcel always has 0 here.
     */
    public int frmRecom = 0;/*数据来自哪个地方，参见HomeVisitSource*/

    public HomeItemInfo() {
        super();
    }

    /**
     * Must read every value in the same order and with the same type as writeToParcel writes it,
     * starting with the superclass. Adding, removing or reordering a field on only one side shifts
     * every later read and corrupts the object.
     */
    protected HomeItemInfo(Parcel in) {
        super(in);
        name = in.readString();
        title = in.readString();
        avatar = in.readString();
        thumb = in.readString();
        thumb2 = in.readString();
        pic = in.readString();
        liveTime = in.readLong();
        startTime = in.readLong();
        timeStart = in.readLong();
        users = in.readLong();
        tag = in.readString();
        tagStyle = in.readInt();
        desc = in.readString();
        verify = in.readInt();
        isAnchor = in.readInt();
        content = in.readString();
        dpi = in.readString();
        moduleId = in.readInt();
        // Booleans travel as single bytes: any nonzero byte reads as true, matching the 1 or 0
        // written by writeToParcel.
        isFollow = in.readByte() != 0;
        isChoosed = in.readByte() != 0;
        isEnd = in.readByte() != 0;
        recommend = in.readInt();
        showBg = in.readByte() != 0;
        bgColor = in.readString();
        eventId = in.readInt();
        linkMic = in.readInt();
        vr = in.readInt();
        ar = in.readInt();
        arGame = in.readInt();
        token = in.readString();
        site = in.readString();
        showTag = in.readInt();
        hotSpot = in.readInt();
        fontStyle = in.readInt();
        logo = in.readString();
        img = in.readString();
        style = in.readInt();
        fatherId = in.readInt();
        desc2 = in.readString();
        uninterested = in.readInt();
        gameStyle = in.readInt();
        game = in.readInt();
        // Replaces the empty list set at the field declaration with the list rebuilt from the
        // Parcel through HomeTagCombineInfo.CREATOR.
        data = in.createTypedArrayList(HomeTagCombineInfo.CREATOR);
        // The class loader of ContentStyleInfo is passed so readParcelable can find that class
        // when it rebuilds the nested object.
        contentStyleInfo = in.readParcelable(ContentStyleInfo.class.getClassLoader());
        mAutoPlayState = in.readInt();
        jiaoyouGameType = in.readInt();
        guests = in.createTypedArrayList(JiaoyouLivingGuest.CREATOR);
    }

    /**
     * Returns the first of img, thumb2 and thumb that is not empty, in that order.
     * TextUtils.isEmpty treats null and "" alike. For example, with img "" and thumb2 "b.jpg" the
     * result is "b.jpg". When img and thumb2 are both empty, thumb is returned unchecked, so the
     * result can still be null or empty.
     */
    public String getImage() {
        if (!TextUtils.isEmpty(img)) {
            return img;
        }
        if (!TextUtils.isEmpty(thumb2)) {
            return thumb2;
        }
        return thumb;
    }

    /**
     * Lists this class's fields, including those that are not parceled, and then the BaseHomeInfo
     * fields from id to pos. A field added to the class appears here only if it is added to this
     * string by hand.
     */
    @Override
    public String toString() {
        return "HomeItemInfo{" +
                "name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", avatar='" + avatar + '\'' +
                ", thumb='" + thumb + '\'' +
                ", thumb2='" + thumb2 + '\'' +
                ", pic='" + pic + '\'' +
                ", liveTime=" + liveTime +
                ", startTime=" + startTime +
                ", timeStart=" + timeStart +
                ", users=" + users +
                ", tag='" + tag + '\'' +
                ", tagStyle=" + tagStyle +
                ", desc='" + desc + '\'' +
                ", verify=" + verify +
                ", isAnchor=" + isAnchor +
                ", content='" + content + '\'' +
                ", dpi='" + dpi + '\'' +
                ", moduleId=" + moduleId +
                ", isFollow=" + isFollow +
                ", isChoosed=" + isChoosed +
                ", isEnd=" + isEnd +
                ", recommend=" + recommend +
                ", showBg=" + showBg +
                ", bgColor='" + bgColor + '\'' +
                ", eventId=" + eventId +
                ", linkMic=" + linkMic +
                ", vr=" + vr +
                ", ar=" + ar +
                ", arGame=" + arGame +
                ", token='" + token + '\'' +
                ", site='" + site + '\'' +
                ", showTag=" + showTag +
                ", hotSpot=" + hotSpot +
                ", fontStyle=" + fontStyle +
                ", logo='" + logo + '\'' +
                ", img='" + img + '\'' +
                ", style=" + style +
                ", fatherId=" + fatherId +
                ", desc2='" + desc2 + '\'' +
                ", uninterested=" + uninterested +
                ", data=" + data +
                ", contentStyleInfo=" + contentStyleInfo +
                ", adId='" + adId + '\'' +
                ", gameStyle=" + gameStyle +
                ", game=" + game +
                ", speedTpl=" + speedTpl +
                ", sizeRatio=" + sizeRatio +
                ", moduletypeId=" + moduletypeId +
                ", isSubscribed=" + isSubscribed +
                ", mAutoPlayState=" + mAutoPlayState +
                ", jiaoyouGameType=" + jiaoyouGameType +
                ", guests=" + guests +
                ", id=" + id +
                ", uid=" + uid +
                ", sid=" + sid +
                ", ssid=" + ssid +
                ", biz='" + biz + '\'' +
                ", tpl=" + tpl +
                ", pid='" + pid + '\'' +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", scale=" + scale +
                ", pos=" + pos +
                ", frmRecom=" + frmRecom +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part goes first because the Parcel constructor calls super(in) before
        // reading anything else.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(avatar);
        dest.writeString(thumb);
        dest.writeString(thumb2);
        dest.writeString(pic);
        dest.writeLong(liveTime);
        dest.writeLong(startTime);
        dest.writeLong(timeStart);
        dest.writeLong(users);
        dest.writeString(tag);
        dest.writeInt(tagStyle);
        dest.writeString(desc);
        dest.writeInt(verify);
        dest.writeInt(isAnchor);
        dest.writeString(content);
        dest.writeString(dpi);
        dest.writeInt(moduleId);
        // Each boolean becomes one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isFollow ? 1 : 0));
        dest.writeByte((byte) (isChoosed ? 1 : 0));
        dest.writeByte((byte) (isEnd ? 1 : 0));
        dest.writeInt(recommend);
        dest.writeByte((byte) (showBg ? 1 : 0));
        dest.writeString(bgColor);
        dest.writeInt(eventId);
        dest.writeInt(linkMic);
        dest.writeInt(vr);
        dest.writeInt(ar);
        dest.writeInt(arGame);
        dest.writeString(token);
        dest.writeString(site);
        dest.writeInt(showTag);
        dest.writeInt(hotSpot);
        dest.writeInt(fontStyle);
        dest.writeString(logo);
        dest.writeString(img);
        dest.writeInt(style);
        dest.writeInt(fatherId);
        dest.writeString(desc2);
        dest.writeInt(uninterested);
        dest.writeInt(gameStyle);
        dest.writeInt(game);
        // The order of these last writes (data, contentStyleInfo, mAutoPlayState, jiaoyouGameType,
        // guests) must match the last reads in the Parcel constructor exactly.
        dest.writeTypedList(data);
        // The incoming flags are passed on so the nested object is written under the same rules as
        // this one.
        dest.writeParcelable(contentStyleInfo, flags);
        dest.writeInt(mAutoPlayState);
        dest.writeInt(jiaoyouGameType);
        dest.writeTypedList(guests);
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are contained in the parceled data.
        return 0;
    }

    /**
     * Android looks up this static field to rebuild HomeItemInfo objects and arrays from a Parcel,
     * so its name and its static, public form cannot change.
     */
    public static final Parcelable.Creator<HomeItemInfo> CREATOR = new Parcelable.Creator<HomeItemInfo>() {
        @Override
        public HomeItemInfo createFromParcel(Parcel in) {
            return new HomeItemInfo(in);
        }

        @Override
        public HomeItemInfo[] newArray(int size) {
            // The array comes back with every slot null; the Parcel code fills the slots
            // afterward.
            return new HomeItemInfo[size];
        }
    };
}
