/*
 * Keeps the display template for the current channel. joinChannel derives a default template from
 * JoinChannelData and copies it into a separate display template. User actions and orientation
 * changes then modify only the display copy, while the default stays as the baseline that goBack
 * and onOrientationChange restore from. Every change the owner must react to is reported through
 * ICallBack, either as a plain update or as an orientation-driven update. leaveChannel clears all
 * three pieces of state. handleShiTingTemplate reads the join data, so it relies on joinChannel
 * having run first.
 */
package com.yy.live.module.channel.template;

import android.content.res.Configuration;

import com.yy.base.logger.MLog;
import com.yy.base.utils.ScreenUtils;
import com.yy.base.utils.StringUtils;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo.ChannelType;
import com.yy.live.base.ChannelDisplayTemplate;

public class ChannelTemplateManager {
    private static final String TAG = "ChannelTemplateManager";
    /**
     * Set by joinChannel and cleared by leaveChannel; handleShiTingTemplate dereferences it.
     */
    private JoinChannelData mJoinChannelData;
    // 用户选择的切换模板之后的模板信息，当最终值使用
    private ChannelDisplayTemplate mDisplayTemplate;
    // 默认模板信息
    private ChannelDisplayTemplate mDefaultTemplate;
    /**
     * joinChannel and setDefaultTemplate check the callback for null, but the two notify helpers
     * and handleVerticalNormalToFull call it directly, so those paths need a non-null callback.
     */
    private ICallBack mCallBack;

    public ChannelTemplateManager(ICallBack callback) {
        mCallBack = callback;
    }

    public ICallBack getCallBack() {
        return mCallBack;
    }

    public void joinChannel(JoinChannelData joinData) {
        MLog.info(TAG, "joinData:%s", joinData.toString());

        mJoinChannelData = joinData;
        mDefaultTemplate = new ChannelDisplayTemplate();
        // Values 1 to 4 are copied as they are; any other value, such as 0 or 5, falls back to
        // type 1.
        if (mJoinChannelData.yyLiteTemplate == 1) {
            mDefaultTemplate.templateType = 1;
        } else if (mJoinChannelData.yyLiteTemplate == 2) {
            mDefaultTemplate.templateType = 2;
        } else if (mJoinChannelData.yyLiteTemplate == 4) {
            mDefaultTemplate.templateType = 4;
        } else if (mJoinChannelData.yyLiteTemplate == 3) {
            mDefaultTemplate.templateType = 3;
        } else {
            mDefaultTemplate.templateType = 1;
        }
        ChannelType cType = ChannelInfo.getChannelTemplateType(mJoinChannelData.templateId);
        // The resolved channel type is written back into the shared join data so that later
        // readers of that object see it.
        mJoinChannelData.channelType = cType;
        // For a valid type, the stream ratio comes straight from the join data. Otherwise the
        // template is derived from the channel's templateId and type, or the ratio is set to 1
        // when those are missing.
        if (ChannelDisplayTemplate.isTemplateTypeValid(mDefaultTemplate.templateType)) {
            mDefaultTemplate.mainStreamSizeRatio = mJoinChannelData.mainStreamSizeRatio;
        } else {
            // 无有效模板时按频道模板类型推算
            if (StringUtils.isNotEmpty(mJoinChannelData.templateId) && mJoinChannelData.type > 0) {
                // A join type of 1 counts as watching and any other positive type does not. This
                // replaces the whole default template, so only its templateType is set.
                mDefaultTemplate = getDisplayTemplate(
                        mJoinChannelData.type == 1 ? true : false, cType);
            } else {
                mDefaultTemplate.mainStreamSizeRatio = 1;
            }
        }

        // The fallback ratio applies only to types 1 and 2, giving 3 and 2 respectively; types 3
        // and 4 keep whatever ratio they had.
        if (!ChannelDisplayTemplate.isSizeRatioValid(mDefaultTemplate.mainStreamSizeRatio)) {
            if (mDefaultTemplate.templateType == 1) {
                mDefaultTemplate.mainStreamSizeRatio = 3;
            } else if (mDefaultTemplate.templateType == 2) {
                mDefaultTemplate.mainStreamSizeRatio = 2;
            }
        }

        // Returning here skips building a display template, so mDisplayTemplate keeps whatever it
        // held before this call.
        if (!ChannelDisplayTemplate.isTemplateTypeValid(mDefaultTemplate.templateType)) {
            return;
        }

        // The fields are copied instead of sharing the instance, so later edits to the display
        // type leave the default intact for goBack and onOrientationChange to compare against.
        mDisplayTemplate = new ChannelDisplayTemplate();
        mDisplayTemplate.mainStreamSizeRatio = mDefaultTemplate.mainStreamSizeRatio;
        mDisplayTemplate.templateType = mDefaultTemplate.templateType;
        mDisplayTemplate.isDualStream = mDefaultTemplate.isDualStream;

        // When the view window is shown in landscape, the display starts as type 3 while the
        // default keeps its own type.
        if (mCallBack != null && mCallBack
                .isChannelViewWindowShown() && ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            mDisplayTemplate.templateType = 3;
        }
    }

