/*
 * Shows one user's profile details: nickname, level and credits, room id, signed channel, noble
 * and entertainment badges, and a single owned channel card. It is built around a presenter, which
 * supplies the uid and user info at creation and later pushes results back through the public
 * callbacks. Every user-specific callback compares its uid with this page's uid, so that results
 * for other users are ignored. The channel flow runs in a fixed order. A channel list arrives,
 * updateChannelSection picks one channel into the shared channels list and binds it, and the ids
 * are then sent for a live-status query. A later status result updates that same list entry and
 * rebinds the card.
 */
package com.yy.yylite.module.profile.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.appbase.CoreError;
import com.yy.appbase.channel.entry.EnterChannelParam;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.appbase.profile.ProfileUserInfo;
import com.yy.appbase.user.UserInfo;
import com.yy.base.image.RecycleImageView;
import com.yy.base.image.RoundConerImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.CollectionUtils;
import com.yy.base.utils.DimenUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.net.ProcessUtils;
import com.yy.live.module.noble.model.NobleIconHelper;
import com.yy.live.module.noble.model.bean.NobleTypeBean;
import com.yy.live.module.noble.model.role.AdminInfo;
import com.yy.yylite.R;
import com.yy.yylite.commonbase.hiido.HiidoEventBuilder;
import com.yy.yylite.commonbase.hiido.HiidoReporter;
import com.garvato.core.profile.MyChannelInfo;
import com.garvato.core.user.Gender;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>个人主页的详细信息界面</p>
 *
 */
public class ProfileDetailPager extends YYFrameLayout {

    /**
     * The container that holds the single channel card, which is tagged "channel_item" when
     * initView creates it.
     */
    private ViewGroup channelLayout;

    /**
     * unique uid for the user whose profile is showing
     */
    private long uid = LoginUtil.INSTANCE.getUid();
    /**
     * The latest profile accepted by bindProfileInfo, which stores it only when its uid matches
     * this page.
     */
    private ProfileUserInfo profileInfo;
    private UserInfo userInfo;
    private RecycleImageView nobleIcon;
    private RecycleImageView nobleLevelIcon;
    /**
     * 主播的频道房间号
     */
    private long roomId;
    /**
     * if already reported to Hiido
     */
    private boolean hasReported = false;
    /**
     * if this profile is of the logged in user
     */
    private boolean isSelf = false;
    /**
     * Rebuilt on every onQueryUserInfo call and used there to draw the level image.
     */
    private com.yy.appbase.profile.level.LevelHelper levelHelper;
    private View channelTitleLayout;
    /**
     * After updateChannelSection runs, this list holds exactly one entry, the chosen channel, and
     * that entry may be null.
     */
    private List<MyChannelInfo> channels = new ArrayList<MyChannelInfo>();

    private View rootView;
    private ProfileDetailPresenter presenter;
    private com.yy.framework.core.ui.PageManager pageManager;

