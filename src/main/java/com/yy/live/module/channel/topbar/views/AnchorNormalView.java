/*
 * Builds the live room's anchor header in code, inside a RelativeLayout. A round avatar sits on
 * the left. Beside it is a row with the name and a follow/love button, below that a row with the
 * room id and online count, and a small medal overlays the avatar. Clicks go to IItemViewOnClick
 * as integer codes: 10 for the avatar, and 11 or 13 for the button depending on
 * TopBarNewController.shouldAttention. The update methods cache the last value they applied so
 * repeated calls skip setText or image loads. onSubscribeSuccess runs a two-step flip that
 * switches the button to love at its midpoint, and updateSubscribeText does not switch while that
 * flip is running.
 */
package com.yy.live.module.channel.topbar.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yy.base.image.CircleImageView;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageConfig;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ScreenUtils;
import com.yy.base.utils.StringUtils;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory;
import com.yy.lite.bizapiwrapper.appbase.util.FontUtilKt;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.channel.topbar.TopBarNewController;
import com.yy.live.module.model.ChannelModel;

/**
 * 直播间头部主播信息UI
 */
public class AnchorNormalView extends RelativeLayout {

    private static final String TAG = "AnchorNormalView";
    /**
     * Receives click codes; protected so subclasses can send their own codes.
     */
    protected IItemViewOnClick mUICallBack;
    private IconEx mIcon;
    private YYTextView mName;
    private LiveFollowOrLoveView mSubscribeText;
    /**
     * Last name text applied, compared to skip identical setText calls.
     */
    private String mNameStr;
    private YYTextView mOnline;
    /**
     * Last online-count text applied, used like mNameStr.
     */
    private String mNum;

    private RecycleImageView mTrueLoveSimpleMedal;

    /**
     * Shows the formatted room id on the left of the second row.
     */
    private TextView mTopSid;

    public AnchorNormalView(@NonNull Context context, IItemViewOnClick callBack) {
        super(context);
        mUICallBack = callBack;
        setGravity(Gravity.CENTER_VERTICAL);
        // initViews runs inside the super constructor, so a subclass override executes before that
        // subclass's own field initializers.
        initViews(context);
    }