    public void leaveChannel() {
        mJoinChannelData = null;
        mDefaultTemplate = null;
        mDisplayTemplate = null;
    }

    public ChannelDisplayTemplate getDisplayTemplate() {
        // This never returns null. Without a real template it returns a fresh type-2 template
        // marked local-created, and goBack rejects that marker.
        return mDisplayTemplate == null ? new ChannelDisplayTemplate().setTemplateType(2).setLocalCreated(true) : mDisplayTemplate;
    }

    public ChannelDisplayTemplate getDefaultTemplate() {
        return mDefaultTemplate;
    }

    /**
     * A null template is ignored. Otherwise the display copy is rebuilt as in joinChannel, but no
     * callback is notified.
     */
    public void setDefaultTemplate(ChannelDisplayTemplate template) {
        if (template == null) {
            return;
        }

        mDefaultTemplate = template;
        if (!ChannelDisplayTemplate.isTemplateTypeValid(mDefaultTemplate.templateType)) {
            return;
        }

        mDisplayTemplate = new ChannelDisplayTemplate();
        mDisplayTemplate.mainStreamSizeRatio = mDefaultTemplate.mainStreamSizeRatio;
        mDisplayTemplate.templateType = mDefaultTemplate.templateType;
        mDisplayTemplate.isDualStream = mDefaultTemplate.isDualStream;

        if (mCallBack != null && mCallBack.isChannelViewWindowShown()
                && ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            mDisplayTemplate.templateType = 3;
        }

    }

    public int getDisplayTemplateType() {
        // -1 means no display template has been built yet.
        return mDisplayTemplate == null ? -1 : mDisplayTemplate.templateType;
    }

    public boolean handleShiTingTemplate() {
        if (getDefaultTemplate() == null) {
            return false;
        }
        if (getDisplayTemplate() == null) {
            return false;
        }
        // This needs joinChannel to have set mJoinChannelData. Only when the join is flagged
        // isShiTing and both templates are type 3 does the display drop to type 2 and notify.
        if (mJoinChannelData.isShiTing &&
                getDefaultTemplate().templateType == 3 &&
                getDisplayTemplate().templateType == 3) {
            // mDisplayTemplate is non-null here, because the fallback from getDisplayTemplate has
            // type 2 and cannot satisfy the check above.
            mDisplayTemplate.templateType = 2;
            MLog.info(TAG, "[handleShiTingTemplate]");
            updateDisplayTemplate();
            return true;
        }


        return false;
    }

    public boolean goBack() {
        ChannelDisplayTemplate defaultTemplate = getDefaultTemplate();
        ChannelDisplayTemplate displayTemplate = getDisplayTemplate();
        if (defaultTemplate == null) {
            return false;
        }
        // Nothing is restored when either template is a local-created fallback, has an invalid
        // type, or when the two types already match.
        if (defaultTemplate.isLocalCreated || !ChannelDisplayTemplate.isTemplateTypeValid(defaultTemplate.templateType) ||
                displayTemplate.isLocalCreated || !ChannelDisplayTemplate.isTemplateTypeValid(displayTemplate.templateType) ||
                defaultTemplate.templateType == displayTemplate.templateType) {
            return false;
        }

        // Only a display of type 1 is restored to the default. For example, with default 2 and
        // display 1, the display becomes 2 and listeners are notified; with display 3 and default
        // 2, nothing changes.
        if (displayTemplate.templateType == 1) {
            mDisplayTemplate.templateType = defaultTemplate.templateType;
            updateDisplayTemplate();
            return true;
        }

        return false;
    }

