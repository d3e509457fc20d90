/*
 * Hosts a CommonTitle view inside a FrameLayout and passes title, back, close and right-side
 * button settings on to it. initWebTitle must be called first: it creates the CommonTitle, and
 * every title method checks it for null and does nothing until then. Several methods reach into
 * CommonTitle's fields directly, such as the right container, the close and back buttons and the
 * title view, instead of going through its setters. Apart from the title, it keeps a map from page
 * URL to that page's back-navigation mode, filled by onSetPageBackMode and read by
 * getPageBackMode.
 */
package com.yy.webservice.webwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.appbase.web.RightBtnInfo;
import com.yy.appbase.web.title.CommonTitle;
import com.yy.appbase.web.title.TaskBtnHelper;
import com.yy.base.env.RuntimeContext;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.ImageLoaderManager;
import com.yy.base.utils.DimenUtil;
import com.yy.base.utils.NumberUtils;
import com.yy.webservice.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class TitleBar extends FrameLayout {
    private Context mContext;
    private CommonTitle mCommonTitle;

    /**
     * Keyed by the current page URL, so recording a mode for the same URL again replaces the
     * earlier entry.
     */
    private Map<String, WebPageBackEntity> mPageBackModeRecord = new HashMap<>();

    public TitleBar(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Here simple only goes to the CommonTitle constructor, while noTitleBarBackground picks the
     * look: true gives a transparent background with the divider hidden, false gives the resource
     * divider and background colors. A titleTextSize of 0 or less keeps CommonTitle's own text
     * size.
     */
    public void initWebTitle(boolean simple, boolean noTitleBarBackground, String titleText, int titleTextColor, int titleTextSize, int iconId) {
        mCommonTitle = new CommonTitle(mContext, simple);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = mCommonTitle.createView(inflater, this);
        // The title fills the bar's width and takes only its own height.
        v.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(v);
        mCommonTitle.setDividerVisible(!noTitleBarBackground);
        if (noTitleBarBackground) {
            mCommonTitle.setTitleBackgroundColor(Color.TRANSPARENT);
        } else {
            mCommonTitle.setDividerColor(mContext.getResources().getColor(R.color.wa_simple_title_divider_color));
            mCommonTitle.setTitleBackgroundColor(mContext.getResources().getColor(R.color.wa_simple_title_bg_default_color));
        }

        mCommonTitle.setTitleTextColor(titleTextColor);
        mCommonTitle.setBackIcon(iconId);
        if (titleTextSize > 0) {
            mCommonTitle.setTitleTextSize(titleTextSize);
        }
        mCommonTitle.setTitle(titleText);
    }

    public void setBackIcon(int id) {
        if (mCommonTitle != null) {
            mCommonTitle.setBackIcon(id);
        }
    }

    /**
     * Assigned straight to the CommonTitle field, so it replaces any listener set before.
     */
    public void setBackListener(View.OnClickListener listener) {
        if (mCommonTitle != null) {
            mCommonTitle.mBackListener = listener;
        }
    }

    /**
     * Visibility is changed only when it differs from the target, and the close listener is
     * replaced in both branches, so disabling with a null listener also clears it.
     */
    public void enableCloseBtn(boolean enable, View.OnClickListener onClickListener) {
        if (mCommonTitle != null) {
            CommonTitle commonTitle = mCommonTitle;
            if (enable) {
                if (commonTitle.mCloseBtn != null && commonTitle.mCloseBtn.getVisibility() != View.VISIBLE) {
                    commonTitle.mCloseBtn.setVisibility(View.VISIBLE);
                }
            } else {
                if (commonTitle.mCloseBtn != null && commonTitle.mCloseBtn.getVisibility() != View.GONE) {
                    commonTitle.mCloseBtn.setVisibility(View.GONE);
                }
            }
            commonTitle.mCloseListener = onClickListener;
        }
    }

    public void hideBackBtn() {
        if (mCommonTitle != null) {
            mCommonTitle.setBackBtnVisibility(View.GONE);
        }
    }

    public void showBackBtn() {
        if (mCommonTitle != null) {
            mCommonTitle.setBackBtnVisibility(View.VISIBLE);
        }
    }

    /**
     * The skip button replaces every right-side button and hides the back button. That hideBackBtn
     * call is itself null-checked, so the method is safe to call before initWebTitle.
     */
    public void addSkipBtn(View.OnClickListener listener) {
        if (mCommonTitle != null) {
            mCommonTitle.clearRightContainer();
            RightBtnInfo skipInfo = new RightBtnInfo();
            skipInfo.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            skipInfo.title = "跳过";
            mCommonTitle.addRightBtn(skipInfo, listener, 16F);
        }
        hideBackBtn();
    }

    public void setRightContainerWidth(int width) {
    }

    /**
     * Takes one of three layouts. Image style 1 with a non-empty img gives a bare 22dp icon, the
     * task styles are built by TaskBtnHelper, and anything else becomes an inflated text button.
     * Each path appends btnInfo to mRightBtnInfos, and a null btnInfo adds nothing.
     */
    public void addNewRightBtn(RightBtnInfo btnInfo, View.OnClickListener listener, int textSize) {
        if (mCommonTitle != null) {
            CommonTitle commonTitle = mCommonTitle;
            if (btnInfo != null) {
                // 图片样式的按钮
                if (btnInfo.rightBarItemImgStyle == 1 && !NumberUtils.isEmpty(btnInfo.img)) {
                    RecycleImageView imageView = new RecycleImageView(commonTitle.mContext);
                    // Converted through CommonTitle.dp2px, so the icon is a 22dp square with an
                    // 8dp right margin.
                    int size = CommonTitle.dp2px(22F);
                    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(size, size);
                    imageParams.setMargins(0, 0, CommonTitle.dp2px(8F), 0);
                    imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    commonTitle.mRightContainer.addView(imageView, imageParams);
                    commonTitle.mRightBtnInfos.add(btnInfo);
                    imageView.setOnClickListener(listener);
                    ImageLoader.loadImage(imageView, btnInfo.img);
                    return;
                }
                // 任务样式的按钮
                if (RightBtnInfo.STYLE_TASK.equals(btnInfo.style) || RightBtnInfo.STYLE_TASK_DEFAULT.equals(btnInfo.style)) {
                    commonTitle.mRightBtnInfos.add(btnInfo);
                    TaskBtnHelper.addTaskBtn(commonTitle.mContext, btnInfo, commonTitle.mRightContainer, listener);
                    return;
                }
                commonTitle.mContext.getResources().getDimension(com.yy.appbase.R.dimen.wa_right_btn_long_width);
                commonTitle.mRightBtnInfos.add(btnInfo);
                View btnView = CommonTitle.ViewFactory.inflate(LayoutInflater.from(commonTitle.mContext),
                        com.yy.appbase.R.layout.wa_layout_sharp_girl_right_btn);
                ImageView imageBtn = (ImageView) btnView.findViewById(com.yy.appbase.R.id.image_btn);
                TextView textBtn = (TextView) btnView.findViewById(com.yy.appbase.R.id.text_btn);
                // The icon is loaded as a bitmap in the background. The callback gets the text
                // view through a WeakReference, along with textSize, which is used only here.
                if (!NumberUtils.isEmpty(btnInfo.img)) {
                    WeakReference<TextView> textBtnRef = new WeakReference<>(textBtn);
                    ImageLoaderManager.getInstance();
                    String img = btnInfo.img;
                    ImageLoader.loadBitmap(RuntimeContext.sAppContext, img,
                            new CommonTitle.RightBtnIconLoadCallback(commonTitle, textBtnRef, textSize));
                }
                // The label is always set at 15sp (TextView.setTextSize(float) takes sp), whatever
                // textSize was passed.
                textBtn.setText(btnInfo.title);
                textBtn.setTextSize(15F);
                textBtn.setVisibility(View.VISIBLE);
                imageBtn.setVisibility(View.GONE);
                if (!btnInfo.enable) {
                    textBtn.setTextColor(Color.parseColor("#cccccc"));
                }
                TextView badgeView = (TextView) btnView.findViewById(com.yy.appbase.R.id.news);
                // Giving the badge the button's identifier as its view id lets updateMsgStatus
                // find it later through activity.findViewById.
                badgeView.setId(btnInfo.identifier);
                // An empty badge is made INVISIBLE, not GONE, so it keeps its space in the button
                // layout.
                if (NumberUtils.isEmpty(btnInfo.badge)) {
                    badgeView.setVisibility(View.INVISIBLE);
                } else {
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setText(btnInfo.badge);
                }
                if (btnInfo.selectable) {
                    CommonTitle.setBtnCheckedState(btnView, btnInfo, false);
                }
                if (btnInfo.enable) {
                    btnView.setEnabled(true);
                } else {
                    btnView.setEnabled(false);
                }
                // The click listener goes on the inner right_btn_layout, while the tag holding
                // btnInfo is set on the outer btnView.
                btnView.findViewById(com.yy.appbase.R.id.right_btn_layout).setOnClickListener(listener);
                // The button is as tall as the header dimension and as wide as its content.
                int height = (int) commonTitle.mContext.getResources().getDimension(com.yy.appbase.R.dimen.wa_top_header_height);
                btnView.setTag(btnInfo);
                LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                // A hidden button is still added to the container, just as GONE, so it also stays
                // in mRightBtnInfos.
                if (btnInfo.hidden) {
                    btnView.setVisibility(View.GONE);
                } else {
                    btnView.setVisibility(View.VISIBLE);
                }
                commonTitle.mRightContainer.addView(btnView, btnParams);
            }
        }
    }

    public void addNewRightBtn(RightBtnInfo btnInfo, View.OnClickListener listener) {
        // The default 16dp is converted to pixels before it reaches the icon callback.
        addNewRightBtn(btnInfo, listener, DimenUtil.dpToPx(16f));
    }

    /**
     * Like addSkipBtn this replaces all right-side buttons, but it leaves the back button as it
     * is.
     */
    public void addFeedBackRightBtn(View.OnClickListener listener) {
        if (mCommonTitle != null) {
            mCommonTitle.clearRightContainer();
            RightBtnInfo feedbackInfo = new RightBtnInfo();
            feedbackInfo.title = "意见反馈";
            mCommonTitle.addRightBtn(feedbackInfo, listener, 16f);
        }
    }

    public void setTitle(String titleText) {
        if (mCommonTitle != null) {
            mCommonTitle.setTitle(titleText);
        }
    }

    public void setTitleText(String titleText) {
        if (mCommonTitle != null) {
            mCommonTitle.setTitle(titleText);
        }
    }

    /**
     * Only the right-side buttons are cleared; the title text stays.
     */
    public void clearTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.clearRightContainer();
        }
    }

    public void clearRightContainer() {
        if (mCommonTitle != null) {
            mCommonTitle.clearRightContainer();
        }
    }

    public void setTitleTextColor(int titleTextColor) {
        if (mCommonTitle != null) {
            mCommonTitle.setTitleTextColor(titleTextColor);
        }
    }

    public void setTitleImage(int resId) {
        if (mCommonTitle != null) {
            mCommonTitle.setTitleImage(resId);
        }
    }

    /**
     * The CommonTitle context must be an Activity, or the cast fails. The id is looked up across
     * the whole activity, which matches the badge ids set in addNewRightBtn. An empty msg hides
     * the badge but keeps its space.
     */
    public void updateMsgStatus(int viewId, String msg) {
        if (mCommonTitle != null) {
            Activity activity = (Activity) mCommonTitle.mContext;
            TextView btnMegView = (TextView) activity.findViewById(viewId);
            if (btnMegView != null) {
                if (NumberUtils.isEmpty(msg)) {
                    btnMegView.setVisibility(View.INVISIBLE);
                } else {
                    btnMegView.setVisibility(View.VISIBLE);
                    btnMegView.setText(msg);
                }
            }
        }
    }

    public void setBackBtnEnableState(boolean enable) {
        if (mCommonTitle != null) {
            mCommonTitle.setBackBtnEnableState(enable);
        }
    }

    public void setMyBackground(int color) {
        if (mCommonTitle != null) {
            mCommonTitle.setTitleBackgroundColor(color);
        }
    }

    /**
     * Writes to the title layout directly and paints the divider the same color, so the divider
     * blends into the background.
     */
    public void setMyBackgroundWithDivider(int color) {
        if (mCommonTitle != null) {
            CommonTitle commonTitle = mCommonTitle;
            commonTitle.mTitleLayout.setBackgroundColor(color);
            if (commonTitle.mDivider != null) {
                commonTitle.mDivider.setBackgroundColor(color);
            }
        }
    }

    /**
     * Clears the right container, shows one right-aligned image loaded from the url with
     * placeholder 0, and puts the listener on the whole container, not on the image.
     */
    public void addRightButtonWithImageUlr(final String url, final View.OnClickListener listener) {
        if (mCommonTitle != null) {
            CommonTitle commonTitle = mCommonTitle;
            ViewGroup rightContainer = commonTitle.mRightContainer;
            rightContainer.removeAllViews();
            RecycleImageView ivRightButton = new RecycleImageView(commonTitle.mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightContainer.addView(ivRightButton, params);
            ImageLoader.loadImageWithPlaceholder(ivRightButton, url, 0);
            rightContainer.setOnClickListener(listener);
        }
    }

    public void addLeftButtonWithImageUlr(String url) {
        if (mCommonTitle != null) {
            // The image is loaded into the existing back button view.
            ImageLoader.loadImageWithPlaceholder(mCommonTitle.mBackBtn, url, 0);
        }
    }

    /**
     * Hiding also empties the title text, and showing it again does not bring the text back, so a
     * setTitle call has to follow.
     */
    public void hideTitle(boolean isHide) {
        if (mCommonTitle != null) {
            CommonTitle commonTitle = mCommonTitle;
            if (isHide) {
                if (commonTitle.mTitleView != null) {
                    commonTitle.mTitleHidden = true;
                    commonTitle.mTitleView.setText("");
                    commonTitle.mTitleView.setVisibility(View.INVISIBLE);
                }
            } else if (commonTitle.mTitleView != null) {
                commonTitle.mTitleHidden = false;
                commonTitle.mTitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Restyles an existing title without building it again. Unlike initWebTitle, simple here picks
     * the transparent, divider-less look.
     */
    public void setTitle(boolean simple, int titleTextColor, int titleTextSize) {
        if (mCommonTitle != null) {
            mCommonTitle.setDividerVisible(!simple);
            if (simple) {
                mCommonTitle.setTitleBackgroundColor(Color.TRANSPARENT);
            } else {
                mCommonTitle.setDividerColor(mContext.getResources().getColor(R.color.wa_simple_title_divider_color));
                mCommonTitle.setTitleBackgroundColor(mContext.getResources().getColor(R.color.wa_simple_title_bg_default_color));
            }

            mCommonTitle.setTitleTextColor(titleTextColor);
            if (titleTextSize > 0) {
                mCommonTitle.setTitleTextSize(titleTextSize);
            }
        }
    }

    public void addRightBtn(RightBtnInfo btnInfo, View.OnClickListener listener, float... textSize) {
        if (mCommonTitle != null) {
            // The varargs array is passed on as it is, so calling with no size passes an empty
            // array.
            mCommonTitle.addRightBtn(btnInfo, listener, textSize);
        }
    }

    public void updateBtnCheckedState(View v, RightBtnInfo info) {
        if (mCommonTitle != null) {
            // Passes true where addNewRightBtn passes false for the same helper.
            CommonTitle.setBtnCheckedState(v, info, true);
        }
    }

    /**
     * Holds one page's back-navigation settings: the mode string, which matches one of the
     * BACK_STYLE_ constants, plus the current and previous-layer URLs.
     */
    public static class WebPageBackEntity {
        public static final String WEB_PAGE_BACK_STYLE = "web_page_back_style";
        public static final String BACK_STYLE_EXIT = "exit";
        public static final String BACK_STYLE_HISTORY = "history";
        public static final String BACK_STYLE_LAYER = "layer";
        public static final String BACK_STYLE_SELF = "self";
        public static final String BACK_STYLE_GOBACK = "goback";

        public String backMode;
        public String currentPageUrl;
        public String lastLayerUrl;
    }


    /**
     * Stored under pageCurrentPageUrl, which is also copied into the entry, so a lookup by that
     * same URL returns it.
     */
    public void onSetPageBackMode(String backMode, String webPageLastLayerUrl, String pageCurrentPageUrl) {
        WebPageBackEntity webPageBackEntity = new WebPageBackEntity();
        webPageBackEntity.currentPageUrl = pageCurrentPageUrl;
        webPageBackEntity.backMode = backMode;
        webPageBackEntity.lastLayerUrl = webPageLastLayerUrl;
        mPageBackModeRecord.put(pageCurrentPageUrl, webPageBackEntity);
    }

    /**
     * Returns null when no mode has been recorded for the url.
     */
    public WebPageBackEntity getPageBackMode(String url) {
        return mPageBackModeRecord.get(url);
    }

}