    public ProfileDetailPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, null);
    }

    public ProfileDetailPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context, null);
    }
    
    /**
     * This is the only constructor that sets the presenter, and it attaches to the presenter
     * before initView asks it for the uid and the user info.
     */
    public ProfileDetailPager(Context context, ProfileDetailPresenter presenter, final com.yy.framework.core.ui.PageManager pageManager) {
    	super(context);
    	this.presenter = presenter;
    	presenter.attach(this);
    	this.pageManager = pageManager;
    	initView(context, null);
    }

    private void initView(Context context, Bundle b) {

        // Attaching the layout to this view makes rootView the pager itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_profile_detail, this);

        // user click this profile pager
        uid = presenter.getUid();

        // same person
        isSelf = uid == LoginUtil.INSTANCE.getUid();

        // Whatever the presenter already has is drawn straight away by the onQueryUserInfo call at
        // the end; a null value makes that call return early.
        userInfo = presenter.getUserInfo(uid);

        // 点击channel title 进入频道列表页面
        channelLayout = rootView.findViewById(R.id.channel_layout);
        channelTitleLayout = rootView.findViewById(R.id.channel_title_layout);
        // The whole title row opens the channel list.
        channelTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openChannelList();
            }
        });

        // 点击进入某个频道main page
        View channle1 = createChannelItem(channelLayout, "channel_item");
        // Starts hidden; bindChannelItem makes it visible once a channel, or the empty state for
        // the page owner, has been bound.
        channle1.setOnClickListener(channelItemClickListener);
        channle1.setVisibility(View.GONE);

        // 贵族标识
        nobleIcon = rootView.findViewById(R.id.header_noble_icon);
        nobleLevelIcon = rootView.findViewById(R.id.header_noble_level);
        onQueryUserInfo(uid, userInfo, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The report and onFirstShow fire only on the first resume of this instance, so later
        // resumes do not count again.
        if (!hasReported) {
            HiidoReporter.report(HiidoEventBuilder.obtain().eventId("50901").label("0006")
                    .put("key1", String.valueOf(presenter.getUid())));
            presenter.onFirstShow();
            hasReported = true;
        }
    }

    /**
     * 进入某个频道main page按钮
     */
    private View.OnClickListener channelItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no network a toast is shown and nothing is entered.
            if (!ProcessUtils.isNetworkAvailable(getContext())) {
                Toast.makeText(getContext(), R.string.str_network_not_capable, Toast.LENGTH_SHORT).show();
                return;
            }
            if (channels != null) {
                // Reads the one channel chosen by updateChannelSection.
                MyChannelInfo data = channels.get(0);
                if (data != null) {
                    // The live-status fields updated by applyLivingStatus (speedTpl, sizeRatio)
                    // are copied onto the parameters so the channel opens with them.
                    EnterChannelParam aEnterParam = EnterChannelParam.create(data.getTopSid(), data.getSubSid(), "", data.getTemplateid(),data.getLiveType(),null);
                    aEnterParam.speedTpl = data.getSpeedTpl();
                    aEnterParam.sizeRatio = data.getSizeRatio();
                    
                    presenter.enterChannel(aEnterParam);

                    HiidoReporter.report(HiidoEventBuilder.obtain().eventId("50901").label("0002"));
                }

            }
        }

    };
    
    /**
     * 绑定profile信息
     */
    public void bindProfileInfo(ProfileUserInfo profileInfo) {
    	// A profile for any other uid is dropped.
    	if(uid == profileInfo.uid) {
    		this.profileInfo = profileInfo;
    		
    		long roomId = 0;
    		// The roomId field wins when it is positive; otherwise roomIdLong is used, so roomId 0
    		// with roomIdLong 500 gives 500.
    		if(this.profileInfo.roomId > 0) {
    			roomId = this.profileInfo.roomId;
    		} else {
    			roomId = this.profileInfo.roomIdLong;
    		}
    		
    		// A room id of zero or less leaves both the stored roomId and the room-id row
    		// unchanged.
    		if(roomId > 0) {
    			this.roomId = roomId;
    			
    			TextView roomId_text = rootView.findViewById(R.id.room_id);
    			rootView.findViewById(R.id.room_id_layout).setVisibility(View.VISIBLE);
    			if (roomId > 0) {
    				roomId_text.setText(String.valueOf(roomId));
    			} else {
    				roomId_text.setText("");
    			}
    		}
    		
    		// 显示签约频道
    		if (StringUtils.isNullOrEmpty(this.profileInfo.signCh)) {
    			// The signed-channel row is shown only when signCh has text.
    			rootView.findViewById(R.id.sign_channel_layout).setVisibility(View.GONE);
    		} else {
    			rootView.findViewById(R.id.sign_channel_layout).setVisibility(View.VISIBLE);
    			((TextView) rootView.findViewById(R.id.sign_channel)).setText(this.profileInfo.signCh);
    		}
    	}
    }

    private View createChannelItem(ViewGroup parent, String tag) {
        // Inflated without a parent and then added to parent with a fixed height of 60dp converted
        // to pixels; the tag is how bindChannelItem finds the card again.
        View r = LayoutInflater.from(getContext()).inflate(R.layout.layout_channel_list_item, null);
        r.setTag(tag);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) DimenUtils.dpToPx(60f, getContext()));
        r.setLayoutParams(p);
        parent.addView(r);
        return r;
    }

    /**
     * 显示用户信息
     */

    public void onQueryUserInfo(long queryUid, UserInfo userInfo, CoreError error) {

        // A result for another uid is ignored, and a matching result with a null UserInfo stores
        // the null and draws nothing.
        if (uid == queryUid) {
            this.userInfo = userInfo;

            if (this.userInfo == null || rootView == null || getContext() == null) {
                return;
            }

            // Only when the page shows the logged-in user does the presenter hear that their info
            // has loaded.
            if (isSelf) {
                presenter.onSelfInfoLoaded(queryUid);
            }

            TextView nickNameView = rootView.findViewById(R.id.nick_name_tv);
            if (!StringUtils.isNullOrEmpty(userInfo.nickName)) {
                nickNameView.setText(userInfo.nickName);
            }

            View artistNameLayout = rootView.findViewById(R.id.artist_name_layout);
            TextView artistNameView = rootView.findViewById(R.id.artist_name_tv);

            // An empty reserve1 hides the artist-name row; otherwise the row keeps its visibility
            // and only its text is set.
            if (StringUtils.isNullOrEmpty(userInfo.reserve1)) {
                artistNameLayout.setVisibility(View.GONE);
            } else {
                artistNameView.setText(this.userInfo.reserve1);
            }

            levelHelper = new com.yy.appbase.profile.level.LevelHelper();
            ((TextView) rootView.findViewById(R.id.yyId)).setText("" + this.userInfo.yyId);
            ((TextView) rootView.findViewById(R.id.third_party_login))
                    .setText(Html.fromHtml("<u><font color=#FAC200>第三方登录，请设置密码</font></u>"));

            ((TextView) rootView.findViewById(R.id.level)).setText("" + com.yy.appbase.profile.level.LevelHelper.levelOf(userInfo.credits) + "");

            ((ImageView) rootView.findViewById(R.id.level_img)).setImageBitmap(levelHelper.levelBitmap(userInfo.credits, true));
            ((TextView) rootView.findViewById(R.id.score)).setText("" + userInfo.credits + "");

            // Only the owner sees the credits left until the next level, which comes from
            // creditsToNextLevel.
            if (isSelf) {
                ((TextView) rootView.findViewById(R.id.up_grade_time))
                        .setText("" + creditsToNextLevel(userInfo.credits) + "");
                ((TextView) rootView.findViewById(R.id.up_grade_time))
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                            }

                        });
            }

            if (!StringUtils.isNullOrEmpty(userInfo.iconUrl_640_640)) {
            }
        }
    }

    /**
     * 显示关联状态
     */
    
    public void onQueryBindState(int result, boolean bSync, String chooseName) {

        Logger.info(this, "bind--onQueryBindState result = " +
                result + " bind = " + bSync + " thirdSubSys = " + chooseName);

        // A failed bind query leaves the hint exactly as it was.
        if (result != 0) {
            return;
        }
        // The set-password hint appears only for a third-party account name that is not synced;
        // tapping it goes to the presenter's set-password flow.
        boolean show = !StringUtils.isNullOrEmpty(chooseName) && !bSync;
        // 第三方登录且未绑定时，显示设置密码提示
        if (show) {
            ((TextView) rootView.findViewById(R.id.third_party_login)).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.third_party_login)).setOnClickListener
                    (new OnClickListener() {
                         // onClick handler
                         @Override
                         public void onClick(View view) {
                             presenter.goSetPassword();
                         }
            });
        } else {
            ((TextView) rootView.findViewById(R.id.third_party_login)).setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.third_party_login)).setOnClickListener(null);
        }
    }

    /**
     * 处理频道列表查询结果
     */

    private void onQueryChannelList(int result, List<MyChannelInfo> channelList) {
        // The section is refreshed before the result is checked, so the card is redrawn even when
        // the result code is a failure.
        updateChannelSection(channelList);
        // No live-status query is made for a failed result or an empty list.
        if (result != 0 || CollectionUtils.isEmpty(channelList)) {
            return;
        }
        // Each channel is turned into a (topSid, subSid) pair for the live-status query.
        List<com.garvato.core.channel.model.ChannelIdInfo> idList = new ArrayList<>();
        for (MyChannelInfo channelInfo : channelList) {
            com.garvato.core.channel.model.ChannelIdInfo id = new com.garvato.core.channel.model.ChannelIdInfo();
            id.setTopSid(channelInfo.getTopSid());
            id.setSubSid(channelInfo.getSubSid());
            idList.add(id);
        }

        if (!Logger.isDebugDisabled()) {
            Logger.debug(this, "onQueryChannelList idList.size=" + idList.size());
        }
        presenter.queryChannelLivingStatus(idList);
    }

    public void onChannelListLoaded(int result, long uid, List<MyChannelInfo> channelInfos) {
    	// Lists that belong to a different uid are ignored.
    	if (this.uid == uid) {
    		onQueryChannelList(result, channelInfos);
    	}
    }

    /**
     * 更新频道列表
     */
    public void onChannelListUpdated(int result, long uid, List<MyChannelInfo> channelInfos, boolean isLastRecord) {
        // This path ignores its uid argument and only acts when the page belongs to the logged-in
        // user and the result is 0.
        if (result != 0 || this.uid != LoginUtil.INSTANCE.getUid()) {
            return;
        }
        onQueryChannelList(result, channelInfos);
    }

    /**
     * Show channels that the user own
     *
     * @param list the channel list
     */
    private void updateChannelSection(List<MyChannelInfo> list) {
        // A null list leaves the section and channels untouched; an empty list hides the layout
        // and leads to a null channel.
        if (list == null) {
            return;
        }
        if (rootView != null) {
            if (list.size() != 0) {
                rootView.findViewById(R.id.channel_layout_split).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.channel_layout).setVisibility(View.VISIBLE);
                TextView lChannelNum = rootView.findViewById(R.id.channel_num);
                lChannelNum.setText(list.size() + "");
            } else {
                rootView.findViewById(R.id.channel_layout_split).setVisibility(View.GONE);
                rootView.findViewById(R.id.channel_layout).setVisibility(View.GONE);
            }
        }
        // The default object stays in place when no channel matches roomId.
        MyChannelInfo showChannel = new MyChannelInfo();
        // First choice is the channel whose topAsid equals the stored roomId. For example, with
        // roomId 100 and topAsids [7, 100], the second channel is chosen.
        if (roomId > 0) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getTopAsid() == roomId) {
                    showChannel = list.get(j);
                    break;
                }
            }
        }
        // The fallback runs when no room id is known or the selected channel's topAsid is 0.
        if (roomId <= 0 || showChannel.getTopAsid() == 0) {
            if (!list.isEmpty()) {
                showChannel = list.get(0);
                for (int k = 0; k < list.size(); k++) {
                    MyChannelInfo info = list.get(k);
                    // Picks the highest role, and a strict greater-than keeps the earliest on a
                    // tie. Roles [2, 5, 5] therefore give the first channel with role 5.
                    showChannel = info.getRole() > showChannel.getRole() ? info : showChannel;
                }
            } else {
                showChannel = null;
            }
        }
        // channels is cleared and then given the single chosen entry, which may be null, before
        // the card is bound.
        channels.clear();
        channels.add(showChannel);
        // Hides any views tagged "channel_item_0" to "channel_item_2" that exist under
        // channelLayout.
        hideChannelItems();
        bindChannelItem(showChannel, "channel_item");
    }

    /**
     * 频道直播状态回调
     */
    public void onChannelLivingStatus(int rescode, List<com.yy.appbase.profile.model.channel.ChannelLiveStatus> chanelLiveStatus) {
        if (!Logger.isDebugDisabled()) {
            Logger.debug(this, "onQueryChannelLivingStatusRsp result=" + rescode + ",chanelLiveStatus=" + chanelLiveStatus);
        }
        // Status lists from non-zero result codes are dropped.
        if (rescode == 0) {
            applyLivingStatus(chanelLiveStatus);
        }
    }

    /**
     * 应用channel的状态
     */
    private void applyLivingStatus(List<com.yy.appbase.profile.model.channel.ChannelLiveStatus> chanelLiveStatus) {
        // An empty or null status list leaves channels and the card unchanged.
        if (channels == null || chanelLiveStatus == null || chanelLiveStatus.isEmpty()) {
            return;
        }

        for (com.yy.appbase.profile.model.channel.ChannelLiveStatus statis : chanelLiveStatus) {
            if (statis != null && !TextUtils.isEmpty(statis.topSid)) {
                for (MyChannelInfo channel : channels) {
                    // Matching is done by string, so a status topSid of "123" matches a channel
                    // whose getTopSid() is 123.
                    String topAsid = String.valueOf(channel.getTopSid());
                    if (statis.topSid.equals(topAsid)) {
                        channel.setLiving(statis.living);
                        channel.setSizeRatio(statis.sizeRatio);
                        channel.setSpeedTpl(statis.speedTpl);
                    }
                }
            }
        }
        // This works out to min(size, 1), so only the first channel is ever rebound.
        int limit = channels.size() > 1 ? 1 : channels.size();
        for (int i = 0; i < limit; i++) {
            if (channels.get(i) != null) {
                bindChannelItem(channels.get(i),"channel_item");
            }
        }
    }

    private void bindChannelItem(MyChannelInfo channelInfo, String tag) {
        // The card is found by its tag; if the tag is missing, a warning is logged and nothing is
        // bound.
        View container = channelLayout.findViewWithTag(tag);
        if (container == null) {
            Logger.warn("AnchorDocumentFragment", "can not find %s in channelLayout", tag);
            return;
        }

        if (channelInfo != null) {

            container.findViewById(R.id.ll_has_channel).setVisibility(View.VISIBLE);
            TextView channelId = container.findViewById(R.id.TxChannelId);
            TextView channelName = container.findViewById(R.id.TxChannelName);
            TextView channelCount = container.findViewById(R.id.TxChannelCount);
            RoundConerImageView channelIcon = container.findViewById(R.id.iv_logo);
            ImageView livestate = container.findViewById(R.id.livingIcon);
            RecycleImageView role = container.findViewById(R.id.role);
            TextView bind = container.findViewById(R.id.bind);
            // The "bind" label marks the channel that is this user's room.
            if (channelInfo.getTopAsid() == roomId) {
                bind.setVisibility(View.VISIBLE);
            } else {
                bind.setVisibility(View.GONE);
            }
            if (!StringUtils.isNullOrEmpty(channelInfo.getChannelLogo())) {
                ImageLoader.loadImage(channelIcon, channelInfo.getChannelLogo(), R.drawable.channel_icon_default);
            } else {
                channelIcon.setImageResource(R.drawable.channel_icon_default);
            }
            channelName.setText(channelInfo.getChannelName());
            channelId.setText(String.valueOf(channelInfo.getTopAsid()));
            // INVISIBLE keeps the icon's space when not live, so the row layout does not shift.
            if (channelInfo.isLiving()) {
                livestate.setVisibility(View.VISIBLE);
            } else {
                livestate.setVisibility(View.INVISIBLE);
            }
            channelCount.setText(String.valueOf(channelInfo.getOnlineCount()));
            // Male is assumed when no UserInfo has arrived yet.
            boolean ismale = true;
            if (userInfo != null) {
                ismale = userInfo.gender == Gender.Male;
            }

            AdminInfo ainfo = new AdminInfo();
            // The role icon helper takes 1 for male and 0 otherwise, together with the channel
            // role.
            ainfo.gender = ismale ? 1 : 0;
            ainfo.role = channelInfo.getRole();
            // A null drawable means there is no icon for this role, and the role view is then
            // hidden.
            Drawable d = com.yy.live.module.noble.model.role.RoleIconHelper.getRoleIcon(ainfo);
            if (d != null) {
                role.setVisibility(View.VISIBLE);
                role.setImageDrawable(d);
            } else {
                role.setVisibility(View.GONE);
            }
        }else{
            // Without a channel, other users' pages hide the card entirely, while the owner's page
            // shows the card with its channel details hidden.
            if(!isSelf){
                container.setVisibility(View.GONE);
                return;
            }
            container.findViewById(R.id.ll_has_channel).setVisibility(View.GONE);
        }
        container.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏所有可显示的ChannelItem
     */
    private void hideChannelItems(){
        // Checks only the three tags with suffixes 0, 1 and 2.
        for(int i=0;i<3;i++){
            View container = channelLayout.findViewWithTag("channel_item_"+i);
            if(container!=null){
                container.setVisibility(View.GONE);
            }
        }
    }

    public void setNobleIcon(NobleTypeBean result) {
        if (result != null &&
                result.uid == uid) {
            int type = result.type;
            // Types of zero or less leave whatever noble icon was set before.
            if (type > 0) {
                final int id = NobleIconHelper.getNobleIconRes(type);

                ((ImageView)rootView.findViewById(R.id.noble)).setImageResource(id);
            }

        }
    }

    public void onRoomIdQueried(int result, long realRoomId, long pubRoomId, long roomUid) {

        Logger.info("ProfilePager", "" + realRoomId);
        // Rooms belonging to another uid are ignored.
        if (uid != roomUid) {
            return;
        }
        if (result == 0) {
            long realRoomId2 = 0;
            // Only a positive real id is stored as roomId, which is what channel matching and the
            // bind label use.
            if (realRoomId > 0) {
                this.roomId = realRoomId;
                realRoomId2 = realRoomId;
            }
            // A positive public id replaces the real id for display only. With real 100 and public
            // 200, roomId becomes 100 and the row shows 200.
            if (pubRoomId > 0) {
                realRoomId2 = pubRoomId;
            }

            // The row is hidden when neither id is positive or when the query failed.
            if (realRoomId2 > 0) {
                TextView roomId_text = (TextView) rootView.findViewById(R.id.room_id);
                rootView.findViewById(R.id.room_id_layout).setVisibility(View.VISIBLE);
                roomId_text.setText(String.valueOf(realRoomId2));
            } else {
                rootView.findViewById(R.id.room_id_layout).setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.room_id_layout).setVisibility(View.GONE);
        }
    }

    public void setEntLevel(long uid, int level) {
        // Levels for another uid are ignored.
        if (this.uid != uid) {
            return;
        }
        ((ImageView) rootView.findViewById(R.id.ent_level)).setImageResource(com.yy.live.base.level.EntLevelHelper.getEntLevelIconRes(level));
    }

    /**
     * Gives the credits for the next level minus the current credits. At 0 credits that is level
     * 1, and level 2 needs 1, so the result is 1. At 3 credits the level is 4, level 5 needs 5,
     * and the result is 2.
     */
    private int creditsToNextLevel(int credits) {
        return creditsForLevel(levelFromCredits(credits) + 1) - credits;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private int levelFromCredits(int credits) {
        // Gives (sqrt(16c + 1) - 1) / 2 + 1, truncated. For c = 3 that is sqrt(49) = 7, then 6 / 2
        // + 1 = 4.
        double var = (Math.sqrt(16.0 * credits + 1.0) - 1) / 2 + 1;
        int result = (int) var;
        return result;
    }

    private int creditsForLevel(int level) {
        // Gives ((level * (level - 1)) / 2 + 1) / 2, truncated toward zero. Level 5 gives (10 + 1)
        // * 0.5 = 5.5, which becomes 5.
        int result = (int) ((0.5f * level * (level - 1) + 1) * 0.5);
        return result;
    }
}
