/*
 * Builds a full-size stack for a room's state screen: a blurred cover image, a tint mask over it,
 * and a centered vertical column of icon, title and action button. A percentage tip for brightness
 * or volume is created on first use and added above the rest. updateData pushes a StateData into
 * the column, showing each child only when it has content. It keeps the data so the button click
 * can pass it to the IItemClicked listener. loadBg chooses between a plain fallback background and
 * a blurred network image with a darker mask. onTouchEvent records the down point and flags a drag
 * beyond mGap, and the wrapped click listener drops clicks that ended a drag.
 */
package com.yy.live.module.channel.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.base.env.RuntimeContext;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoadListener;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.transform.YYBlurBitmapTransformation;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.channel.state.StateData;

import java.util.Locale;

/**
 * 为频道(房间)提供虚化背景和提示信息.
 */
public class StateView extends FrameLayout {
    private static final String TAG = "StateView";
    private RecycleImageView mBg;
    private RecycleImageView mBgMask;
    private ImageView mIcon;
    private TextView mTitle;
    private TextView mBtn;
    /**
     * Receives every StateData in updateData before any view is changed.
     */
    private final StateViewHelp mStateViewHelp = new StateViewHelp();
    /**
     * Last value passed to updateData, possibly null; the button click hands it to
     * mItemClickListener.
     */
    private StateData mData;
    /**
     * Stays null until ensureAdjustView first runs, which is why mHideTips checks for null.
     */
    private TextView mAdjustViews;
    private IItemClicked mItemClickListener;
    private View.OnClickListener mClickListener;
    private boolean  isShowAudioView; //是否显示声音模式
    /**
     * Each showAdjustTips call removes this runnable and posts it again with a 1000 ms delay, so
     * the tip hides one second after the last call.
     */
    private Runnable mHideTips = new Runnable() {
        @Override
        public void run() {
            if(mAdjustViews != null){
                mAdjustViews.setVisibility(View.GONE);
            }
        }
    };

    private IShowListener mShowListener;
    /**
     * Pixel threshold that a finger must pass on either axis, measured from the down point, before
     * the gesture counts as a drag.
     */
    private int mGap = ResolutionUtils.dip2Px(20.0F); //20dp

