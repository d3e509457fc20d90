/*
 * Gson model of one video card group. Its name becomes the group title, scale is a "width:height"
 * string parsed by VideoGroupPresenter, and data holds the cards. Each VideoItemInfo carries the
 * text, icon, launch target and video URL that VideoCardAdapter reads for one card.
 */
package com.cmcm.cmgame.cube.video;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoCardInfo extends BaseCardDescInfo {
    @SerializedName("name")
    private String name;

    /**
     * Kept as text such as "16:9"; parse errors are caught in the presenter.
     */
    @SerializedName("scale")
    private String scale;

    /**
     * Stays null when the key is missing; VideoCardAdapter.setItems then keeps its previous list.
     */
    @SerializedName("data")
    private List<VideoItemInfo> data;

    public String getName() {
        return name;
    }

    public String getScale() {
        return scale;
    }

    public List<VideoItemInfo> getData() {
        return data;
    }

    public static class VideoItemInfo {
        @SerializedName("desc")
        private String desc;

        @SerializedName("icon")
        private String icon;

        @SerializedName("title")
        private String title;

        /**
         * Used to launch the game, and the text after its first '=' becomes the game id in
         * reports.
         */
        @SerializedName("target")
        private String target;

        /**
         * A null or empty value means the card is shown without playing.
         */
        @SerializedName("video_url")
        private String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getTarget() {
            return target;
        }

        public String getIcon() {
            return icon;
        }

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }
    }
}