    /**
     * 下麦设置YY_VERTICAL_NORMAL的时候，点击视频流全屏，伪全屏切横
     */
    public void handleVerticalNormalToFull(JoinChannelData data) {
        MLog.info(TAG, "handleVerticalNormalToFull : joinChannelData=" + data);
        if (mDisplayTemplate == null) {
            return;
        }
        // This only acts on display type 2, and data must be non-null. If the join data is flagged
        // isLianMai or the ratio is not 3, the type becomes 3 and the callback is asked to rotate
        // to landscape, with no template notification here. Otherwise, for example with ratio 3
        // and not isLianMai, the type becomes 1 and listeners are notified.
        if (mDisplayTemplate.templateType == 2) {
            MLog.info(TAG, "handleVerticalNormalToFull : mDisplayTemplate.templateType == YYLiteTemplate.TemplateVerticalNormal");
            if (data.isLianMai || mDisplayTemplate.mainStreamSizeRatio != 3) {
                MLog.info(TAG, "handleVerticalNormalToFull : mDisplayTemplate.templateType == YYLiteTemplate.TemplateVerticalNormal,joinChannelData.isLianMai || mDisplayTemplate.mainStreamSizeRatio != YYLiteStreamSizeRatio.SizeRatioFull");

                mDisplayTemplate.templateType = 3;
                mCallBack.switchOrientation(Configuration.ORIENTATION_LANDSCAPE);
            } else {
                MLog.info(TAG, "handleVerticalNormalToFull : mDisplayTemplate.templateType == YYLiteTemplate.TemplateVerticalNormal, else");
                mDisplayTemplate.templateType = 1;
                updateDisplayTemplate();
            }
        }
    }

    public void onOrientationChange() {
        if (mDisplayTemplate == null) {
            return;
        }
        // In portrait, a display of type 3 returns to the default's type when that is 1, 2 or 4;
        // for example, default 4 and display 3 give 4. In landscape the display is always forced
        // to 3.
        if (ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            if (mDisplayTemplate.templateType == 3 && mDefaultTemplate != null && mDefaultTemplate.templateType == 2) {
                mDisplayTemplate.templateType = 2;
            } else if (mDisplayTemplate.templateType == 3 && mDefaultTemplate != null && mDefaultTemplate.templateType == 1) {
                mDisplayTemplate.templateType = 1;
            } else if (mDisplayTemplate.templateType == 3 && mDefaultTemplate != null && mDefaultTemplate.templateType == 4) {
                mDisplayTemplate.templateType = 4;
            }
        } else if (ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            mDisplayTemplate.templateType = 3;
        }

        // The orientation callback fires whenever a display template exists, even if its type did
        // not change.
        updateDisplayTemplateByOrientationChange();

    }

    /**
     * Non-orientation changes go through this callback method; orientation changes use the helper
     * below.
     */
    private void updateDisplayTemplate() {
        mCallBack.onDisplayTemplateUpdated(mDisplayTemplate);
    }

    private void updateDisplayTemplateByOrientationChange() {
        mCallBack.onDisplayTemplateUpdatedByOrientationChange(mDisplayTemplate);
    }


    /**
     * The rules are checked in order. ONE_PIECE gives 1. Watching an Ent or Ent_1931 channel gives
     * 1. Watching a Game channel, or not watching at all, gives 2. FRIEND gives 4, but only while
     * watching, since not watching was already caught as 2. Everything else gives 2. Only
     * templateType is set.
     */
    private ChannelDisplayTemplate getDisplayTemplate(boolean isWatching, ChannelType
            channelType) {
        ChannelDisplayTemplate dt = new ChannelDisplayTemplate();
        if (channelType == ChannelType.ONE_PIECE) {
            dt.templateType = 1;
        } else if (isWatching && (channelType == ChannelType.Ent_Type || channelType == ChannelType.Ent_1931_Type)) {
            dt.templateType = 1;
        } else if (isWatching && channelType == ChannelType.Game_Type || !isWatching) {
            dt.templateType = 2;
        } else if (channelType == ChannelType.FRIEND) {
            dt.templateType = 4;
        } else {
            dt.templateType = 2;
        }
        return dt;
    }
    /**
     * Implemented by the owner of this manager to receive template updates, to perform rotations
     * and to report whether the channel view window is shown.
     */
    public interface ICallBack {

        void onDisplayTemplateUpdated(ChannelDisplayTemplate template);

        void onDisplayTemplateUpdatedByOrientationChange(ChannelDisplayTemplate template);

        void switchOrientation(int which);

        boolean isChannelViewWindowShown();
    }
}
