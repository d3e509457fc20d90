/*
 * Gson model of a short-video card group: a scale string and a list of cards. Each card carries
 * the image, text, button and launch-target fields that CardAdapter reads.
 */
package com.cmcm.cmgame.cube.group;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 短视频卡片的数据结构
 */
public class VideoGroupInfo extends BaseCardDescInfo {

    public String getScale() {
        return scale;
    }

    public List<VideoCardInfo> getCards() {
        return cards;
    }

    /**
     * One card. Each field maps to the JSON key of the same name, except buttonText, which comes
     * from button_text.
     */
    public static class VideoCardInfo {

        public String getBackground() {
            return background;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getTarget() {
            return target;
        }

        @SerializedName("background")
        private String background;

        @SerializedName("icon")
        private String icon;

        @SerializedName("title")
        private String title;

        @SerializedName("subtitle")
        private String subtitle;

        @SerializedName("button_text")
        private String buttonText;

        @SerializedName("target")
        private String target;
    }

    @SerializedName("scale")
    private String scale;

    /**
     * Read from the JSON key "data", not "cards". If the key is absent the list stays null, and
     * CardAdapter.setItems ignores a null list.
     */
    @SerializedName("data")
    private List<VideoCardInfo> cards;
}
