/*
 * Builds and fills a user profile screen: inflation wires every click to the ProfileController,
 * and the asynchronous results the controller receives are pushed back through the public
 * on...Result and update methods. Each callback first checks that its user id matches the one
 * shown, so results for another profile are ignored. State shared across callbacks (fans count,
 * following and friend counts, live flag, signature expansion) lives in fields, so later results
 * build on earlier ones. Follow and unfollow results change the fans count locally by one instead
 * of asking again. The ViewProvider supplies the two tab pages and the menu dialog.
 */
package com.yy.yylite.module.profile.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.appbase.CoreError;
import com.yy.appbase.live.param.LiveParam;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.appbase.profile.ProfileUserInfo;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.appbase.ui.widget.tab.PagerSlidingTabStrip;
import com.yy.appbase.user.UserInfo;
import com.yy.base.image.CircleImageView;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageConfig;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.DimensUtils;
import com.yy.base.utils.EmptyUtils;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.ui.FaceHelperFactory;
import com.yy.framework.core.ui.dialog.menu.DialogMenuItem;
import com.yy.yylite.R;
import com.yy.yylite.commonbase.hiido.HiidoEventBuilder;
import com.yy.yylite.commonbase.hiido.HiidoReporter;
import com.yy.yylite.login.ui.PortraitLoader;
import com.garvato.core.user.Gender;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ProfilePager extends YYFrameLayout implements ObservableScrollView.OnScrollChangedListener {
    /**
     * Last profile details accepted by updateProfileInfo; stays null until then, and the
     * live-status click does nothing while it is null.
     */
    private ProfileUserInfo profileInfo;
    /**
     * Set once in init by comparing the shown uid with the logged-in uid; it picks header art,
     * title text and the edit-versus-more button.
     */
    private boolean isSelf = false;
    private ObservableScrollView scrollView;
    private TextView liveStatusText;
    private ImageView audioStreamIcon;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private ProfilePagerAdapter pagerAdapter;
    private TextView fansNumText, focusNumText, pageTitleText, signatureText, tvFollow, nickNameText, ageText;
    private CircleImageView headImage;
    private View portraitView, rootView, expandSignatureButton, closeSignatureButton, followLayout;
    private View followIcon;
    private LinearLayout liveStatusLayout;
    private SimpleTitleBar titleBar;
    /**
     * Starts as the logged-in uid, so the attribute constructors show the own profile id; init
     * replaces it with the controller's uid.
     */
    private long uid = LoginUtil.INSTANCE.getUid();
    /**
     * The focus total shown is followingCount plus friendCount; each is filled by its own
     * callback, so the sum is only complete once both have arrived.
     */
    private long followingCount = 0;
    private long friendCount = 0;
    private boolean isLiving;
    /**
     * Kept across user-info refreshes so a reloaded long signature keeps the expanded or collapsed
     * state the user chose.
     */
    private boolean signatureExpanded = false;
    /**
     * Changed by onFansNumResult and by one step per follow or unfollow; a click on the fans text
     * opens the list only while it is above zero.
     */
    private int fansCount = 0;
    /**
     * True only when the user info has a 640x640 icon URL; it gates opening the large portrait on
     * a head click.
     */
    private boolean hasHeadIcon = false;
    /**
     * Never assigned here, so onScrollViewChanged works with zero unless this changes.
     */
    private int maxScrollHeight = 0;
    private ProfileController controller;
    private RecycleImageView headerBgImage;
    private UserInfo userInfo;

    private ProfileViewProvider viewProvider;

    public ProfilePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    public ProfilePager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, null);
    }

    public ProfilePager(Context context, ProfileController controller, ProfileViewProvider viewProvider) {
        super(context);
        this.controller = controller;
        this.viewProvider = viewProvider;
        init(context, null);
    }

    private void init(Context context, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_profile, this);
        // The attribute constructors have no controller to take the user from: the layout stays
        // as inflated.
        if (controller == null) {
            return;
        }
        // The uid must be taken before any view setup, because isSelf and every callback filter
        // depend on it.
        uid = controller.getUid();
        isSelf = uid == LoginUtil.INSTANCE.getUid();
        scrollView = (ObservableScrollView) rootView.findViewById(R.id.document_scrollview);

        portraitView = rootView.findViewById(R.id.profile_portrait);
        // Own profile and other users' profiles get different header and portrait backgrounds.
        rootView.findViewById(R.id.layout_user_info_header).setBackgroundResource(isSelf ? R.drawable.bg_profile_header : R.drawable.bg_profile_header_anchor);
        rootView.findViewById(R.id.profile_portrait_bg).setBackgroundResource(isSelf ? R.drawable.bg_profile_portrait : R.drawable.bg_profile_portrait_anchor);
        // Cached info lets the header fill at once; the final onUserInfoResult call in init
        // renders it.
        userInfo = controller.getUserInfo(uid);
        headerBgImage = (RecycleImageView) rootView.findViewById(R.id.iv_header_bg);
        nickNameText = ((TextView) rootView.findViewById(R.id.nickName));
        signatureText = ((TextView) rootView.findViewById(R.id.signature));
        fansNumText = ((TextView) rootView.findViewById(R.id.fans_num));
        fansNumText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With zero fans there is no list to open, so the click is ignored.
                if (fansCount > 0)
                    controller.openFansList(uid);
            }
        });
        expandSignatureButton = rootView.findViewById(R.id.btn_personal_page_signature);
        closeSignatureButton = rootView.findViewById(R.id.btn_close_signature);

        expandSignatureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureExpanded = true;
                // Expanded signature shows up to 5 lines; collapsing returns it to 1 line and
                // swaps the two buttons back.
                signatureText.setMaxLines(5);
                expandSignatureButton.setVisibility(View.GONE);
                closeSignatureButton.setVisibility(View.VISIBLE);
            }
        });
        closeSignatureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureExpanded = false;
                signatureText.setMaxLines(1);
                expandSignatureButton.setVisibility(View.VISIBLE);
                closeSignatureButton.setVisibility(View.INVISIBLE);
            }
        });

        headImage = (CircleImageView) rootView.findViewById(R.id.head);
        headImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The large portrait is built from the 640x640 URL and icon index, so it opens
                // only once user info has that URL.
                if (hasHeadIcon && userInfo != null) {
                    String url = FaceHelperFactory.getFaceUrl(userInfo.iconUrl_640_640, userInfo.iconIndex);
                    controller.showPortrait(url);
                }
            }
        });

        ageText = (TextView) rootView.findViewById(R.id.age);
        focusNumText = ((TextView) rootView.findViewById(R.id.foucs_num));
        tvFollow = ((TextView) rootView.findViewById(R.id.tv_follow));
        followIcon = rootView.findViewById(R.id.follow_iv);
        followLayout = rootView.findViewById(R.id.layout_follow);
        // When following is disabled by the controller the follow area is hidden and no listener
        // is attached.
        if (controller.isFollowEnabled()) {
            followLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The follow icon is visible exactly when updateFollowButton last got false,
                    // so a visible icon means not yet followed; the two labels tell those cases
                    // apart.
                    if (followIcon.getVisibility() == View.VISIBLE) {
                        HiidoReporter.report(HiidoEventBuilder.obtain().eventId("50901").label("0003"));
                    } else {
                        HiidoReporter.report(HiidoEventBuilder.obtain().eventId("50901").label("0004"));
                    }

                    // Passes true to ask for a follow when not followed and false to ask for an
                    // unfollow; the button only changes when onFollowResult or onUnfollowResult
                    // reports success.
                    controller.toggleFollow(followIcon.getVisibility() == View.VISIBLE);

                }
            });
            followLayout.setVisibility(View.VISIBLE);
        } else {
            followLayout.setVisibility(View.GONE);
        }

        // Order matters: the title bar and live-status views must be found before refreshHeader
        // and the later callbacks touch them, and the pager must exist before user info is
        // applied.
        initTitleBar();
        initLiveStatus();
        refreshHeader();
        updateGenderAge();

        initViewPager();
        // Renders the cached user info through the same path used for later network results, with
        // no error.
        onUserInfoResult(uid, userInfo, null);
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.profile_pager);

        // Forwards page changes to the adapter so it knows which page is current.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int pos) {
                pagerAdapter.selectPage(pos);
            }

            @Override
            public void onPageScrolled(final int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // init tabstrip
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.profile_tab_title);
        initTabStrip();

        // Two tabs are built: index 0 is the anchor works page and index 1 the profile detail
        // page, with matching titles.
        pagerAdapter = new ProfilePagerAdapter(getContext());
        ArrayList<String> titles = new ArrayList<String>();
        titles.add("");
        titles.add("");


        ArrayList<View> views = new ArrayList<>();
        views.add(viewProvider.getAnchorWorksPager());
        views.add(viewProvider.getProfileDetailPager());
        setPagerData(titles, views);
    }

    private void setPagerData(ArrayList<String> titles, ArrayList<View> contentViews) {
        // The adapter must be set on the ViewPager before the tab strip is bound to it, because
        // the strip reads its tabs from the pager's adapter.
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

        if (pagerAdapter != null) {
            pagerAdapter.setData(titles, contentViews);
            tabStrip.notifyDataSetChanged();
            // ViewPager does not report onPageSelected for the first page on its own, so page 0 is
            // selected by hand.
            pagerAdapter.selectPage(0);
        }
    }

    private void initTabStrip() {
        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        // Screens under 720 pixels wide get 15dp strip padding and 6dp tab padding; wider screens
        // get 20dp and 15dp.
        if (widthPixels < 720) {
            tabStrip.setPadding(DimensUtils.dpToPx(15), 0, DimensUtils.dpToPx(15), 0);
            tabStrip.setTabPaddingLeftRight(DimensUtils.dpToPx(6));
        } else {
            tabStrip.setPadding(DimensUtils.dpToPx(20), 0, DimensUtils.dpToPx(20), 0);
            tabStrip.setTabPaddingLeftRight(DimensUtils.dpToPx(15));
        }
        tabStrip.setTabIndicator(null, 0);
        tabStrip.setShouldExpand(true);
        tabStrip.setUseFadeEffect(true);
        tabStrip.setFadeEnabled(true);
        tabStrip.setZoomMax(0.1f);
        tabStrip.setTextColor(Color.parseColor(""));
        tabStrip.setPressTextColor(Color.parseColor(""));
        tabStrip.setIndicatorColor(Color.parseColor(""));
    }

    private void initTitleBar() {
        pageTitleText = (TextView) rootView.findViewById(R.id.page_title);
        if (isSelf) {
            pageTitleText.setText("");
        } else {
            pageTitleText.setText("");
        }

        titleBar = (SimpleTitleBar) rootView.findViewById(R.id.sticky_title_bar);
        titleBar.setBottomLineVisibility(false);
        titleBar.setRightLayout(R.layout.layout_title_bar_right_anchor_info);
        titleBar.getLeftView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.goBack();
            }
        });
        // The icon is chosen here and the click handler below checks the same login-and-self
        // condition at click time, so edit and more stay consistent.
        updateMoreButton();

        titleBar.setLeftBtn(R.drawable.icon_nav_back);
        titleBar.findViewById(R.id.iv_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user on their own profile edits it; everyone else gets the more
                // menu.
                if (LoginUtil.INSTANCE.isLogined() && isSelf) {
                    controller.openEditProfile(uid);
                } else {
                    showMoreMenu(v.getContext());
                }
            }
        });
    }

    private void refreshHeader() {
    }

    private void showMoreMenu(Context context) {
        DialogMenuItem report = new DialogMenuItem("", new DialogMenuItem.DialogMenuItemListener() {

            @Override
            public void onClick() {
                // Reporting is checked in order: network first, then login, and a user who is not
                // logged in is sent to login instead.
                if (!isNetworkAvailable()) {
                    Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
                } else if (LoginUtil.INSTANCE.isLogined()) {
                    Logger.info(this, "[toImUserReportActivity] mUid=" + uid);
                    // Both the reporter and the reported uid must be positive; otherwise the
                    // report is dropped and only logged.
                    if (uid > 0 && LoginUtil.INSTANCE.getUid() > 0) {
                        controller.reportUser(LoginUtil.INSTANCE.getUid(), uid);
                        Logger.info(this, "toImUserReportActivity anchorUid = " + uid);
                    } else {
                        Logger.info("ProfilePager", "anchorUid = " + uid + "UserId = " + LoginUtil.INSTANCE.getUid());
                    }
                } else {
                    controller.toLogin();
                }
            }
        });

        List<DialogMenuItem> menuItems = new ArrayList<DialogMenuItem>();
        // The report item is added only for other users, so on the own profile the dialog opens
        // with an empty item list.
        if (!isSelf) {
            menuItems.add(report);
        }
        // Without a ViewProvider or its dialog manager no menu is shown.
        if (viewProvider != null && viewProvider.getDialogLinkManager() != null) {
            viewProvider.getDialogLinkManager().showMenuDialog("", menuItems, "", true, true);
        }
    }

    private void updateMoreButton() {

        // Same condition as the more-button click: logged in and own profile shows the edit icon.
        if (LoginUtil.INSTANCE.isLogined() && isSelf) {
            ((ImageView) titleBar.findViewById(R.id.iv_more)).setImageResource(R.drawable.btn_edit_black);

        } else {
            ((ImageView) titleBar.findViewById(R.id.iv_more)).setImageResource(R.drawable.btn_more_black);

        }
    }


    private void initLiveStatus() {

        liveStatusText = (TextView) rootView.findViewById(R.id.liveStatus);
        liveStatusLayout = (LinearLayout) rootView.findViewById(R.id.liveStatusLayout);
        liveStatusLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joining is allowed only after profile details arrived and they said the user is
                // live.
                if (profileInfo != null && isLiving()) {
                    HiidoReporter.report(HiidoEventBuilder.obtain().eventId("50901").label("0001"));

                    // The channel parameters come from the accepted profile details; the speed
                    // template and size ratio are set after creation.
                    LiveParam liveParam = LiveParam.create(profileInfo.topId, profileInfo.subId, "", profileInfo.liveTemplate, profileInfo.liveType, null);
                    liveParam.speedTpl = profileInfo.speedTpl;
                    liveParam.sizeRatio = profileInfo.sizeRatio;
                    controller.joinChannel(liveParam);
                }
            }
        });
        audioStreamIcon = (ImageView) rootView.findViewById(R.id.iv_audio_stream);
    }

    private void updateFollowButton(boolean isFocused) {

        // Followed hides the follow icon; not followed shows it, which the follow click reads back
        // as the current state.
        if (isFocused) {
            tvFollow.setText("");
            followIcon.setVisibility(View.GONE);
        } else {
            tvFollow.setText("");
            followIcon.setVisibility(View.VISIBLE);
        }
    }


    public void onBookAnchorBatchResult(long anchorUid, Map<Long, Boolean> friendList) {
        if (!Logger.isLogLevelAboveDebug()) {
            Logger.debug(this, "onQueryBookAnchorBatchResult anchorUid=" + anchorUid + ",friendList=" + friendList);
        }
        // Only a batch queried for the logged-in user that contains this profile's uid changes the
        // follow button.
        if (anchorUid == LoginUtil.INSTANCE.getUid() && friendList != null
                && friendList.size() > 0 && friendList.containsKey(uid)) {
            updateFollowButton(friendList.get(uid));
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Lets the controller release what it holds for this pager when the view is recycled.
        controller.onPagerRecycle();

    }


    public void updateProfileInfo(ProfileUserInfo profileInfo) {
        // Details for another uid are dropped without any change.
        if (uid == profileInfo.uid) {
            this.profileInfo = profileInfo;

            // roomId is preferred; roomIdLong is used only when roomId is not positive, e.g.
            // roomId 0 and roomIdLong 123 shows 123.
            long room = this.profileInfo.roomId > 0 ? this.profileInfo.roomId : this.profileInfo.roomIdLong;
            // The room row is only ever made visible here, never hidden again, so a later result
            // without a room keeps the old number on screen.
            if (room > 0) {
                TextView idView = (TextView) rootView.findViewById(R.id.room_id);
                rootView.findViewById(R.id.room_id_layout).setVisibility(View.VISIBLE);
                if (room > 0) {
                    idView.setText(String.valueOf(room));
                } else {
                    idView.setText("");
                }
            }

            // The signed channel row is hidden when that text is empty and shown with the text
            // otherwise.
            if (EmptyUtils.isEmpty(this.profileInfo.signCh)) {
                ((View) rootView.findViewById(R.id.sign_channel_layout)).setVisibility(View.GONE);
            } else {
                ((View) rootView.findViewById(R.id.sign_channel_layout)).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.sign_channel)).setText(this.profileInfo.signCh);
            }

            // Only the value 1 counts as live; any other value takes the not-live path.
            if (this.profileInfo.isLiving == 1) {
                setLiveShowStatus(true);
            } else {
                setLiveShowStatus(false);
            }

        }
    }

    private void updateGenderAge() {

        if (null != userInfo) {
            // Male and female get their own badge background; any other gender hides the badge.
            if (userInfo.gender == Gender.Male) {
                ageText.setVisibility(View.VISIBLE);
                ageText.setBackgroundResource(R.drawable.bg_personal_page_male);
            } else if (userInfo.gender == Gender.Female) {
                ageText.setVisibility(View.VISIBLE);
                ageText.setBackgroundResource(R.drawable.bg_personal_page_female);
            } else {
                ageText.setVisibility(View.GONE);
                ageText.setText("");
            }
            // The age text is set after the gender branch, so it also overwrites the empty text
            // set for an unknown gender, though that badge stays hidden.
            ageText.setText(getAgeFromBirthday(userInfo.birthday));

        }

    }

    /**
     * 显示主播直播状态
     *
     * @param isLiveShowStatus true-直播状态，false-下播状态
     */
    private void setLiveShowStatus(boolean isLiveShowStatus) {
        Logger.info("ProfilePager", "isLiveShowStatus = " + isLiveShowStatus);
        audioStreamIcon.setVisibility(View.VISIBLE);
        // The audio icon's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable audioAnim = (AnimationDrawable) audioStreamIcon.getDrawable();
        isLiving = isLiveShowStatus;
        if (isLiving) {
            liveStatusLayout.setVisibility(View.VISIBLE);
            liveStatusLayout.setBackgroundResource(R.drawable.btn_yellow_person_page_selector);
            Drawable drawable = getResources().getDrawable(
                    R.drawable.page_icon_live_arrow_living);
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // set to its minimum size first.
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(), drawable.getMinimumHeight());
            audioStreamIcon.setVisibility(View.VISIBLE);
            liveStatusText.setCompoundDrawables(null, null, drawable, null);
            liveStatusText.setPadding((int) DimensUtils.dpToPxFloat(6, getContext()), 0, 0, 0);
            liveStatusText.setText(getContext().getString(R.string.str_living));
            liveStatusText.setTextColor(Color.BLACK);
            audioAnim.start();
        } else {
            liveStatusLayout.setVisibility(View.GONE);
            // Not live hides the status layout and stops the animation, but the audio icon stays
            // visible from the first line of this method.
            audioAnim.stop();
        }
    }

    //根据生日返回年龄
    public static String getAgeFromBirthday(int birthday) {
        String age = String.valueOf(18);
        // Any value below 1000 gives the fixed age 18, e.g. 0 or 500 both return "18".
        if (birthday < 1000) {
            return age;
        } else {
            // Otherwise the first four decimal digits are read as a year and subtracted from the
            // current calendar year.
            return String.valueOf((Calendar.getInstance().get(Calendar.YEAR)
                    - Integer.valueOf(String.valueOf(birthday).substring(0, 4))));
        }
    }

    public void onUserInfoResult(long anchorUid, UserInfo userInfo, CoreError error) {
        // Results for another uid are ignored; a null userInfo still replaces the field but leaves
        // every view as it was.
        if (uid == anchorUid) {
            this.userInfo = userInfo;
            if (this.userInfo != null && rootView != null && getContext() != null) {
                // reserve1 wins over nickName when not empty; the next check falls back to
                // nickName if the shown text is still empty.
                if (EmptyUtils.isEmpty(userInfo.reserve1)) {
                    setNickName(userInfo.nickName);
                } else {
                    setNickName(this.userInfo.reserve1);
                }
                if (!EmptyUtils.isEmpty(userInfo.nickName) && EmptyUtils.isEmpty(nickNameText.getText())) {
                    setNickName(userInfo.nickName);
                }
                if (signatureText != null) {
                    rootView.findViewById(R.id.signature_layout).setVisibility(View.VISIBLE);
                    signatureText.setVisibility(View.VISIBLE);
                    // Both signature buttons are reset first, so a short or empty signature never
                    // keeps an expand or close button from an earlier result.
                    expandSignatureButton.setVisibility(View.GONE);
                    closeSignatureButton.setVisibility(View.INVISIBLE);
                    if (!EmptyUtils.isEmpty(userInfo.description)) {
                        signatureText.setText(userInfo.description);

                        // Only signatures longer than 20 characters get a button, and which one
                        // follows signatureExpanded.
                        if (userInfo.description.length() > 20) {
                            if (signatureExpanded) {
                                expandSignatureButton.setVisibility(View.GONE);
                                closeSignatureButton.setVisibility(View.VISIBLE);
                            } else {
                                expandSignatureButton.setVisibility(View.VISIBLE);
                                closeSignatureButton.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        // With no description the logged-in user sees a fixed text on their own
                        // profile, while others' profiles hide the signature.
                        if (isCurrentUser(anchorUid)) {
                            signatureText.setText("\u4f60\u8fd8\u6ca1\u586b\u5199\u4e2a\u4eba\u8bf4\u660e");
                        } else {
                            signatureText.setVisibility(View.GONE);
                        }
                    }
                }
                String iconUrl = this.userInfo == null ? "" : this.userInfo.iconUrl_100_100;
                if (null != iconUrl) {
                    PortraitLoader.loadPortrait(this.userInfo.iconUrl_100_100,this.userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace,headImage, ImageConfig.defaultImageConfig(),R.drawable.bg_null, R.drawable.default_portrait);
                }
                // Recomputed on every result, so a later result without the large URL turns the
                // portrait click off again.
                if (!EmptyUtils.isEmpty(userInfo.iconUrl_640_640)) {
                    hasHeadIcon = true;
                } else {
                    hasHeadIcon = false;
                }
                // Gender and age are redone because the user info just changed.
                refreshHeader();
                updateGenderAge();
            }
        }
    }

    private void setNickName(String nickName) {
        if (!EmptyUtils.isEmpty(nickName)) {
            nickNameText.setText(nickName);
        } else {
            nickNameText.setText("");
        }
    }

    public void onFansNumResult(int result, long anchorUid, int num) {
        if (uid == anchorUid) {
            // Only a result of 0 with a count of zero or more is applied; anything else keeps the
            // previous count.
            if (result == 0 && num >= 0) {
                fansCount = num;
                fansNumText.setText(StringUtils.formatCount(fansCount) + getContext().getString(R.string.str_fans_number));
            }
        }
    }

    public void onAttentionNumResult(long anchorUid, long num) {
        Logger.info(this, "onQueryAttentionFriendNumResult uid=" + anchorUid + ", count=" + num);
        if (anchorUid == uid) {
            friendCount = num;
            // The shown total is the sum of both halves, e.g. 3 followed plus 2 friends shows 5; a
            // zero total shows "0" and removes the click.
            if ((followingCount + friendCount > 0)) {
                focusNumText.setText(followingCount + friendCount + getContext().getString(R.string.str_foucs_number));
                focusNumText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((followingCount + friendCount > 0)) {
                        }
                    }
                });
            } else {
                focusNumText.setText("0" + getContext().getString(R.string.str_foucs_number));
                focusNumText.setOnClickListener(null);
            }
        }
    }

    public void onFollowingNumResult(long anchorUid, long num) {
        if (uid == anchorUid) {
            followingCount = num;
            // Same sum as onAttentionNumResult, but this listener opens the follow list when the
            // total is above zero.
            if ((followingCount + friendCount > 0)) {
                focusNumText.setText(followingCount + friendCount + getContext().getString(R.string.str_foucs_number));
                focusNumText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((followingCount + friendCount > 0))
                            controller.openFollowList(uid);

                    }
                });
            } else {
                focusNumText.setText("0" + getContext().getString(R.string.str_foucs_number));
                focusNumText.setOnClickListener(null);
            }
        }
    }

    /**
     * 是否当前登录用户的资料页
     */
    protected boolean isCurrentUser(long anchorUid) {
        // Unlike isSelf, this needs an active login and reads the uid at call time.
        return LoginUtil.INSTANCE.isLogined() && LoginUtil.INSTANCE.getUid() == anchorUid;
    }

    @Override
    public void onExit() {
        super.onExit();

    }

    public void onUnfollowResult(long anchorUid, boolean result) {
        // A failed unfollow changes nothing; success shows the button as not followed and lowers
        // fans by one.
        if (result) {
            updateFollowButton(false);
            updateFansCount(false);
        }
    }

    @Override
    public void onScrollViewChanged(int left, int top, int oldleft, int oldTop) {
        // Title bar fades with scroll: fully transparent with no title at or above the top, fully
        // opaque with the nickname as title past maxScrollHeight.
        if (top <= 0) {
            titleBar.setBackgroundColor(Color.argb(0, 254, 254, 254));
            titleBar.setTitlte("");
        } else if (top > 0 && top < maxScrollHeight) {
            // The alpha grows in proportion to the scroll, e.g. top 50 of a 100 maximum gives 127.
            float alpha = ((float) top / maxScrollHeight) * 255;
            titleBar.setTitlte("");
            titleBar.setBackgroundColor(Color.argb((int) alpha, 254, 254, 254));
        } else {
            // With maxScrollHeight at 0 any positive scroll lands here.
            titleBar.setBackgroundColor(Color.argb(255, 254, 254, 254));
            titleBar.setTitlte(nickNameText.getText().toString());
        }
    }

    /**
     * 调用关注接口的回调
     */
    public void onFollowResult(long anchorUid, boolean result, String nickName) {
        // anchorUid and nickName are not checked, so any successful follow result updates this
        // screen.
        if (result) {
            // 关注成功
            updateFollowButton(true);
            updateFansCount(true);
        }
    }

    /**
     * 刷新粉丝数量
     *
     * @param follow true or false
     */
    public void updateFansCount(Boolean follow) {

        // Moves the local count by one without a new query, e.g. 10 fans becomes 11 after a follow
        // and 9 after an unfollow.
        if (follow) {
            fansCount++;
            fansNumText.setText(StringUtils.formatCount(fansCount) + getContext().getString(R.string.str_fans_number));
        } else {
            fansCount--;
            fansNumText.setText(StringUtils.formatCount(fansCount) + getContext().getString(R.string.str_fans_number));
        }
    }


}
