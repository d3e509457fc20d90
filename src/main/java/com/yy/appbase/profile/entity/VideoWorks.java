/*
 * Represents one video work of an anchor, carrying its image URL, media URL, title, watch count
 * and timing as strings, plus the owner's uid. formatAnchorWorksInfo builds an instance from a
 * nano proto AnchorWorksList.WorksInfo record. The getters and setters expose the same fields
 * through IVideoWorks. The works type itself lives in the worksType field inherited from
 * WorksInfo.
 */
package com.yy.appbase.profile.entity;

import com.yy.lite.bizapiwrapper.appbase.profile.entity.IVideoWorks;
import com.yy.sv.videoinfo.bean.proto.nano.AnchorWorksList;

import org.jetbrains.annotations.NotNull;

public class VideoWorks extends WorksInfo implements IVideoWorks {
    public static final String KEY_WATCH_COUNT = "watch_count";
    public static final String KEY_IMG_URL = "img_url";
    public static final String KEY_RES_URL = "resurl";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_START_TIME = "start_time";
    public static final String KEY_ID = "id";
    public static final String KEY_VIDEO_TYPE = "video_type";

    private String imageUrl;
    private String title;
    private String watchCount;
    private String duration;
    private String resUrl;
    private String id;
    private String startTime;
    private long uid;

    /**
     * Copies each field of the record one to one, storing videoType as worksType; uid is taken
     * from the argument rather than the record. A null worksInfo throws NullPointerException on
     * the first field read.
     */
    public static VideoWorks formatAnchorWorksInfo(long uid, AnchorWorksList.WorksInfo worksInfo) {
        VideoWorks videoWorks = new VideoWorks();
        videoWorks.worksType = worksInfo.videoType;
        videoWorks.imageUrl = worksInfo.imageUrl;
        videoWorks.id = worksInfo.id;
        videoWorks.resUrl = worksInfo.resUrl;
        videoWorks.title = worksInfo.title;
        videoWorks.watchCount = worksInfo.watchCount;
        videoWorks.startTime = worksInfo.startTime;
        videoWorks.duration = worksInfo.duration;
        videoWorks.uid = uid;
        return videoWorks;
    }

    @Override

    public String toString() {
        // Labels itself RePlayMergeWorksInfo and prints only the image URL, title, watch count and
        // works type; id, uid, resource URL, duration and start time are left out.
        return "RePlayMergeWorksInfo{" +
                "imageUrl='" + imageUrl + '\'' +
                ", title='" + title + '\'' +
                ", watchCount='" + watchCount + '\'' +
                ", worksType='" + worksType + '\'' +
                '}';
    }

    @Override
    @NotNull
    public String getWatchCount() {
        return watchCount;
    }

    @Override
    public void setWatchCount(@NotNull String watchCount) {
        this.watchCount = watchCount;
    }

    @Override
    @NotNull
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void setImageUrl(@NotNull String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    @NotNull
    public String getResUrl() {
        return resUrl;
    }

    @Override
    public void setResUrl(@NotNull String resUrl) {
        this.resUrl = resUrl;
    }

    @NotNull
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(@NotNull String title) {
        this.title = title;
    }

    @Override
    @NotNull
    public String getDuration() {
        return duration;
    }

    @Override
    public void setDuration(@NotNull String duration) {
        this.duration = duration;
    }

    /**
     * Reads and writes the protected field inherited from WorksInfo, the same field that
     * formatAnchorWorksInfo fills from videoType.
     */
    @Override
    @NotNull
    public String getWorksType() {
        return this.worksType;
    }

    @Override
    public void setWorksType(@NotNull String worksType) {
        this.worksType = worksType;
    }

    @Override
    @NotNull
    public String getStartTime() {
        return startTime;
    }

    @Override
    public void setStartTime(@NotNull String startTime) {
        this.startTime = startTime;
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    public void setId(@NotNull String id) {
        this.id = id;
    }

    @Override
    @NotNull
    public long getUid() {
        return uid;
    }

    @Override
    public void setUid(@NotNull long uid) {
        this.uid = uid;
    }
}
