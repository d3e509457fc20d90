/*
 * Renders a user card's info area from a fixed layout and hands window lifecycle and avatar taps
 * to a UserInfoPresenter it creates itself. Each constructor inflates the layout and looks up the
 * child views once. The presenter then pushes data through the IUserInfoView setters. Most setters
 * ignore a call whose target view or input is missing, so the view keeps what it showed before.
 * The noble medal picks an image by the range its type falls in, and each call rebuilds the
 * horizontal medal row from two reusable image views.
 */
package com.yy.live.module.usercard.useinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.appbase.user.UserInfo;
import com.yy.base.image.CircleImageView;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageConfig;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.yyprotocol.Uint32;
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory;
import com.yy.lite.bizapiwrapper.appbase.ui.widget.marquee.MarqueeLayout;
import com.yy.lite.bizapiwrapper.appbase.ui.widget.marquee.MarqueeTextView;
import com.yy.lite.bizapiwrapper.appbase.util.UserInfoUtilKt;
import com.yy.lite.plugin.live.R;
import com.yy.live.base.TaskCommon;
import com.yy.live.module.noble.model.bean.NobleTypeBean;
import com.yy.live.module.task.MedalModel;
import com.yy.live.module.task.protocol.TaskProtocol;
import com.garvato.core.user.Gender;

import java.util.List;
import java.util.Map;

public class UserInfoView extends YYFrameLayout implements IUserInfoView {

    private static String TAG = "UserInfoView";

    private CircleImageView headView;
    private MarqueeTextView nameTv;
    private RecycleImageView speakForbidIv;
    private RecycleImageView officialIcon;
    private RecycleImageView mNobleIvAnchorCardChange = null;
    private RecycleImageView trueLoveMedal;
    private View nobleLayout;
    private RecycleImageView nobleIv;
    private RecycleImageView mNobleMedal;
    private TextView mAnchorDynamicTv;
    private TextView mCityAndDistance;
    private TextView mFansNum;
    private MarqueeLayout marqueeLayout;
    private LinearLayout mUseInfoIconLayout;
    private LinearLayout mHorizontalMedalLayout;
    private TextView mAgeAndGender;
    private UserInfoPresenter mPresenter;
    /**
     * Two reusable slots for the medal row, indexed by the order in which matching ids appear;
     * setMedalImage creates each slot the first time it is used.
     */
    private RecycleImageView[] medalImages = new RecycleImageView[2];
    private RecycleImageView startaskLevel;
    private RecycleImageView startaskMedal;
    private RecycleImageView mComboTaskMedalIcon;
    private UserInfo userInfo;

    /**
     * All three constructors end in createView, so the presenter and the child views exist before
     * the view can be attached to a window.
     */
    public UserInfoView(Context context) {
        super(context);
        createView(context);
    }