    @Override
    public void setOnClickListener(final OnClickListener l) {
        mClickListener = l;
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mHasMoved){
                    if(mClickListener != null){
                        mClickListener.onClick(StateView.this);
                    }
                }
            }
        });
    }

    public void setItemClickListener(IItemClicked pListener){
        this.mItemClickListener = pListener;
    }

    public StateView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Reset on ACTION_DOWN and ACTION_CANCEL and set during ACTION_MOVE; ACTION_UP leaves it alone
     * so the click wrapper, which runs after UP, can still read it.
     */
    private boolean mHasMoved;//是否移动了

    /**
     * Child order sets drawing order in the FrameLayout: mBg at the bottom, mBgMask over it, then
     * the centered column on top. Title and button start GONE until updateData supplies text.
     */
    private void init(Context p_context) {
        int topMargin = ResourceUtils.getDimen(R.dimen.live_room_state_view_item_topmargin);
        int textSize = ResourceUtils.getDimen(R.dimen.live_room_state_view_item_textsize);
        int btnPadding = ResourceUtils.getDimen(R.dimen.live_room_state_view_item_padding);

        LinearLayout layout = new LinearLayout(p_context);

        mBg = new RecycleImageView(p_context);
        mBgMask = new RecycleImageView(p_context);
        mIcon = new ImageView(p_context);
        mTitle = new TextView(p_context);
        mBtn = new TextView(p_context);

        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        mIcon.setLayoutParams(iconParams);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleParams.topMargin = topMargin;
        mTitle.setLayoutParams(titleParams);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);


        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        btnParams.gravity = Gravity.CENTER_HORIZONTAL;
        btnParams.topMargin = topMargin;
        mBtn.setLayoutParams(btnParams);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layout.setLayoutParams(layoutParams);

        mBg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Concatenates to an ARGB string with alpha 0xde (222 of 255, about 87% opaque) over
        // white.
        mTitle.setTextColor(Color.parseColor("#de" + "FFFFFF"));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mBtn.setTextColor(Color.WHITE);
        mBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Horizontal padding is five times the vertical padding, giving a wide pill-shaped button.
        mBtn.setPadding(btnPadding*5, btnPadding, btnPadding*5, btnPadding);
        mBtn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_bg_video_hint_click));

        mTitle.setVisibility(View.GONE);
        mBtn.setVisibility(View.GONE);

        mBg.setVisibility(View.VISIBLE);
        mBgMask.setVisibility(View.VISIBLE);

        // Forwards whatever mData holds at click time; the button is only visible when the last
        // StateData had button text.
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null){
                    mItemClickListener.onItemClicked(mData);
                }
            }
        });

        layout.addView(mIcon);
        layout.addView(mTitle);
        layout.addView(mBtn);

        addView(mBg);
        addView(mBgMask);
        addView(layout);
    }

    /**
     * Falls back to the plain drawable with a transparent mask when the url is empty, the phone
     * type is 1, or audio mode is on; loading a null url clears any earlier image. Otherwise the
     * mask turns dark (0xcc black) and the fallback drawable stays behind while a blurred (radius
     * 18), non-GIF image loads.
     */
    public void loadBg(String url) {
        if (StringUtils.isEmpty(url)
                || RuntimeContext.getPhoneType() == 1 || isShowAudioView) {
            ImageLoader.loadImage(mBg, (String) null);
            mBgMask.setBackgroundColor(Color.TRANSPARENT);
            mBg.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_room_mainvideo_vertical_bg));
            return;
        }
        mBgMask.setBackgroundColor(Color.parseColor("#cc000000"));
        mBg.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_room_mainvideo_vertical_bg));
        ImageLoader.Builder.obtain(mBg, url).enableGif(false)
                .error(R.drawable.live_room_mainvideo_vertical_bg)
                .setTransform(new YYBlurBitmapTransformation(18)).setListener(new ImageLoadListener() {
            @Override
            public void onLoadFailed(Exception p_e) {
                // A failed load reverts to the same state as the fallback branch above.
                mBgMask.setBackgroundColor(Color.TRANSPARENT);
                mBg.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_room_mainvideo_vertical_bg));
            }

            @Override
            public void onResourceReady(Object p_drawable, boolean isFromMemoryCache) {
                // Once the image is ready the fallback background is removed, and the mask
                // switches from the loading tint to the resource mask color.
                mBg.setBackgroundDrawable(null);
                mBgMask.setBackgroundColor(ResourceUtils.getColor(R.color.live_room_state_view_bg_maskcolor));
            }
        }).load();
    }

    public boolean enableAni() {
        // Returns a fixed false, so callers always see animation as disabled.
        return false;
    }

    public void startLoadingAni(int p_resId) {

    }

    public void stopLoadingAni() {

    }

    /**
     * Background and mask are shown or hidden together, using GONE so they take no layout space.
     * The show listener is called on every call, even when visibility did not change.
     */
    public void showBg(boolean p_show) {
        MLog.info(TAG, "showBg : " + p_show);
        if (p_show) {
            if (mBg.getVisibility() != View.VISIBLE) {
                mBg.setVisibility(View.VISIBLE);
            }

            if(mBgMask.getVisibility() != View.VISIBLE){
                mBgMask.setVisibility(View.VISIBLE);
            }

        } else {
            if(mBg.getVisibility() != View.GONE){
                mBg.setVisibility(View.GONE);
            }

            if(mBgMask.getVisibility() != View.GONE){
                mBgMask.setVisibility(View.GONE);
            }
        }

        if(mShowListener != null){
            if(p_show){
                mShowListener.onShow();
            }else{
                mShowListener.onHide();
            }
        }
    }

    /**
     * A null StateData hides the title, button and icon. mData is assigned only after the views
     * are updated.
     */
    public void updateData(StateData p_data) {
        MLog.info(TAG, "updateData : " + p_data);
        mStateViewHelp.updateStateDate(p_data);
        if (p_data == null) {
            updateTips(null, null);
            updateIcon(null);
        } else {
            updateTips(p_data.getTitle(), p_data.getBtnText());
            updateIcon(p_data.getIcon());
        }
        mData = p_data;
    }

    /**
     * Null or empty text hides the view and leaves its old text in place. Non-empty text is set
     * and the view is made visible. Visibility is written only when it actually changes.
     */
    private void updateTips(String title, String btnTxt) {
        if(mTitle != null) {
            if(StringUtils.isEmpty(title)) {
                if(mTitle.getVisibility() != View.GONE) {
                    mTitle.setVisibility(View.GONE);
                }
            } else {
                mTitle.setText(title);
                if(mTitle.getVisibility() == View.GONE) {
                    mTitle.setVisibility(View.VISIBLE);
                }
            }
        }

        if(mBtn != null) {
            if(StringUtils.isEmpty(btnTxt)) {
                if(mBtn.getVisibility() != View.GONE) {
                    mBtn.setVisibility(View.GONE);
                }
            } else {
                mBtn.setText(btnTxt);
                if(mBtn.getVisibility() == View.GONE) {
                    mBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The drawable is set as the view background rather than the image content. Null clears it and
     * hides the view.
     */
    private void updateIcon(Drawable drawable) {
        if(drawable == null) {
            mIcon.setBackgroundDrawable(null);
            if(mIcon.getVisibility() != View.GONE) {
                mIcon.setVisibility(View.GONE);
            }
        } else {
            mIcon.setBackgroundDrawable(drawable);
            if(mIcon.getVisibility() != View.VISIBLE) {
                mIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * tips 取值从0.0到1.0
     */
    public void showAdjustTips(boolean isBrigheness, float tips) {
        // Must run before mAdjustViews is touched, since the field is null until the first call.
        ensureAdjustView();
        // Dropping the pending hide lets repeated calls during one swipe keep the tip on screen.
        removeCallbacks(mHideTips);
        mAdjustViews.setVisibility(View.VISIBLE);
        int resId = isBrigheness ? R.drawable.live_icon_brigh : R.drawable
                .live_icon_voice;

        mAdjustViews.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        // Scales the 0.0 to 1.0 value to a rounded percent, e.g. 0.456 becomes 46 and shows "46%".
        // Locale.US keeps the digits ASCII.
        mAdjustViews.setText(String.format(Locale.US, "%d%%", Math.round(tips * 100)));
        postDelayed(mHideTips, 1000);
    }

    /**
     * Creates the tip only once. It is added as the last child so it draws above the background
     * and the column, centered and hidden until showAdjustTips.
     */
    public void ensureAdjustView(){
        if(mAdjustViews == null) {
            int leftPadding = ResourceUtils.getDimen(R.dimen.live_room_adjust_left_padding);
            int topPadding = ResourceUtils.getDimen(R.dimen.live_room_adjust_top_padding);
            int startPaddings = ResourceUtils.getDimen(R.dimen.live_room_adjust_start_padding);

            int mVolumnTextSize = ResourceUtils.getDimen(R.dimen.live_room_adjust_volume_textsize);
            int mCompoundDrawablePadding = ResourceUtils.getDimen(R.dimen.live_room_adjust_compound_padding);

            // 调节音量
            mAdjustViews = new TextView(getContext());
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER;
            mAdjustViews.setLayoutParams(textParams);
            mAdjustViews.setTextSize(TypedValue.COMPLEX_UNIT_PX, mVolumnTextSize);
            mAdjustViews.setTextColor(ResourceUtils.getColor(R.color.live_room_adjust_volume_textcolor));
            mAdjustViews.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_swipe_tip_bg));
            mAdjustViews.setCompoundDrawablePadding(mCompoundDrawablePadding);
            mAdjustViews.setPadding(leftPadding, topPadding, leftPadding, topPadding);
            mAdjustViews.setVisibility(GONE);
            addView(mAdjustViews);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return super.onTouchEvent(ev);
        }
        int actionMask = ev.getAction();
        switch (actionMask) {
            case MotionEvent.ACTION_DOWN:
                mHasMoved = false;
                mDownEventX = ev.getX();
                mDownEventY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Labeled block: break ielse leaves the check as soon as one axis passes mGap. For
                // example, with mGap at 40 px, a down at (100,100) and a move to (130,150) fails
                // on X (30) but sets the flag on Y (50).
                ielse: {
                    // -1 on both axes is the value written by UP and CANCEL, and it skips the drag
                    // test.
                    if (!mHasMoved && (mDownEventX != -1 || mDownEventY != -1)) {
                        float curEventX = ev.getX();
                        float by = curEventX - mDownEventX;
                        if (Math.abs(by) > mGap) {
                            mHasMoved = true;
                            break ielse;
                        }

                        float curEventY = ev.getY();
                        by = curEventY - mDownEventY;
                        if (Math.abs(by) > mGap) {
                            mHasMoved = true;
                            break ielse;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Unlike UP, a cancelled gesture also clears the drag flag.
                mDownEventY = -1;
                mDownEventX = -1;
                mHasMoved = false;
                break;
            case MotionEvent.ACTION_UP:
                mDownEventY = -1;
                mDownEventX = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private float mDownEventX;
    private float mDownEventY;

    /**
     * 提供给外面的按钮点击事件的接口
     */
    public interface IItemClicked {
        void onItemClicked(StateData stateData);
    }

    public void setShowListener(IShowListener pListener){
        mShowListener = pListener;
    }

    /**
     * Called by showBg with onShow or onHide each time it runs.
     */
    public interface IShowListener {
        void onShow();

        void onHide();
    }
}
