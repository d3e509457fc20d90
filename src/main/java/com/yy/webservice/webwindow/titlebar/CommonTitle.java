/*
 * Builds and drives a web window's title bar: a back button, a close button, a title shown either
 * as text or as an image, and a right-hand container of buttons each described by a RightBtnInfo.
 * Title text, title image id and the back flag can be set before onCreateView; they are stored in
 * fields and applied when the views are inflated. Back and close clicks go through wrappers that
 * read the listener fields at click time, so listeners can be set or swapped at any point. Right
 * buttons are recorded in mInfos in the order added, and clearTitle empties that list together
 * with the container's views. Several setters touch views without a null check, so they need
 * onCreateView to have run first.
 */
package com.yy.webservice.webwindow.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.base.env.EnvConfig;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageConfig;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.Logger;
import com.yy.base.utils.BitmapUtils;
import com.yy.base.utils.DensityUtils;
import com.yy.base.utils.StringUtils;
import com.yy.webservice.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommonTitle {
    /**
     * Used for resources and inflation; updateMsgStatus casts it to Activity, so it must be one
     * for that method.
     */
    private Context mContext;
    private TextView mTextTitle;
    /**
     * Pending text title, applied by onCreateView when no image title is set; setTitleImage resets
     * it to "".
     */
    private String mTitleText;
    private ImageView mImageTitle;
    private RecycleImageView mBack, mCloseBtn;
    private ViewGroup mRightContainer;
    /**
     * One entry per right button added, in add order; cleared only together with the container
     * views in clearTitle.
     */
    private List<RightBtnInfo> mInfos = new ArrayList<>();
    /**
     * -1 means no image title; only a value above 0 is shown, and setTitleText resets it to -1 so
     * text and image never both apply.
     */
    private int mImageTitleResId = -1;
    private View divider;
    private boolean isShowBackBtn = true;
    /**
     * Called by the wrappers installed in onCreateView; while null, the click does nothing.
     */
    private View.OnClickListener mBackListener, mCloseListener;
    private ViewGroup root;
    /**
     * While true, setTitleText stores the text without showing it and setTitleTextColor does
     * nothing.
     */
    private boolean hideTitle = false;

    private Context getContext() {
        return mContext;
    }


    /**
     * Only stores state; no views exist until onCreateView.
     */
    public CommonTitle(Context ctx, boolean showBack) {
        this.isShowBackBtn = showBack;
        mContext = ctx;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the caller must add the returned view to its
        // container itself.
        View v = inflater.inflate(R.layout.webactivity_common_title, container, false);
        mTextTitle = (TextView) v.findViewById(R.id.text_title);
        mImageTitle = (ImageView) v.findViewById(R.id.image_title);
        mBack = (RecycleImageView) v.findViewById(R.id.back);
        mCloseBtn = (RecycleImageView) v.findViewById(R.id.close);
        mRightContainer = (ViewGroup) v.findViewById(R.id.right_container);
        // The wrapper reads mBackListener on each click, so setBackListener works whether called
        // before or after this point.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackListener != null) {
                    mBackListener.onClick(v);
                }
            }
        });
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCloseListener != null) {
                    mCloseListener.onClick(v);
                }
            }
        });
        mBack.setVisibility(isShowBackBtn ? View.VISIBLE : View.GONE);
        // A stored positive image id wins over text: after setTitleImage(id) then onCreateView,
        // the image shows; otherwise a non-empty stored text is shown.
        if (mImageTitleResId > 0) {
            setTitleImage(mImageTitleResId);
        } else {
            if (!StringUtils.isEmpty(mTitleText)) {
                setTitleText(mTitleText);
            }
        }
        divider = v.findViewById(R.id.divider);
        root = (ViewGroup) v.findViewById(R.id.root);
        return v;
    }

    public void setDividerVisibility(boolean show) {
        if (divider != null) {
            divider.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The text is blanked as well as hidden, and INVISIBLE keeps its space in the layout.
     */
    public void hideTitleText() {
        if (mTextTitle != null) {
            hideTitle = true;
            mTextTitle.setText("");
            mTextTitle.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Only makes the view visible again; the text blanked by hideTitleText stays empty until
     * setTitleText runs.
     */
    public void showTitleText() {
        if (mTextTitle != null) {
            hideTitle = false;
            mTextTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Safe to call before onCreateView: the text is kept in mTitleText and applied when the views
     * are created.
     */
    public void setTitleText(String title) {
        mTitleText = title;
        mImageTitleResId = -1;
        if (mTextTitle != null && mImageTitle != null) {
            // While hidden, the new text is only stored; showTitleText does not push it into the
            // view.
            if (!hideTitle) {
                mTextTitle.setText(mTitleText);
                mImageTitle.setVisibility(View.INVISIBLE);
                mTextTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTitleTextColor(int color) {
        if (mTextTitle != null && mImageTitle != null) {
            if (!hideTitle) {
                mTextTitle.setTextColor(color);
            }
        }
    }

    public void setBackIcon(int ResId) {
        if (mBack != null) {
            mBack.setImageResource(ResId);
        }
    }

    /**
     * A resId of 0 or below hides both the text and the image views, leaving an empty title area.
     */
    public void setTitleImage(int resId) {
        mTitleText = "";
        mImageTitleResId = resId;
        if (mTextTitle != null && mImageTitle != null) {
            mImageTitle.setVisibility(View.VISIBLE);
            mTextTitle.setVisibility(View.INVISIBLE);
            if (mImageTitleResId > 0) {
                mImageTitle.setImageResource(mImageTitleResId);
            } else {
                mImageTitle.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Removes only the right-hand buttons; the title text and image are left as they are.
     */
    public void clearTitle() {
        if (mRightContainer != null && mInfos != null) {
            mRightContainer.removeAllViews();
            mInfos.clear();
        }
    }

    /**
     * Takes a View visibility constant directly and does not update isShowBackBtn, so a later
     * onCreateView uses the old flag.
     */
    public void SetBackBtnState(int visible) {
        mBack.setVisibility(visible);
    }

    public void setBackBtnEnableState(boolean canClick) {
        // Clearing first means enabling removes any grey tint left by an earlier disable.
        mBack.clearColorFilter();
        if (canClick) {
            mBack.setEnabled(true);
        } else {
            mBack.setEnabled(false);
            // SRC_IN keeps the icon's shape and paints its opaque pixels in the fixed tint color.
            mBack.setColorFilter(Color.parseColor("#cccccc"), PorterDuff.Mode.SRC_IN);

        }
    }

    public void showBack(boolean isShow) {
        isShowBackBtn = isShow;
        mBack.setVisibility(isShowBackBtn ? View.VISIBLE : View.GONE);
    }

    public void setBackListener(View.OnClickListener listener) {
        mBackListener = listener;
    }

    /**
     * The listener is replaced in both branches; visibility is changed only when it differs from
     * the wanted state.
     */
    public void enableClose(boolean isShow, View.OnClickListener listener) {
        if (isShow) {
            if (mCloseBtn != null && mCloseBtn.getVisibility() != View.VISIBLE) {
                mCloseBtn.setVisibility(View.VISIBLE);
            }
            mCloseListener = listener;
        } else {
            if (mCloseBtn != null && mCloseBtn.getVisibility() != View.GONE) {
                mCloseBtn.setVisibility(View.GONE);
            }
            mCloseListener = listener;
        }

    }

    /**
     * The *_ICON_IMAGE codes are matched against RightBtnInfo.icon in addRightBtn and
     * updateBtnCheckedState to pick drawables.
     */
    private interface RightBtnIcon {
        int POST_IDENTIFIER = 0;
        int MSG_IDENTIFIER = 1;
        int SHARE_IDENTIFIER = 2;
        int RELEASE_IDENTIFIER = 3;
        int CANCEL_IDENTIFIER = 4;

        int POST_ICON_IMAGE = 1000;
        int MSG_ICON_IMAGE = 1001;
        int SHARE_ICON_IMAGE = 1002;
        int POSTTOOWNER_ICON_IMAGE = 1003; // 只看楼主icon
        int CLOSE_ICON_IMAGE = 1004; // 关闭icon
        int CLEARMESSAGE_ICON_IMAGE = 1005; // 清除历史消息icon
        int SHARE_BLACK_ICON_IMAGE = 1006; // 分享icon
    }

    public void setRightContainerWidth(int width) {
    }

    /**
     * Known icon codes give an image button with a drawable and a dimen width; any other icon
     * gives a text button using info.width, or the long width when it is 0. Exactly one textSizes
     * value sets the text size; none or several fall back to 20.
     */
    public void addRightBtn(RightBtnInfo info, View.OnClickListener listener, float... textSizes) {
        if (info != null) {
            int resId = -1;
            int width = 0;
            boolean bIcon = false;
            switch (info.icon) {
                case RightBtnIcon.POST_ICON_IMAGE:
                    bIcon = true;
                    resId = R.drawable.wa_selector_sharp_girl_post;
                    width = (int) getContext().getResources().getDimension(R.dimen.wa_right_btn_short_width);
                    break;
                case RightBtnIcon.MSG_ICON_IMAGE:
                    bIcon = true;
                    resId = R.drawable.wa_selector_sharp_girl_msg;
                    width = (int) getContext().getResources().getDimension(R.dimen.wa_right_btn_short_width);
                    break;
                case RightBtnIcon.SHARE_ICON_IMAGE:
                    bIcon = true;
                    resId = R.drawable.wa_selector_sharp_girl_share;
                    width = (int) getContext().getResources().getDimension(R.dimen.wa_right_btn_short_width);
                    break;
                case RightBtnIcon.POSTTOOWNER_ICON_IMAGE:
                    bIcon = true;
                    resId = R.drawable.wa_selector_sharp_girl_only_owner;
                    width = (int) getContext().getResources().getDimension(R.dimen.wa_right_btn_long_width);
                    break;
                case RightBtnIcon.CLOSE_ICON_IMAGE:
                    bIcon = true;
                    resId = R.drawable.wa_selector_sharp_girl_close;
                    width = (int) getContext().getResources().getDimension(R.dimen.wa_right_btn_short_width);
                    break;
                case RightBtnIcon.CLEARMESSAGE_ICON_IMAGE:
                    bIcon = true;
                    resId = R.drawable.wa_selector_sharp_girl_clear;
                    width = (int) getContext().getResources().getDimension(R.dimen.wa_right_btn_short_width);
                    break;
                case RightBtnIcon.SHARE_BLACK_ICON_IMAGE:
                    bIcon = true;
                    resId = R.drawable.wa_selector_sharp_girl_share;
                    width = (int) getContext().getResources().getDimension(R.dimen.wa_right_btn_short_width);
                    break;
                default:
                    if (info.width != 0) {
                        width = info.width;
                    } else {
                        width = (int) getContext().getResources().getDimension(R.dimen.wa_right_btn_long_width);
                    }
                    bIcon = false;
                    break;
            }

            if (resId < 0 && bIcon) {
                return;
            }
            // The info is recorded before its view is built and added to the container.
            mInfos.add(info);

            // Inflated with no parent; the layout params supplied to addView below set its width
            // and header height.
            View v = BtnCreator.create(LayoutInflater.from(getContext()), R.layout.wa_layout_sharp_girl_right_btn);
            ImageView icon = (ImageView) v.findViewById(R.id.image_btn);
            TextView text = (TextView) v.findViewById(R.id.text_btn);
            if (bIcon) {
                icon.setImageResource(resId);
                icon.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
            } else {
                text.setText(info.title);
                if (textSizes.length == 1) {
                    text.setTextSize(textSizes[0]);
                } else {
                    text.setTextSize(20);
                }
                text.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
                if (info.changeColor) {
                    text.setTextColor(Color.parseColor("#FF8900"));
                }
            }
            TextView news = (TextView) v.findViewById(R.id.news);
            // The badge view takes info.identifier as its id, which is what updateMsgStatus looks
            // up later.
            news.setId(info.identifier);
            if (StringUtils.isEmpty(info.badge)) {
                news.setVisibility(View.INVISIBLE);
            } else {
                news.setVisibility(View.VISIBLE);
                news.setText(info.badge);
            }

            // Passing false shows the icon for the current selected state without toggling it.
            if (info.selectable) {
                updateBtnCheckedState(v, info, false);
            }

            v.setOnClickListener(listener);

            int heightInPixels = (int) getContext().getResources().getDimension(R.dimen.wa_top_header_height);
            // The click listener receives v and can read the RightBtnInfo back from its tag.
            v.setTag(info);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, heightInPixels);
            mRightContainer.addView(v, params);
        }
    }

    public void addNewRightBtn(RightBtnInfo info, View.OnClickListener listener) {
        // Uses a 16dp square for the compound drawable when no size is given.
        addNewRightBtn(info, listener, dip2px(16));
    }

    public void addNewRightBtn(RightBtnInfo info, View.OnClickListener listener, int compoundDrawableWH) {
        if (info != null) {
            // style 1: image-only button
            if (info.rightBarItemImgStyle == 1 && !StringUtils.isEmpty(info.img)) {
                // A 22dp square image with an 8dp right margin; this path skips the badge, tag and
                // enabled setup and returns early.
                RecycleImageView imgView = new RecycleImageView(getContext());
                int img_width = dip2px(22);
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(img_width, img_width);
                imgParams.setMargins(0, 0, dip2px(8), 0);
                imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mRightContainer.addView(imgView, imgParams);
                mInfos.add(info);
                imgView.setOnClickListener(listener);
                ImageLoader.loadImage(imgView, info.img);
                return;

            }
            // style is dereferenced here, so it must be non-null for any info that does not take
            // the image-only path.
            if (info.style.equals(RightBtnInfo.STYLE_TASK) || info.style.equals(RightBtnInfo.STYLE_TASK_DEFAULT)) {
                mInfos.add(info);
                // Task styles build their view through CommTitleUICreator, which adds it to
                // mRightContainer itself.
                CommTitleUICreator.createTaskRightView(getContext(), info, mRightContainer, listener);
            } else {
                int width = (int) getContext().getResources().getDimension(R.dimen.wa_right_btn_long_width);
                mInfos.add(info);

                View v = BtnCreator.create(LayoutInflater.from(getContext()), R.layout.wa_layout_sharp_girl_right_btn);
                ImageView icon = (ImageView) v.findViewById(R.id.image_btn);
                TextView text = (TextView) v.findViewById(R.id.text_btn);
                // A cached drawable is used at once; otherwise the image is fetched asynchronously
                // and attached when ready.
                if (!StringUtils.isEmpty(info.img)) {
                    // The callback holds the text view only weakly, so a pending load does not
                    // keep the title bar's views alive.
                    final WeakReference<TextView> textBtnRef = new WeakReference<>(text);
                    ImageConfig options = ImageConfig.defaultConfig();
                    BitmapDrawable oldDraw = ImageLoader.getCachedDrawable(info.img, options);
                    if (oldDraw != null) {
                        Bitmap newBitmap = BitmapUtils.scaleBitmap(oldDraw.getBitmap(), compoundDrawableWH, compoundDrawableWH);
                        if (newBitmap != null) {
                            BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), newBitmap);
                            // setCompoundDrawables draws using the drawable's existing bounds, so
                            // they must be set to the square size first.
                            drawable.setBounds(0, 0, compoundDrawableWH, compoundDrawableWH);
                            text.setCompoundDrawables(drawable, null, null, null);
                        }
                    } else {
                        final String imgUrl = info.img;
                        ImageLoader.loadBitmap(EnvConfig.appContext, imgUrl, new ImageLoader.BitmapCallback() {
                            @Override
                            public void onResourceReady(Bitmap bitmap) {
                                if (bitmap == null) {
                                    return;
                                }
                                Context context = EnvConfig.appContext;
                                // The unscaled bitmap is cached under the URL, so the next button
                                // with the same img takes the synchronous path above.
                                ImageLoader.cacheDrawable(imgUrl, new BitmapDrawable(context.getResources(), bitmap), options);
                                TextView textView = textBtnRef.get();
                                // If the view is already gone, the bitmap stays cached but nothing
                                // is drawn.
                                if (textView == null) {
                                    return;
                                }
                                Bitmap newBitmap = BitmapUtils.scaleBitmap(bitmap, compoundDrawableWH, compoundDrawableWH);
                                if (newBitmap != null) {
                                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), newBitmap);
                                    drawable.setBounds(0, 0, compoundDrawableWH, compoundDrawableWH);
                                    textView.setCompoundDrawables(drawable, null, null, null);
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e) {
                                Logger.i("webview rightitem", "load img error");
                            }
                        });
                    }
                }
                text.setText(info.title);
                // Text buttons on this path always use size 15, unlike the configurable size in
                // addRightBtn.
                text.setTextSize(15);
                text.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
                // Disabled buttons get grey text; info.textColor is not read here.
                if (!info.enable) {
                    text.setTextColor(Color.parseColor("#cccccc"));
                }
                TextView news = (TextView) v.findViewById(R.id.news);
                news.setId(info.identifier);
                if (StringUtils.isEmpty(info.badge)) {
                    news.setVisibility(View.INVISIBLE);
                } else {
                    news.setVisibility(View.VISIBLE);
                    news.setText(info.badge);
                }

                if (info.selectable) {
                    updateBtnCheckedState(v, info, false);
                }

                if (info.enable) {
                    v.setEnabled(true);
                } else {
                    v.setEnabled(false);
                }
                // The listener sits on the inner layout and receives that view, so the inner
                // layout shares the enabled state and carries the RightBtnInfo tag as well.
                View btnLayout = v.findViewById(R.id.right_btn_layout);
                // The listener sits on the inner layout and receives that view, so it too carries
                // the enabled state and the RightBtnInfo tag.
                btnLayout.setEnabled(info.enable);
                btnLayout.setTag(info);
                btnLayout.setOnClickListener(listener);

                int heightInPixels = (int) getContext().getResources().getDimension(R.dimen.wa_top_header_height);
                v.setTag(info);

                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heightInPixels);

                // Hidden buttons are still added and recorded in mInfos, only set to GONE, so they
                // can be shown later by changing visibility.
                if (info.hidden) {
                    v.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.VISIBLE);
                }

                mRightContainer.addView(v, params);
            }

        }
    }

    /**
     * Toggles info.selected and then shows the matching pressed or unpressed icon.
     */
    public void updateBtnCheckedState(View v, RightBtnInfo info) {
        updateBtnCheckedState(v, info, true);
    }

    /**
     * With needRevert false the icon just mirrors the current selected value; icon codes without a
     * case here leave the view unchanged.
     */
    public void updateBtnCheckedState(View v, RightBtnInfo info, boolean needRevert) {
        if (v == null || info == null) {
            return;
        }

        if (needRevert) {
            info.selected = !info.selected;
        }

        int resId = -1;
        boolean needUpdateIcon = false;
        switch (info.icon) {
            case RightBtnIcon.POST_ICON_IMAGE:
                if (info.selected) {
                    resId = R.drawable.wa_tab_post_icon_pressed;
                } else {
                    resId = R.drawable.wa_tab_post_icon_unpressed;
                }
                needUpdateIcon = true;
                break;
            case RightBtnIcon.MSG_ICON_IMAGE:
                if (info.selected) {
                    resId = R.drawable.wa_tab_msg_icon_pressed;
                } else {
                    resId = R.drawable.wa_tab_msg_icon_unpressed;
                }
                needUpdateIcon = true;
                break;
            case RightBtnIcon.SHARE_ICON_IMAGE:
                if (info.selected) {
                    resId = R.drawable.wa_sharp_girl_share_pressed;
                } else {
                    resId = R.drawable.wa_sharp_girl_share_normal;
                }
                needUpdateIcon = true;
                break;
            case RightBtnIcon.POSTTOOWNER_ICON_IMAGE:
                if (info.selected) {
                    resId = R.drawable.wa_tab_only_owner_icon_pressed;
                } else {
                    resId = R.drawable.wa_tab_only_owner_icon_upressed;
                }
                needUpdateIcon = true;
                break;
            case RightBtnIcon.CLOSE_ICON_IMAGE:
                if (info.selected) {
                    resId = R.drawable.wa_tab_close_icon_pressed;
                } else {
                    resId = R.drawable.wa_tab_close_icon_unpressed;
                }
                needUpdateIcon = true;
                break;
            case RightBtnIcon.CLEARMESSAGE_ICON_IMAGE:
                if (info.selected) {
                    resId = R.drawable.wa_tab_clear_icon_pressed;
                } else {
                    resId = R.drawable.wa_tab_clear_icon_unpressed;
                }
                needUpdateIcon = true;
                break;
        }


        if (needUpdateIcon && resId >= 0) {
            // Re-tags the view so listeners reading the tag see the updated info.
            v.setTag(info);

            ImageView icon = (ImageView) v.findViewById(R.id.image_btn);
            icon.setImageResource(resId);
        }
    }

    public int createBtnId(RightBtnInfo info) {
        // Shifts the identifier left by 2, e.g. identifier 3 gives 12.
        return info.identifier << 2;
    }

    /**
     * Searches the whole activity for the id; when nothing matches nothing happens, and an empty
     * badge hides the view while keeping its space.
     */
    public void updateMsgStatus(int btnId, String badge) {
        Activity activity = (Activity) getContext();
        TextView news = (TextView) activity.findViewById(btnId);
        if (news != null) {
            if (StringUtils.isEmpty(badge)) {
                news.setVisibility(View.INVISIBLE);
            } else {
                news.setVisibility(View.VISIBLE);
                news.setText(badge);
            }
        }
    }

    public void addLeftButtonWithImageUlr(String url) {
        // Replaces the back icon with an image loaded from the URL, with 0 passed as placeholder.
        ImageLoader.loadImageWithPlaceholder(mBack, url, 0);
    }

    public void addLeftButtonWithImageRes(int resId) {
        if (null != mBack) {
            mBack.setImageResource(resId);
        }
    }

    /**
     * Replaces every right view with one image, but leaves mInfos as it was; the listener is set
     * on the container, so a click anywhere in it fires.
     */
    public void addRightButtonWithImageUlr(String url, View.OnClickListener listener) {
        mRightContainer.removeAllViews();
        RecycleImageView imgView = new RecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRightContainer.addView(imgView, params);
        ImageLoader.loadImageWithPlaceholder(imgView, url, 0);
        mRightContainer.setOnClickListener(listener);
    }

    public void setMyBackground(int resId) {
        // The argument goes to setBackgroundColor, so it is a color value, not a resource id.
        root.setBackgroundColor(resId);
    }

    public void setDeviderColor(int resId) {
        if (divider != null) {
            divider.setBackgroundColor(resId);
        }
    }

    public void setMyBackgroundWithDivider(int resId) {
        // Giving the divider the same color as the background makes it blend in.
        root.setBackgroundColor(resId);
        if (divider != null) {
            divider.setBackgroundColor(resId);
        }
    }


    public static class BtnCreator {
        public static View create(LayoutInflater inflater, int resId) {
            // A null root means the inflated view has no layout params until the caller passes
            // them to addView.
            return inflater.inflate(resId, null);
        }
    }

    private int dip2px(float dpValue) {
        // The float from DensityUtils is rounded to nearest by adding 0.5 before truncating: 16.4
        // becomes 16, 16.6 becomes 17.
        final float scale = DensityUtils.dipToPx(dpValue, EnvConfig.appContext);
        return (int) (scale + 0.5f);
    }
}
