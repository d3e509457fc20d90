/*
 * A FrameLayout that holds one CommonTitle view, forwards title-bar operations to it, and keeps a
 * per-URL record of page back modes. initWebTitle must run first: it creates the CommonTitle,
 * inflates its view into this layout and styles it. Until then every forwarding method is a no-op
 * because of its null check. The back-button enabled flag is also stored locally, so
 * getBackBtnEnableState answers even before initWebTitle. The back-mode records do not depend on
 * the CommonTitle: onSetPageBackMode stores an entry under the page URL, and getPageBackMode looks
 * it up.
 */
package com.yy.webservice.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.bizapiwrapper.appbase.web.RightBtnInfo;
import com.yy.lite.bizapiwrapper.appbase.web.titlebar.CommonTitle;
import com.yy.webservice.R;

import java.util.HashMap;
import java.util.Map;

public class TitleBar extends FrameLayout{

    /**
     * Kept to create the CommonTitle and to read the default title colors from resources.
     */
    private Context mContext;

    /**
     * Null until initWebTitle; every forwarding method checks it.
     */
    private CommonTitle mCommonTitle;

    /**
     * Keyed by the page URL; a later onSetPageBackMode for the same URL replaces the earlier
     * entry.
     */
    private Map<String,WebPageBackEntity> mPageBackModeRecord = new HashMap();