    /**
     * Size is in pixels, matching the pixel size set in initViews.
     */
    public void setNameTextSize(int size) {
        if (mName != null) {
            mName.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setOnlineTextSize(int size) {
        if (mOnline != null) {
            mOnline.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Order matters: the avatar gets its id before the name row refers to it, and the name row
     * gets its id before addOnlineLayout places the second row below it.
     */
    protected void initViews(Context context) {
        int iconSize = ResourceUtils.getDimen(R.dimen.live_room_anchor_view_icon_height);
        int iconLeftMargin = ResourceUtils.getDimen(R.dimen.live_room_anchor_view_icon_left_margin);
        int iconRightMargin = ResourceUtils.getDimen(R.dimen.live_room_anchor_view_icon_right_margin);
        int nameTextSize = ResourceUtils.getDimen(R.dimen.live_room_anchor_view_name_textsize);

        int nameLeftMargin = ResourceUtils.getDimen(R.dimen.live_room_anchor_view_name_left_margin);
        int subscribeHeight = ResourceUtils.getDimen(R.dimen.live_room_anchor_view_subscribe_height);
        int subscribeLeftMargin = ResourceUtils.getDimen(R.dimen.live_room_anchor_view_subscribe_left_margin);

        mIcon = new IconEx(context);

        LinearLayout ll = new LinearLayout(context);
        mName = new YYTextView(context);


        //mIcon
        LayoutParams iconLayoutParams = new LayoutParams(iconSize, iconSize);

        iconLayoutParams.leftMargin = iconLeftMargin;
        iconLayoutParams.rightMargin = iconRightMargin;
        iconLayoutParams.topMargin = ScreenUtils.getInstance().dip2px(9);
        // Places the avatar right of top_bar_back, which AnchorWithBackView adds before calling
        // this method.
        iconLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.top_bar_back);
        mIcon.setLayoutParams(iconLayoutParams);
        mIcon.setId(R.id.top_bar_icon);

        LayoutParams nameLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLayoutParams.leftMargin = nameLeftMargin;
        nameLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.top_bar_icon);
        // Top-aligns the name row with the avatar, and the second row then hangs below it.
        nameLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.top_bar_icon);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        ll.setLayoutParams(nameLayoutParams);

        ll.setId(R.id.top_bar_name);
        mName.setTextColor(Color.WHITE);
        mName.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        mName.setGravity(Gravity.LEFT);

        // Combined with single line and END ellipsize, long names are cut with an ellipsis at this
        // width.
        int maxWidthDimen = ResourceUtils.getDimen(R.dimen.live_room_anchor_view_normal_name_max_width);
        setNameMaxWidth(maxWidthDimen);
        mName.setSingleLine();
        mName.setEllipsize(TextUtils.TruncateAt.END);
        mName.setSingleLine();
        LinearLayout.LayoutParams nameTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mName.setLayoutParams(nameTextParams);

        mSubscribeText = new LiveFollowOrLoveView(context);
        // The button has a fixed height and wraps its width.
        ViewGroup.MarginLayoutParams subscribeParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, subscribeHeight);
        subscribeParams.leftMargin = subscribeLeftMargin;
        mSubscribeText.setLayoutParams(subscribeParams);

        ll.addView(mName);
        ll.addView(mSubscribeText);

        addView(mIcon);
        addView(ll);

        addOnlineLayout(context);

        initTrueLoveMedal(context);

        mIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUICallBack != null) {
                    // Code 10 means the avatar was tapped.
                    mUICallBack.onItemViewClick(10, null, null);
                }
            }
        });

        mSubscribeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUICallBack != null) {
                    // Sends 11 only when the callback is a TopBarNewController whose
                    // shouldAttention is true; every other case, including other callback types,
                    // sends 13.
                    if (mUICallBack instanceof TopBarNewController && ((TopBarNewController)mUICallBack).shouldAttention()) {
                        mUICallBack.onItemViewClick(11, null, null);
                    } else {
                        mUICallBack.onItemViewClick(13, null, null);
                    }
                }
            }
        });
    }

    /**
     * Builds the second row: room id text, then the online count with an 8dp gap and an icon on
     * its left, aligned left under the name row.
     */
    private void addOnlineLayout(Context context) {
        LinearLayout onlineLayout = new LinearLayout(context);
        onlineLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTopSid = new YYTextView(context);
        mTopSid.setTextColor(ResourceUtils.getColor(R.color.live_room_anchor_view_text_default_color));
        // Both second-row texts are 12 dip, unlike the name, which is sized in pixels.
        mTopSid.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        FontUtilKt.useDINFont(mTopSid);
        LinearLayout.LayoutParams topSidParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTopSid.setLayoutParams(topSidParams);
        onlineLayout.addView(mTopSid);

        mOnline = new YYTextView(context);
        mOnline.setTextColor(ResourceUtils.getColor(R.color.live_room_anchor_view_text_default_color));
        mOnline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.live_ic_live_room_online),
                null, null, null);
        mOnline.setSingleLine();
        FontUtilKt.useDINFont(mOnline);
        LinearLayout.LayoutParams onlineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        onlineParams.leftMargin = ScreenUtils.getInstance().dip2px(8);
        mOnline.setLayoutParams(onlineParams);
        onlineLayout.addView(mOnline);

        LayoutParams descParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.top_bar_name);
        descParams.addRule(RelativeLayout.BELOW, R.id.top_bar_name);
        descParams.topMargin = ScreenUtils.getInstance().dip2px(4);
        onlineLayout.setLayoutParams(descParams);
        onlineLayout.setId(R.id.top_bar_desc);
        addView(onlineLayout);
    }

    /**
     * A 16dp square medal whose right edge lines up with the avatar and whose bottom sits 2dp
     * above top_bar_back's bottom.
     */
    void initTrueLoveMedal(Context context) {
        mTrueLoveSimpleMedal = new RecycleImageView(context);
        LayoutParams params = new LayoutParams(ResolutionUtils.dip2Px(16), ResolutionUtils.dip2Px(16));
        params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.top_bar_icon);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.top_bar_back);
        params.bottomMargin = ResolutionUtils.dip2Px(2);
        addView(mTrueLoveSimpleMedal, params);
    }

    /**
     * Loads the given url only while the avatar is visible; otherwise it shows the default medal
     * drawable.
     */
    void updateTrueLoveMedal(String icon) {
        if (mIcon.getVisibility() == View.VISIBLE) {
            ImageLoader.loadImage(mTrueLoveSimpleMedal, icon, R.drawable.live_xunzhang_default_bitmap);
        } else {
            ImageLoader.loadImageResource(R.drawable.live_xunzhang_default_bitmap, mTrueLoveSimpleMedal, ImageConfig.defaultImageConfig());
        }
    }

    /**
     * Removes every space, so "Big Star" becomes "BigStar". Null or empty input makes the name
     * INVISIBLE, keeping its space in the row, and clears the text.
     */
    public void updateAnchorName(String name) {
        if (mName == null) {
            return;
        }
        if (!StringUtils.isEmpty(name)) {
            if (mName.getVisibility() != View.VISIBLE) {
                mName.setVisibility(VISIBLE);
            }
            String str = name.replace(" ", "");
            if (!StringUtils.equals(str, mNameStr)) {
                mName.setText(str);
                mNameStr = str;
            }
        } else {
            if (mName.getVisibility() != View.INVISIBLE) {
                mName.setVisibility(View.INVISIBLE);
            }
            if (!StringUtils.equals("", mNameStr)) {
                mName.setText("");
                mNameStr = "";
            }
        }
    }

    /**
     * Reads the current channel from ChannelModel. With no channel or a topASid of 0 the summary
     * stays empty, while topASid 12345 formats as "12345" into the room id string.
     */
    public void updateChanelId() {
        if (mTopSid == null) {
            return;
        }
        ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
        String summary = "";
        if (channelInfo != null && channelInfo.topASid != 0) {
            summary += channelInfo.topASid;
        }
        mTopSid.setText(getContext().getString(R.string.room_info_room_id, summary));
    }

    /**
     * Refreshes the room id on every call. Empty input hides the count as INVISIBLE; otherwise the
     * text is set only when it differs from mNum.
     */
    public void updateOnlineCount(String num) {
        if (mOnline == null) {
            return;
        }
        updateChanelId();
        if (!StringUtils.isEmpty(num)) {
            if (mOnline.getVisibility() != View.VISIBLE) {
                mOnline.setVisibility(VISIBLE);
            }
            if (!StringUtils.equals(num, mNum)) {
                mOnline.setText(num);
                mNum = num;
            }
        } else {
            if (mOnline.getVisibility() != View.INVISIBLE) {
                mOnline.setVisibility(View.INVISIBLE);
            }
            if (!StringUtils.equals("", mNum)) {
                mOnline.setText("");
                mNum = "";
            }
        }
        if (mOnline != null) {
            FontUtilKt.useDINFont(mOnline);
        }
    }

    /**
     * The argument only chooses a state and is never set as text. Null or empty input leaves the
     * button untouched. The double-subscribe string switches to love, and any other text switches
     * to follow.
     */
    public void updateSubscribeText(String str) {
        if (mSubscribeText == null) {
            return;
        }
        if (!StringUtils.isEmpty(str)) {
            mSubscribeText.setVisibility(View.VISIBLE);
            if (str.equals(ResourceUtils.getString(R.string.str_top_mic_double_subscribe))) {
                if (!TextUtils.equals(mSubscribeText.getText(), str)) {
                    // Skips the switch while the flip is running or started, because the flip's
                    // second half switches to love itself.
                    if (mAnimatorSet == null || !(mAnimatorSet.isRunning() || mAnimatorSet.isStarted())) {
                        mSubscribeText.switchToLove();
                    }
                }
            } else {
                mSubscribeText.switchToFollow();
            }
        }
    }

    private void switchToTrueLove() {
        if (mSubscribeText != null) {
            mSubscribeText.switchToLove();
        }
    }

    /**
     * Built lazily on the first flip and reused afterwards.
     */
    private AnimatorSet mAnimatorSet = null;

    private void animateToTrueLove() {
        if (mAnimatorSet == null) {
            // 8000 * 3000 = 24,000,000, which fits in an int. The far camera distance keeps
            // perspective distortion small during the Y rotation.
            mSubscribeText.setCameraDistance(8000 * 3000);
            mAnimatorSet = new AnimatorSet();

            // Two 240ms halves run in sequence, 0 to 90 degrees and then 90 back to 0, for 480ms
            // in total.
            ObjectAnimator leftToMidAnimator = ObjectAnimator.ofFloat(mSubscribeText, "rotationY", 0, 90);
            leftToMidAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            leftToMidAnimator.setDuration(240);

            ObjectAnimator midToRightAnimator = ObjectAnimator.ofFloat(mSubscribeText, "rotationY", 90, 0);
            midToRightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            midToRightAnimator.setDuration(240);
            midToRightAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The state changes when the second half starts, while the button is edge-on
                    // at 90 degrees.
                    switchToTrueLove();
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            mAnimatorSet.playSequentially(leftToMidAnimator, midToRightAnimator);
        }

        // Repeated success calls during a flip do not restart it.
        if (!(mAnimatorSet.isRunning() || mAnimatorSet.isStarted())) {
            MLog.info(TAG, "animate to true love");
            mAnimatorSet.start();
        }
    }

    /**
     * Hides with GONE so the name row collapses, unlike the name and count, which use INVISIBLE.
     */
    public void showSubscribeButton(boolean show) {
        if (show) {
            if (mSubscribeText.getVisibility() != View.VISIBLE) {
                mSubscribeText.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSubscribeText.getVisibility() != View.GONE) {
                mSubscribeText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The avatar is hidden as GONE only when the url is empty and res is negative; an empty url
     * with res 0 or more still shows it.
     */
    public void updateIcon(String url, int index, int res) {
        if (mIcon == null) {
            return;
        }
        if (StringUtils.isEmpty(url) && res < 0) {
            if (mIcon.getVisibility() != View.GONE) {
                mIcon.setVisibility(View.GONE);
            }
            return;
        }

        if (mIcon.getVisibility() == View.GONE) {
            mIcon.setVisibility(View.VISIBLE);
        }

        // IconEx reloads only when url, index or res changed.
        mIcon.updateIcon(url, index, res);
    }

    public void setNameMaxWidth(int maxWidth) {
        if (mName != null) {
            mName.setMaxWidth(maxWidth);
        }
    }

    /**
     * Returns the button's horizontal midpoint in the coordinates of its parent row, not of this
     * view: left 100 and right 160 give 130. Returns 0 when there is no button.
     */
    public int getSubscribeLayoutXOffset() {
        if (mSubscribeText != null) {
            return (mSubscribeText.getLeft() + mSubscribeText.getRight()) / 2;
        }
        return 0;
    }

    public void onSubscribeSuccess() {
        animateToTrueLove();
    }

    /**
     * Avatar that remembers the last url, index and res it loaded, so identical updates skip
     * FaceHelperFactory.loadFace.
     */
    private class IconEx extends CircleImageView {
        private String mUrl;
        private int mIndex;
        private int mRes;

        IconEx(Context context) {
            super(context);
        }

        public void updateIcon(String url, int index, int res) {
            if (!StringUtils.equals(url, mUrl) || index != mIndex || res != mRes) {
                mUrl = url;
                mIndex = index;
                mRes = res;
                FaceHelperFactory.loadFace(url, index, FaceHelperFactory.FaceType.FriendFace, this, ImageConfig.defaultImageConfig(), res);
            }
        }
    }
}