    public UserInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createView(context);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public UserInfoPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Forwards attach and detach to the presenter; mPresenter is set during construction, so it is
     * non-null by the time these run.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPresenter.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.onDetachedFromWindow();
    }

    private void createView(Context context) {
        // The presenter is created before inflation and lookup, so it already exists when initView
        // installs the head click listener that calls it.
        mPresenter = new UserInfoPresenter(this);
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root adds the layout's views to this frame, which is what lets
        // initView find them by id.
        inflater.inflate(R.layout.live_layout_live_room_user_card_info_area, this);
        initView();
    }

    private void initView() {
        // Each lookup casts to the widget type the layout must declare for that id; any other type
        // there throws a ClassCastException during construction.
        headView = (CircleImageView) findViewById(R.id.head);
        nameTv = (MarqueeTextView) findViewById(R.id.nameTxt);
        speakForbidIv = (RecycleImageView) findViewById(R.id.speakForbidIv);
        officialIcon = (RecycleImageView) findViewById(R.id.offical_icon);
        mNobleIvAnchorCardChange = (RecycleImageView) findViewById(R.id.nobleIv_anchorCardChange);
        trueLoveMedal = (RecycleImageView) findViewById(R.id.true_love_medal);
        nobleLayout = findViewById(R.id.noble_layout);
        nobleIv = (RecycleImageView) findViewById(R.id.header_noble_icon);
        mNobleMedal = (RecycleImageView) findViewById(R.id.noble_medal);
        mAnchorDynamicTv = (TextView) findViewById(R.id.anchor_dynamic_tv);
        mCityAndDistance = (TextView) findViewById(R.id.user_info_city_and_distance);
        mFansNum = (TextView) findViewById(R.id.user_info_fansNum);
        marqueeLayout = (MarqueeLayout) findViewById(R.id.layout_marquee);
        mUseInfoIconLayout = (LinearLayout) findViewById(R.id.usf_new_add_icon);
        mHorizontalMedalLayout = (LinearLayout) findViewById(R.id.horizontal_medal);
        mAgeAndGender = (TextView) findViewById(R.id.mAgeView);
        headView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onClickHead();
            }
        });
    }

    @Override
    public void setOfficialIconVisible(boolean visible) {
        if (officialIcon != null) {
            officialIcon.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void setSpeakForbidIvVisible(boolean visible) {
        if (speakForbidIv != null) {
            speakForbidIv.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void setHeadIcon(String url) {
        // Loads the avatar by URL with default_portrait as placeholder; the two-argument overload
        // goes through FaceHelperFactory with a face id as a friend face instead.
        if (headView != null) {
            ImageLoader.loadImage(headView, url, R.drawable.default_portrait);
        }
    }

    @Override
    public void setHeadIcon(String url, int faceId) {
        if (headView != null) {
            FaceHelperFactory.loadFace(url, faceId, FaceHelperFactory.FaceType.FriendFace, headView,
                ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
        }
    }

    @Override
    public void setCityAndDistance(String city, String distance) {
        // Both parts must be non-empty, or the label keeps its previous text. For city "A" and
        // distance "3km" the label reads "A | 3km".
        if (mCityAndDistance != null && !FP.empty(city) && !FP.empty(distance)) {
            MLog.info(TAG, "setCityAndDistance: city = %s, distance = %s", city,
                distance);
            String text = String.format("%s | %s", city, distance);
            mCityAndDistance.setText(text);
        }
    }

    @Override
    public void setName(String name) {
        // A null name leaves the earlier text in place, while an empty string still clears it;
        // setSign follows the same rule.
        if (nameTv != null && name != null) {
            nameTv.setText(name);
        }
    }

    @Override
    public void setSign(String sign) {
        if (mAnchorDynamicTv != null && sign != null) {
            mAnchorDynamicTv.setText(sign);
        }
    }

    @Override
    public void setFansNumText(String fansNum) {
        // Unlike setName, this passes the value through even when it is null.
        if (mFansNum != null) {
            mFansNum.setText(fansNum);
        }
    }

    @Override
    public void setGenderAndAge(Gender gender, int age) {
        // An age of 0 hides the badge whatever the gender. Otherwise the formatted age is set
        // first, then gender picks the female or male background and shows the badge. Unknown
        // hides it even though its text was already updated.
        if (age != 0) {
            mAgeAndGender.setText(UserInfoUtilKt.formatIntAge(age));
            if (gender == Gender.Female) {
                mAgeAndGender.setVisibility(View.VISIBLE);
                mAgeAndGender.setBackgroundResource(R.drawable.live_bg_personal_page_female);
            } else if (gender == Gender.Male) {
                mAgeAndGender.setVisibility(View.VISIBLE);
                mAgeAndGender.setBackgroundResource(R.drawable.live_bg_personal_page_male);
            } else if (gender == Gender.Unknown) {
                mAgeAndGender.setVisibility(View.GONE);
            }
        } else {
            mAgeAndGender.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNobleType(NobleTypeBean bean) {
        // Only type, level and extendInfo are read from the bean, which must be non-null.
        judgeShowOrHideNobleMedal(bean.type, bean.level, bean.extendInfo);
    }

    /**
     * Picks the noble medal by type range: 1 to 999 loads TaskCommon.vulgarResIds2(type), anything
     * above 1000 loads vulgarResIds(type, level), and 0, negatives and exactly 1000 hide it. For
     * example, type 5 takes the first branch, 1001 the second and 1000 the third.
     */
    public void judgeShowOrHideNobleMedal(int type, int level, Map<String, String> extendInfo) {
        if (null == mNobleMedal) {
            return;
        }

        if (type > 0 && type < 1000) {
            if (mNobleMedal.getVisibility() != View.VISIBLE) {
                mNobleMedal.setVisibility(View.VISIBLE);
            }
            int noblePadgeId = TaskCommon.vulgarResIds2(type);
            ImageLoader
                .loadImageResource(noblePadgeId, mNobleMedal, ImageConfig.defaultImageConfig());
        } else if (type > 1000) {
            if (mNobleMedal.getVisibility() != View.VISIBLE) {
                mNobleMedal.setVisibility(View.VISIBLE);
            }
            int rich = TaskCommon.vulgarResIds(type, level);
            ImageLoader.loadImageResource(rich, mNobleMedal, ImageConfig.defaultImageConfig());
        } else {
            if (mNobleMedal.getVisibility() != View.GONE) {
                mNobleMedal.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showMedalIds(List<Uint32> medalIds) {
        if (mHorizontalMedalLayout == null) {
            return;
        }
        // A null or empty list clears the row and hides it.
        if (FP.empty(medalIds)) {
            mHorizontalMedalLayout.removeAllViews();
            mHorizontalMedalLayout.setVisibility(View.GONE);
            return;
        }
        // Old medal views must be removed before adding again, because setMedalImage reuses the
        // same image views, and adding a view whose parent is still this layout would fail.
        mHorizontalMedalLayout.removeAllViews();
        // i counts only matched ids, so it gives both the slot index and the position of the next
        // medal; ids that do not match use no slot.
        int i = 0;
        for (Uint32 medalId : medalIds) {
            // only these two medal ids are shown on the card
            if (medalId.intValue() == 200101
                || medalId.intValue() == 200102) {
                String medalUrl = MedalModel.INSTANCE
                    .getMedalIdUrl(medalId.intValue(),
                        TaskProtocol.MEDAL_TYPE.MOB_DATA_CARD);
                setMedalImage(i, medalUrl);
                i++;
            }
        }
        // The row is made visible for any non-empty list, even when none of its ids matched and
        // the row stays empty.
        if (mHorizontalMedalLayout.getVisibility() != View.VISIBLE) {
            mHorizontalMedalLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the slot's image view to the row as an 18dp square and loads medalUrl into it, with the
     * default medal bitmap as placeholder. The view is kept in medalImages and reused on later
     * calls. Only slot 0 gets 5dp margins on both sides, so slot 1 follows right after that
     * margin.
     */
    private void setMedalImage(int iconIndex, String medalUrl) {
        if (medalImages[iconIndex] == null) {
            medalImages[iconIndex] = new RecycleImageView(getContext());
        }
        int dp18 = ResolutionUtils.dip2Px(18);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp18, dp18);
        if (iconIndex == 0) {
            lp.rightMargin = ResolutionUtils.dip2Px(5);
            lp.leftMargin = ResolutionUtils.dip2Px(5);
        }
        mHorizontalMedalLayout.addView(medalImages[iconIndex], lp);
        ImageLoader.loadImage(medalImages[iconIndex],
            medalUrl, R.drawable.live_xunzhang_default_bitmap);
    }

    @Override
    public void updateTrueLoveMedal(String medalUrl) {
        MLog.info(TAG, "updateTrueLoveMedal : medalUrl=" + medalUrl);
        // A null URL hides the medal; any other value, an empty one included, shows the medal and
        // loads the image.
        if (medalUrl == null) {
            trueLoveMedal.setVisibility(GONE);
        } else {
            trueLoveMedal.setVisibility(VISIBLE);
            ImageLoader.loadImage(trueLoveMedal, medalUrl,
                R.drawable.live_xunzhang_default_bitmap);
        }
    }
}
