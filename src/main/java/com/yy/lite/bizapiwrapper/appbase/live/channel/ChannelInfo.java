package com.yy.lite.bizapiwrapper.appbase.live.channel;

import android.text.TextUtils;

import java.util.List;

/**
 * The channel the user is in (or one of its sub channels), as the channel protocol describes it.
 * Plain mutable fields, filled by the channel model from join results and channel-info updates.
 */
public class ChannelInfo implements Cloneable {

    /** Kind of live a channel shows, worked out from its template id. */
    public enum ChannelType {
        NULL_TYPE,
        Ent_Type,
        Ent_1931_Type,
        Game_Type,
        ONE_PIECE,
        FRIEND,
        MORE_PEOPLE_LIANMAI
    }

    public enum ChannelMode {
        Free_Mode,//自由模式，所有人都可以上麦
        ADMIN_Mode,//管理员模式，只有管理员可以上麦
        MicQueue_Mode //排麦模式，除管理员外，普通用户需要申请上麦
    }

    public long topSid;
    public long subSid;
    public long topASid;
    public long parentSid;
    public String channelName;
    public String channelTopName;
    public String channelLogo;
    public String templateid;
    public ChannelType channelType = ChannelType.NULL_TYPE;
    public ChannelMode channelMode = ChannelMode.Free_Mode;
    public long sitOwner; // 主持uid
    public long enterChannelTime; // seconds
    public int order;
    public int onlineCount;
    public int deviceType;
    public boolean hasPassWord;
    public Boolean isRootChannel;
    public boolean isOfficialChannel;
    public boolean isAudioChannel;
    public boolean is1931Type;
    public boolean needBindMobile;
    public List<ChannelInfo> subChannelList;

    public boolean isControlMic; // 游客麦控
    public boolean isDisableMic;
    public boolean disableAllText;
    public boolean disableVisitorText;

    public int guestMaxLength; // 游客最大发言字数
    public int guestWaitingTime; // 游客发言等待时间（秒）
    public boolean isTxtLimit;
    public int txtLimitTime;
    public boolean forbidMemberSendUrl;
    public boolean forbidGuestSendUrl;
    public boolean forbidGuestVoice;
    public boolean guestTxtLimit = true;
    public boolean isGuestLimited;
    public boolean guestJoinMaixu = true;

    public String getTemplateId() {
        return templateid;
    }

    /**
     * Where the current sub channel sits in the channel tree: 0 the top channel itself, 1 a sub
     * channel right under the top channel, 2 a sub channel further down.
     */
    public int channelOrderType() {
        if (subSid == 0 || subSid == topSid) {
            return 0;
        }
        if (parentSid == 0 || parentSid == topSid) {
            return 1;
        }
        return 2;
    }

    /** The channel type a template id stands for; NULL_TYPE for an empty or unknown id. */
    public static ChannelType getChannelTemplateType(String templateId) {
        if (TextUtils.isEmpty(templateId)) {
            return ChannelType.NULL_TYPE;
        }
        if (YYTemplateIdConfig.TEMPLATE_FRIEND.equals(templateId)) {
            return ChannelType.FRIEND;
        }
        if (YYTemplateIdConfig.TEMPLATE_MULTIPLE.equals(templateId)) {
            return ChannelType.MORE_PEOPLE_LIANMAI;
        }
        if (YYTemplateIdConfig.TEMPLATE_ONE_PIECE.equals(templateId)) {
            return ChannelType.ONE_PIECE;
        }
        if (YYTemplateIdConfig.TEMPLATE_ENT_1931.equals(templateId)
                || YYTemplateIdConfig.TEMPLATE_NEW_1931.equals(templateId)) {
            return ChannelType.Ent_1931_Type;
        }
        if (YYTemplateIdConfig.isEntTemplate(templateId)) {
            return ChannelType.Ent_Type;
        }
        if (YYTemplateIdConfig.isGameTemplate(templateId)
                || YYTemplateIdConfig.TEMPLATE_GAME_VOICE.equals(templateId)) {
            return ChannelType.Game_Type;
        }
        return ChannelType.NULL_TYPE;
    }

    /** Takes a template id: the id, the channel type that it stands for, and the 1931 flag. */
    public void updateChannelTemplateType(String templateId) {
        templateid = templateId;
        channelType = getChannelTemplateType(templateId);
        is1931Type = channelType == ChannelType.Ent_1931_Type;
    }

    @Override
    public ChannelInfo clone() throws CloneNotSupportedException {
        return (ChannelInfo) super.clone();
    }

    @Override
    public String toString() {
        return "ChannelInfo{topSid=" + topSid + ", subSid=" + subSid + ", parentSid=" + parentSid
                + ", channelName=" + channelName + ", templateid=" + templateid
                + ", channelType=" + channelType + ", onlineCount=" + onlineCount + "}";
    }
}