    public TitleBar(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * With notitle, the divider is hidden and the background is set to color 0, which is fully
     * transparent in Android ARGB. Otherwise the divider and background use the default resource
     * colors. The left button is added only for a positive resource id, so 0 adds none.
     */
    public void initWebTitle(boolean creatByWeb, boolean notitle, String title, int titleColor, int leftBtnIconId, int backIconId) {
        mCommonTitle = new CommonTitle(mContext, creatByWeb);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View titleView = mCommonTitle.onCreateView(inflater, this);
        // The title view spans the full width and wraps its content height.
        titleView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.addView(titleView);
        mCommonTitle.setDividerVisibility(!notitle);
        if (notitle) {
            mCommonTitle.setMyBackground(0);
        } else {
            mCommonTitle.setDeviderColor(mContext.getResources().getColor(R.color.wa_simple_title_divider_color));
            mCommonTitle.setMyBackground(mContext.getResources().getColor(R.color.wa_simple_title_bg_default_color));
        }
        mCommonTitle.setTitleTextColor(titleColor);
        mCommonTitle.setBackIcon(backIconId);
        if (leftBtnIconId > 0) {
            mCommonTitle.addLeftButtonWithImageRes(leftBtnIconId);
        }
        mCommonTitle.setTitleText(title);
    }

    public void setBackIcon(int id) {
        if (mCommonTitle != null) {
            mCommonTitle.setBackIcon(id);
        }
    }
    public void setBackListener(OnClickListener listener) {
        if (mCommonTitle != null) {
            mCommonTitle.setBackListener(listener);
        }
    }

    public void enableCloseBtn(boolean enable, OnClickListener listener) {
        if (mCommonTitle != null) {
            mCommonTitle.enableClose(enable, listener);
        }
    }

    public void hideBackBtn() {
        if (mCommonTitle != null) {
            mCommonTitle.setBackBtnState(View.GONE);
        }
    }

    public void showBackBtn() {
        if (mCommonTitle != null) {
            mCommonTitle.setBackBtnState(View.VISIBLE);
        }
    }

    /**
     * Existing title content is cleared before the fixed-label right button is added with 16f
     * spacing. The back button is hidden even when no CommonTitle exists, in which case that call
     * does nothing.
     */
    public void addSkipBtn(OnClickListener listener) {
        if (mCommonTitle != null) {
            mCommonTitle.clearTitle();
            RightBtnInfo info = new RightBtnInfo();
            info.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            info.title = "跳过";
            mCommonTitle.addRightBtn(info, listener, 16f);
        }
        hideBackBtn();
    }

    public void addNewRightBtn(RightBtnInfo info, OnClickListener listener, int rightMargin){
        if (mCommonTitle != null) {
            mCommonTitle.addNewRightBtn(info,listener,rightMargin);
        }
    }
    public void addNewRightBtn(RightBtnInfo info, OnClickListener listener){
        // The default right margin is 16dp, converted to pixels for the current screen.
        addNewRightBtn(info,listener, ResolutionUtils.dip2Px(16f));
    }

    public void addFeedBackRightBtn(OnClickListener listener) {
        if (mCommonTitle != null) {
            // Clears existing title content first, then adds a right button with the fixed
            // feedback label and 16f spacing.
            mCommonTitle.clearTitle();
            RightBtnInfo info = new RightBtnInfo();
            info.title = "意见反馈";
            mCommonTitle.addRightBtn(info, listener, 16f);
        }
    }

    public void setTitle(String titleText) {
        if (mCommonTitle != null) {
            mCommonTitle.setTitleText(titleText);
        }
    }

    /**
     * Does the same as setTitle(String).
     */
    public void setTitleText(String titleText) {
        if (mCommonTitle != null) {
            mCommonTitle.setTitleText(titleText);
        }
    }

    public void clearTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.clearTitle();
        }
    }

    public void setRightContainerWidth(int width){
        if (mCommonTitle != null) {
            mCommonTitle.setRightContainerWidth(width);
        }
    }

    public void clearRightContainer(){
        // Delegates to clearTitle, so it clears whatever CommonTitle.clearTitle clears.
        clearTitle();
    }

    public void setTitleTextColor(int color) {
        if (mCommonTitle != null) {
            mCommonTitle.setTitleTextColor(color);
        }
    }

    public void setTitleImage(int id) {
        if (mCommonTitle != null) {
            mCommonTitle.setTitleImage(id);
        }
    }

    public void updateMsgStatus(int num, final String btnUrl) {
        if (mCommonTitle != null) {
            mCommonTitle.updateMsgStatus(num, btnUrl);
        }
    }

    /**
     * Local copy of the back-button enabled flag, true by default.
     */
    private boolean mBackBtnEnableState = true;

    public boolean getBackBtnEnableState() {
        return mBackBtnEnableState;
    }

    public void setBackBtnEnableState(boolean state) {
        // Stored even when the CommonTitle is not yet created.
        mBackBtnEnableState = state;
        if (mCommonTitle != null) {
            mCommonTitle.setBackBtnEnableState(state);
        }
    }

    public void setMyBackground(int color) {
        if (mCommonTitle != null) {
            mCommonTitle.setMyBackground(color);
        }
    }

    public void setMyBackgroundWithDivider(int color) {
        if (mCommonTitle != null) {
            mCommonTitle.setMyBackgroundWithDivider(color);
        }
    }

    public void addRightButtonWithImageUlr(String uri, OnClickListener listener) {
        if (mCommonTitle != null) {
            mCommonTitle.addRightButtonWithImageUlr(uri, listener);
        }
    }

    public void addLeftButtonWithImageUlr(String uri) {
        if (mCommonTitle != null) {
            mCommonTitle.addLeftButtonWithImageUlr(uri);
        }
    }

    /**
     * true hides the title text and false shows it again.
     */
    public void hideTitle(boolean needHide) {
        if (mCommonTitle != null) {
            if (needHide) {
                mCommonTitle.hideTitleText();
            } else {
                mCommonTitle.showTitleText();
            }
        }
    }
    /**
     * Re-applies the same style rules as initWebTitle to an existing title, without changing the
     * title text or back icon.
     */
    public void setTitle(boolean notitle, int titleColor, int leftBtnIconId) {
        if (mCommonTitle != null) {
            mCommonTitle.setDividerVisibility(!notitle);
            if (notitle) {
                mCommonTitle.setMyBackground(0);
            } else {
                mCommonTitle.setDeviderColor(mContext.getResources().getColor(R.color.wa_simple_title_divider_color));
                mCommonTitle.setMyBackground(mContext.getResources().getColor(R.color.wa_simple_title_bg_default_color));
            }
            mCommonTitle.setTitleTextColor(titleColor);
            if (leftBtnIconId > 0) {
                mCommonTitle.addLeftButtonWithImageRes(leftBtnIconId);
            }
        }
    }

    /**
     * The optional spacing values are passed through to CommonTitle unchanged.
     */
    public void addRightBtn(RightBtnInfo btnInfo, OnClickListener listener, float... left_space_dp) {
        if (mCommonTitle != null) {
            mCommonTitle.addRightBtn(btnInfo, listener, left_space_dp);
        }
    }

    /**
     * 更新标题栏按钮的状态。
     * @param view
     */
    public void updateBtnCheckedState(View view, RightBtnInfo btnInfo) {
        if (mCommonTitle != null) {
            mCommonTitle.updateBtnCheckedState(view, btnInfo);
        }
    }

    public void onSetPageBackMode(String style, String lastLayerUrl, String currentPageUrl) {
        // Builds a new entry each call, so callers holding an entry from getPageBackMode keep the
        // old values.
        WebPageBackEntity backEntity = new WebPageBackEntity();
        backEntity.currentPageUrl = currentPageUrl;
        backEntity.backMode = style;
        backEntity.lastLayerUrl = lastLayerUrl;
        mPageBackModeRecord.put(currentPageUrl, backEntity);
    }

    public WebPageBackEntity getPageBackMode(String url) {
        // Returns null for a URL that was never recorded.
        return mPageBackModeRecord.get(url);
    }

    /**
     * Holds one page's back settings. The constants name style values, but onSetPageBackMode
     * stores whatever string it is given.
     */
    public static class WebPageBackEntity {
        public String backMode;
        public String currentPageUrl;
        public String lastLayerUrl;
        public static final String WEB_PAGE_BACK_STYLE = "web_page_back_style";
        public static final String BACK_STYLE_HISTORY = "history"; //浏览器历史栈回退
        public static final String BACK_STYLE_LAYER = "layer"; //页面栈回退
        public static final String BACK_STYLE_SELF = "self";  //自己
        public static final String BACK_STYLE_EXIT = "exit"; //退出
        public static final String BACK_STYLE_GOBACK = "goback"; //goback

    }
}
