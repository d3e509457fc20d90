/*
 * Process-wide chat display style held in a single enum constant. The template id decides
 * horizontal versus vertical and drives the nickname colors, while showModel records the screen
 * mode separately. It starts with the horizontal template and the normal horizontal show model.
 */
package com.yy.live.module.chat.model;

import com.yy.lite.plugin.live.R;

public enum PublicChatStyle {
    instance;
    public static final int TEMPLATE_VERTICAL = 1;
    public static final int TEMPLATE_HORIZONTAL = 2;
    public static final int SHOW_MODEL_HORIZONTAL_FULL_SCREEN = 3; //横音全屏
    public static final int SHOW_MODEL_HORIZONTAL_NORMAL = 4; //横音非全屏
    public static final int SHOW_MODEL_VERTICAL_FULL_SCREEN = 5; //竖音全屏

    /**
     * Independent of templateId; setTemplateId leaves it unchanged.
     */
    private int showModel = SHOW_MODEL_HORIZONTAL_NORMAL;
    private int templateId;
    private String giftTxtColor;
    private String chatListColor;
    private int textSize;
    private int giftBackground; //礼物背景

    PublicChatStyle() {
        setTemplateId(TEMPLATE_HORIZONTAL);
    }

    /**
     * Only templates 1 and 2 are recognized; any other id makes both isHorizontal and isVertical
     * return false.
     */
    public boolean isHorizontal() {
        return templateId == TEMPLATE_HORIZONTAL;
    }

    public boolean isVertical() {
        return templateId == TEMPLATE_VERTICAL;
    }

    public int getTemplateId() {
        return templateId;
    }

    /**
     * Every template id gets the same gift text color, list color, text size 13 and gift
     * background; only templateId itself differs.
     */
    public void setTemplateId(int templateId) {
        this.templateId = templateId;
        giftTxtColor = "#7bf0d6";
        chatListColor = "#00000000";
        textSize = 13;
        giftBackground = R.drawable.live_public_chat_gift_message_bg_vertical;
    }

    /**
     * 获取礼物文字颜色
     *
     * @return 颜色字符串
     */
    public String getGiftTxtColor() {
        return giftTxtColor;
    }

    /**
     * 获取公聊列表颜色
     *
     * @return 颜色字符串
     */
    public String getChatListColor() {
        return chatListColor;
    }

    /**
     * 获取礼物背景
     *
     * @return 背景id
     */
    public int getGiftBackground() {
        return giftBackground;
    }

    public int getShowModel() {
        return showModel;
    }

    public void setShowModel(int showModel) {
        this.showModel = showModel;
    }

    public int getTextSize() {
        return textSize;
    }
}
