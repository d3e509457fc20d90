/*
 * Builds and drives the title bar of a web page screen. onCreateView inflates the layout and wires
 * the back and close buttons to whatever listeners the fields hold at click time. Title text or
 * image, the back button's visibility and hideTitle can be set before the views exist; they are
 * replayed when onCreateView runs. Right-side buttons are built from RightBtnInfo records, added
 * to mRightContainer and remembered in mInfos until clearTitle empties both. Each button's badge
 * view takes the button's identifier as its id, so updateMsgStatus can later find it through the
 * Activity. Several setters touch mBack or root without a null check, so they need onCreateView to
 * have run first.
 */
package com.yy.lite.bizapiwrapper.appbase.web.titlebar;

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

import com.yy.base.env.RuntimeContext;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageConfig;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.lite.bizapi.R;
import com.yy.lite.bizapiwrapper.appbase.ui.ICommonTitle;
import com.yy.lite.bizapiwrapper.appbase.web.RightBtnInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommonTitle implements ICommonTitle {

    /**
     * These view fields stay null until onCreateView runs; methods that guard against null can
     * safely be called earlier.
     */
    private RecycleImageView mBack;
    private RecycleImageView mCloseBtn;
    private TextView mTextTitle;
    private ImageView mImageTitle;
    private ViewGroup mRightContainer;

    /**
     * Records every right button added, in insertion order; clearTitle clears it together with the
     * container's views.
     */
    private List<RightBtnInfo> mInfos = new ArrayList<>();

    /**
     * Pending title state, kept so setTitleText and setTitleImage can be called before the views
     * exist; a resource id above 0 means the image title wins over the text.
     */
    private String mTitleText;
    private int mImageTitleResId = -1;

    //左边按钮监听
    private View.OnClickListener mBackListener;
    //关闭按钮监听
    private View.OnClickListener mCloseListener;

    /**
     * Read in onCreateView to set the back button's initial visibility, and updated by showBack.
     */
    private boolean isShowBackBtn = true;

    private View divider;
    /**
     * The view with id root inside the inflated layout, not necessarily the inflated root itself;
     * setMyBackground and setMyBackgroundWithDivider dereference it without a null check.
     */
    private ViewGroup root;

    // 是否隐藏TitleText，默认不隐藏
    private boolean hideTitle = false;

    /**
     * Used for resources and inflation; updateMsgStatus also casts it to Activity.
     */
    private Context mContext;

    public CommonTitle(Context context, boolean isShowBackBtn) {
        this.isShowBackBtn = isShowBackBtn;
        mContext = context;
    }

    private Context getContext() {
        return mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        int realResId = R.layout.webactivity_common_title;
        // Inflated with the parent but not attached, so the caller decides where the returned view
        // goes.
        View root = inflater.inflate(realResId, parent, false);
        mTextTitle = root.findViewById(R.id.text_title);
        mImageTitle = root.findViewById(R.id.image_title);
        mBack = root.findViewById(R.id.back);
        mCloseBtn = root.findViewById(R.id.close);
        mRightContainer = root.findViewById(R.id.right_container);

        // The wrapper reads mBackListener at click time, so a listener set after onCreateView
        // still takes effect, and a null listener makes the click a no-op.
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

        //如果已经设置了图片标题，用图片
        if (mImageTitleResId > 0) {
            // Replays state stored before the views existed: an image id above 0 takes precedence,
            // otherwise a non-empty text is shown.
            setTitleImage(mImageTitleResId);
        } else if (!StringUtils.isEmpty(mTitleText)) {    //设置文字标题
            setTitleText(mTitleText);
        }

        divider = root.findViewById(R.id.divider);
        // The field is set after setTitleImage or setTitleText has run, but neither of those uses
        // root.
        this.root = root.findViewById(R.id.root);
        return root;
    }

    @Override
    public void setDividerVisibility(boolean enable) {
        if (divider == null) {
            return;
        }
        if (enable) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideTitleText() {
        if (mTextTitle == null) {
            return;
        }
        // Setting the flag before clearing the text makes later setTitleText calls store the text
        // without showing it.
        hideTitle = true;
        mTextTitle.setText("");
        mTextTitle.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showTitleText() {
        if (mTextTitle == null) {
            return;
        }
        // Only restores visibility; the text cleared by hideTitleText comes back only with the
        // next setTitleText call.
        hideTitle = false;
        mTextTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题文字
     *
     * @param title
     */
    @Override
    public void setTitleText(String title) {
        mTitleText = title;

        // Switching to text resets the image id, so a later onCreateView will not prefer an old
        // image.
        mImageTitleResId = -1;
        // 可能被调用在onCreateView之前
        if (mTextTitle != null && mImageTitle != null && !hideTitle) {
            // A null title is stored but does not change the views, which keep their current
            // state.
            if (mTitleText != null) {
                mTextTitle.setText(mTitleText);
                mImageTitle.setVisibility(View.INVISIBLE);
                mTextTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置标题文字颜色
     */
    @Override
    public void setTitleTextColor(int textColor) {
        // The color is not stored, so a call made before onCreateView or while the title is hidden
        // is lost.
        if (mTextTitle != null && mImageTitle != null && !hideTitle) {
            mTextTitle.setTextColor(textColor);
        }
    }

    /**
     * 设置左边按钮图标
     *
     * @param resId
     */
    @Override
    public void setBackIcon(int resId) {
        if (mBack != null) {
            mBack.setImageResource(resId);
        }
    }

    /**
     * 设置图片标题
     *
     * @param resId 如果资源ID<=0，隐藏图片标题
     */
    @Override
    public void setTitleImage(int resId) {
        // Clearing the stored text makes onCreateView choose the image, or nothing when resId is 0
        // or below.
        mTitleText = "";
        mImageTitleResId = resId;

        // 可能被调用在onCreateView之前
        if (mTextTitle != null && mImageTitle != null) {
            // The image is shown first and then hidden again if resId is 0 or below; in both cases
            // the text stays invisible.
            mImageTitle.setVisibility(View.VISIBLE);
            mTextTitle.setVisibility(View.INVISIBLE);

            if (resId > 0) {
                mImageTitle.setImageResource(mImageTitleResId);
            } else {
                mImageTitle.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 清除标题栏
     */
    @Override
    public void clearTitle() {
        // Both the visible buttons and their records go together, so mInfos matches the container
        // again after this call.
        if (mRightContainer != null && mInfos != null) {
            mRightContainer.removeAllViews();
            mInfos.clear();
        }
    }

    @Override
    public void setRightContainerWidth(int width) {
    }

    /**
     * 设置左边按钮显隐
     *
     * @param visibility
     */
    @Override
    public void setBackBtnState(int visibility) {
        // mBack is dereferenced directly, so this needs onCreateView to have run.
        mBack.setVisibility(visibility);
    }

    /**
     * 设置左边按钮状态
     *
     * @param enable
     */
    @Override
    public void setBackBtnEnableState(boolean enable) {
        // The filter is cleared first so that re-enabling removes the grey tint left by an earlier
        // disable.
        mBack.clearColorFilter();
        if (enable) {
            mBack.setEnabled(true);
        } else {
            mBack.setEnabled(false);
            mBack.setColorFilter(Color.parseColor("#cccccc"), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * 显示左边按钮
     *
     * @param showBack true显示，false隐藏
     */
    @Override
    public void showBack(boolean showBack) {
        isShowBackBtn = showBack;
        // Also stores the flag, so a later onCreateView keeps the same visibility.
        mBack.setVisibility(isShowBackBtn ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置返回按钮监听
     *
     * @param listener onclick
     */
    @Override
    public void setBackListener(View.OnClickListener listener) {
        mBackListener = listener;
    }

    /**
     * 关闭按钮的显示与监听
     * 注意： enable为true时显示关闭按钮，为false时隐藏关闭按钮
     *
     * @param enable   显示与隐藏, true:显示关闭按钮，false:隐藏关闭按钮
     * @param listener onclick
     */
    @Override
    public void enableClose(boolean enable, View.OnClickListener listener) {
        // In both branches the listener replaces the previous one, so hiding with a null listener
        // also drops the old close handler.
        if (enable) {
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
     * Codes compared against RightBtnInfo.icon; the values from 1000 to 1006 pick the drawables in
     * addRightBtn and updateBtnCheckedState.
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
        int POSTTOOWNER_ICON_IMAGE = 1003;
        int CLOSE_ICON_IMAGE = 1004;
        int CLEARMESSAGE_ICON_IMAGE = 1005;
        int SHARE_BLACK_ICON_IMAGE = 1006;
    }

    /**
     * 增加按钮
     *
     * @param btn
     * @param listener
     */
    @Override
    public void addRightBtn(RightBtnInfo btn, View.OnClickListener listener, float... fontSize) {

        if (btn == null) {
            return;
        }
        // A width of 0 means the long-width dimension is used, and any other btn.width is kept
        // unless an icon case below replaces it; for example, width 0 with no icon code gives the
        // long width.
        int LongWidth = btn.width == 0
                ? (int) getContext().getResources().getDimension(R.dimen.wa_right_btn_long_width) : btn.width;
        int ShortWidth = (int) getContext().getResources().getDimension(R.dimen.wa_right_btn_short_width);

        boolean needBtnIcon = false;
        int btnIcon = -1;


        // Icon buttons use the short width, except POSTTOOWNER, which resets to the long dimension
        // and ignores btn.width.
        switch (btn.icon) {
            case RightBtnIcon.POST_ICON_IMAGE:
                btnIcon = R.drawable.wa_selector_sharp_girl_post;
                LongWidth = ShortWidth;
                needBtnIcon = true;
                break;
            case RightBtnIcon.MSG_ICON_IMAGE:
                btnIcon = R.drawable.wa_selector_sharp_girl_msg;
                LongWidth = ShortWidth;
                needBtnIcon = true;
                break;
            case RightBtnIcon.SHARE_ICON_IMAGE:
                btnIcon = R.drawable.wa_selector_sharp_girl_share;
                LongWidth = ShortWidth;
                needBtnIcon = true;
                break;
            case RightBtnIcon.POSTTOOWNER_ICON_IMAGE:
                btnIcon = R.drawable.wa_selector_sharp_girl_only_owner;
                LongWidth = (int) getContext().getResources().getDimension(R.dimen.wa_right_btn_long_width);
                needBtnIcon = true;
                break;
            case RightBtnIcon.CLOSE_ICON_IMAGE:
                btnIcon = R.drawable.wa_selector_sharp_girl_close;
                LongWidth = ShortWidth;
                needBtnIcon = true;
                break;
            case RightBtnIcon.CLEARMESSAGE_ICON_IMAGE:
                btnIcon = R.drawable.wa_selector_sharp_girl_clear;
                LongWidth = ShortWidth;
                needBtnIcon = true;
                break;
            // Uses the same selector as SHARE_ICON_IMAGE, but updateBtnCheckedState has no case
            // for this code, so its icon is never swapped.
            case RightBtnIcon.SHARE_BLACK_ICON_IMAGE:
                btnIcon = R.drawable.wa_selector_sharp_girl_share;
                LongWidth = ShortWidth;
                needBtnIcon = true;
                break;
            default:
                break;
        }
        if (btnIcon < 0 && needBtnIcon) {
            return;
        }
        // The record is added before the view is built, so mInfos keeps the same order as the
        // container's children.
        mInfos.add(btn);

        View btnView = BtnCreator.create(LayoutInflater.from(getContext()), R.layout.wa_layout_sharp_girl_right_btn);
        ImageView imageBtn = btnView.findViewById(R.id.image_btn);
        TextView textBtn = btnView.findViewById(R.id.text_btn);
        if (needBtnIcon) {
            imageBtn.setImageResource(btnIcon);
            imageBtn.setVisibility(View.VISIBLE);
            textBtn.setVisibility(View.GONE);
        } else {
            textBtn.setText(btn.title);
            // The varargs font size is used only when exactly one value is passed; passing none or
            // two or more falls back to 20.
            if (fontSize.length == 1) {
                textBtn.setTextSize(fontSize[0]);
            } else {
                textBtn.setTextSize(20);
            }
            textBtn.setVisibility(View.VISIBLE);
            imageBtn.setVisibility(View.GONE);
            if (btn.changeColor) {
                textBtn.setTextColor(Color.parseColor("#FF8900"));
            }
        }
        TextView news = btnView.findViewById(R.id.news);
        // Giving the badge the button's identifier as its view id is what lets updateMsgStatus
        // find it through Activity.findViewById.
        news.setId(btn.identifier);
        if (StringUtils.isEmpty(btn.badge)) {
            news.setVisibility(View.INVISIBLE);
        } else {
            news.setVisibility(View.VISIBLE);
            news.setText(btn.badge);
        }
        /**
         * 0:用于post按钮
         * 1:用于消息按钮
         * 2:用于分享按钮
         */
        if (btn.selectable) {
            // Passing false applies the icon for the current selected state without toggling it.
            updateBtnCheckedState(btnView, btn, false);
        }

        btnView.setOnClickListener(listener);

        int BarHeight = (int) getContext().getResources().getDimension(R.dimen.wa_top_header_height);

        btnView.setTag(btn);
        // Each button gets the computed width and the bar height from the dimension resource.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LongWidth, BarHeight);
        mRightContainer.addView(btnView, layoutParams);
    }

    @Override
    public void addNewRightBtn(RightBtnInfo btn, View.OnClickListener listener) {
        // The default icon size is 16dp, converted to pixels with rounding.
        addNewRightBtn(btn, listener, dip2px(16));
    }

    @Override
    public void addNewRightBtn(RightBtnInfo info, View.OnClickListener listener, int iconSize) {
        if (info == null) {
            return;
        }
        // Image-only style: a 22dp image loaded from the URL, with an 8dp right margin, no badge
        // and no tag; the method returns before the text-button path.
        if (info.rightBarItemImgStyle == 1 && !StringUtils.isEmpty(info.img)) {
            RecycleImageView imageView = new RecycleImageView(getContext());
            int size = dip2px(22);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
            layoutParams.setMargins(0, 0, dip2px(8), 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mRightContainer.addView(imageView, layoutParams);
            mInfos.add(info);

            imageView.setOnClickListener(listener);

            ImageLoader.loadImage(imageView, info.img);
            return;
        }
        // Both task styles are built by CommTitleUICreator; here they are only recorded in mInfos.
        if (RightBtnInfo.STYLE_TASK.equals(info.style) || RightBtnInfo.STYLE_TASK_DEFAULT.equals(info.style)) {
            mInfos.add(info);
            CommTitleUICreator.createTaskRightView(getContext(), info, mRightContainer, listener);
            return;
        }

        int LongWidth = (int) getContext().getResources().getDimension(R.dimen.wa_right_btn_long_width);
        mInfos.add(info);

        View btnView = BtnCreator.create(LayoutInflater.from(getContext()), R.layout.wa_layout_sharp_girl_right_btn);
        ImageView imageBtn = btnView.findViewById(R.id.image_btn);
        TextView textBtn = btnView.findViewById(R.id.text_btn);
        // Loaded asynchronously; the weak reference keeps the pending load from holding the text
        // view, and the image is dropped if the view has been collected.
        if (!StringUtils.isEmpty(info.img)) {
            WeakReference<TextView> textBtnWeak = new WeakReference<>(textBtn);
            ImageConfig config = ImageConfig.defaultImageConfig();
            String url = info.img;
            ImageLoader.BitmapLoadListener listener1 = new ImageLoader.BitmapLoadListener() {
                @Override
                public void onLoadFailed(Exception e) {
                    MLog.error("webview rightitem", "load img error");
                }

                @Override
                public void onResourceReady(Bitmap bitmap) {
                    if (bitmap != null) {
                        Context context = RuntimeContext.sApplicationContext;
                        TextView tv = textBtnWeak.get();
                        if (tv != null) {
                            // The bitmap is scaled to an iconSize square; setBounds is needed
                            // because setCompoundDrawables draws using the bounds as they are set.
                            Bitmap b = YYImageUtils.resize(bitmap, iconSize, iconSize);
                            if (b != null) {
                                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), b);
                                drawable.setBounds(0, 0, iconSize, iconSize);
                                tv.setCompoundDrawables(drawable, null, null, null);
                            }
                        }
                    }
                }
            };
            ImageLoader.loadBitmap(RuntimeContext.sApplicationContext, url, listener1);
        }
        textBtn.setText(info.title);
        textBtn.setTextSize(15);
        textBtn.setVisibility(View.VISIBLE);
        imageBtn.setVisibility(View.GONE);
        // A disabled button gets grey text here, and the whole view is disabled further down.
        if (!info.enable) {
            textBtn.setTextColor(Color.parseColor("#cccccc"));
        }

        TextView news = btnView.findViewById(R.id.news);
        news.setId(info.identifier);
        if (StringUtils.isEmpty(info.badge)) {
            news.setVisibility(View.INVISIBLE);
        } else {
            news.setVisibility(View.VISIBLE);
            news.setText(info.badge);
        }
        /**
         * 0:用于post按钮
         * 1:用于消息按钮
         * 2:用于分享按钮
         */
        if (info.selectable) {
            updateBtnCheckedState(btnView, info, false);
        }
        if (info.enable) {
            btnView.setEnabled(true);
        } else {
            btnView.setEnabled(false);
        }
        // Unlike addRightBtn, the click listener goes on the inner right_btn_layout, not on the
        // inflated root.
        btnView.findViewById(R.id.right_btn_layout).setOnClickListener(listener);

        int BarHeight = (int) getContext().getResources().getDimension(R.dimen.wa_top_header_height);

        btnView.setTag(info);
        // The width wraps the content, so any long-width dimension is not applied here.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, BarHeight);
        if (info.hidden) {
            btnView.setVisibility(View.GONE);
        } else {
            btnView.setVisibility(View.VISIBLE);
        }
        mRightContainer.addView(btnView, layoutParams);
    }

    /**
     * Inflates with a null parent, so the caller must supply layout params when adding the view.
     */
    public static class BtnCreator {
        public static View create(LayoutInflater factory,
                                  int layoutId) {
            View view = factory.inflate(layoutId, null);

            return view;
        }
    }

    @Override
    public void updateBtnCheckedState(View curr, RightBtnInfo info) {
        // Toggles the selection before updating the icon.
        updateBtnCheckedState(curr, info, true);
    }

    @Override
    public void updateBtnCheckedState(View curr, RightBtnInfo info, boolean change) {
        if (curr == null || info == null) {
            return;
        }

        // Modifies the shared RightBtnInfo in place, so the record held in mInfos sees the new
        // state.
        if (change) {
            info.selected = !info.selected;
        }
        int btnIcon = -1;

        // Only six icon codes have selected and unselected drawables; any other code, SHARE_BLACK
        // included, leaves the view unchanged.
        switch (info.icon) {
            case RightBtnIcon.POST_ICON_IMAGE:
                if (info.selected) {
                    btnIcon = R.drawable.wa_tab_post_icon_pressed;
                } else {
                    btnIcon = R.drawable.wa_tab_post_icon_unpressed;
                }
                break;
            case RightBtnIcon.MSG_ICON_IMAGE:
                if (info.selected) {
                    btnIcon = R.drawable.wa_tab_msg_icon_pressed;
                } else {
                    btnIcon = R.drawable.wa_tab_msg_icon_unpressed;
                }
                break;

            case RightBtnIcon.SHARE_ICON_IMAGE:
                if (info.selected) {
                    btnIcon = R.drawable.wa_sharp_girl_share_pressed;
                } else {
                    btnIcon = R.drawable.wa_sharp_girl_share_normal;
                }
                break;

            case RightBtnIcon.POSTTOOWNER_ICON_IMAGE:
                if (info.selected) {
                    btnIcon = R.drawable.wa_tab_only_owner_icon_pressed;
                } else {
                    btnIcon = R.drawable.wa_tab_only_owner_icon_upressed;
                }
                break;
            case RightBtnIcon.CLOSE_ICON_IMAGE:
                if (info.selected) {
                    btnIcon = R.drawable.wa_tab_close_icon_pressed;
                } else {
                    btnIcon = R.drawable.wa_tab_close_icon_unpressed;
                }
                break;

            case RightBtnIcon.CLEARMESSAGE_ICON_IMAGE:
                if (info.selected) {
                    btnIcon = R.drawable.wa_tab_clear_icon_pressed;
                } else {
                    btnIcon = R.drawable.wa_tab_clear_icon_unpressed;
                }
                break;

            default:
                break;
        }
        if (btnIcon < 0) {
            return;
        }

        // The tag is set again so the view points at this info object.
        curr.setTag(info);
        ImageView imageView = curr.findViewById(R.id.image_btn);
        imageView.setImageResource(btnIcon);
    }

    @Override
    public int createBtnId(RightBtnInfo btn) {
        // Shifts the identifier left by two bits; for example, identifier 3 gives 12.
        return btn.identifier << 2;
    }

    @Override
    public void updateMsgStatus(int btnId, String num) {
        // The cast throws if the context is not an Activity; the lookup searches the whole window,
        // so btnId must match the identifier given to a badge.
        TextView textView = ((Activity) getContext()).findViewById(btnId);
        if (textView == null) {
            return;
        }

        // An empty or null count hides the badge without removing the space it takes up.
        if (StringUtils.isEmpty(num)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(num);
        }
    }

    @Override
    public void addLeftButtonWithImageUlr(String imageUrl) {
        ImageLoader.loadImage(mBack, imageUrl, 0);
    }

    @Override
    public void addLeftButtonWithImageRes(int res) {
        if (mBack != null) {
            mBack.setImageResource(res);
        }
    }

    @Override
    public void addRightButtonWithImageUlr(String imageUrl, View.OnClickListener listener) {
        // Replaces every right-side view with a single image but leaves mInfos as it is; clicks
        // are handled by the container, not by the image.
        mRightContainer.removeAllViews();
        RecycleImageView rightImg = new RecycleImageView(getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRightContainer.addView(rightImg, params);
        ImageLoader.loadImage(rightImg, imageUrl, 0);

        mRightContainer.setOnClickListener(listener);
    }

    @Override
    public void setMyBackground(int bg) {
        root.setBackgroundColor(bg);
    }

    @Override
    public void setDeviderColor(int color) {
        if (divider != null) {
            divider.setBackgroundColor(color);
        }
    }

    @Override
    public void setMyBackgroundWithDivider(int bg) {
        // Uses the same color for the divider, so it blends into the background.
        root.setBackgroundColor(bg);
        if(divider != null){
            divider.setBackgroundColor(bg);
        }
    }

    private int dip2px(float value) {
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, a converted 60.5
        // becomes 61 rather than 60.
        return (int)(ResolutionUtils.convertDpToPixel(value, RuntimeContext.sApplicationContext) + 0.5f);
    }
}
