/*
 * Fills one recycled live-stream cell on the home page from a HomeItemInfo and sends taps on it to
 * the home page click observable. The constructor looks up every child view once. bindItemLive
 * then sizes the cover by info.scale and, only for item types 1, 4, 8 and 2020, runs setCommonItem
 * and setGameStyle, which write text, colors, tags, guest avatars, icons and the click listener.
 * The same views are rebound for different items, so most setters write both the shown and the
 * hidden state. Setters that skip a null or missing value leave the previous item's state in
 * place. An A/B switch, together with the from value given at construction, decides between the
 * old and the new bottom layout.
 */
package com.yy.yylite.module.homepage.ui.viewholder.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.appbase.live.data.ContentStyleInfo;
import com.yy.base.env.RuntimeContext;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.drawablerecycle.DrawableRecycler;
import com.yy.base.utils.ColorUtils;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.bizapiwrapper.appbase.util.FontUtilKt;
import com.yy.yylite.R;
import com.yy.yylite.abtest.ABTestSdkWrapper;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.homepage.HomePageController;
import com.yy.yylite.module.homepage.ILivingItemCallback;
import com.yy.yylite.module.homepage.model.livedata.HomeItemInfo;
import com.yy.yylite.module.homepage.model.livedata.JiaoyouLivingGuest;
import com.yy.yylite.module.homepage.ui.LivingClientConstant;
import com.yy.yylite.module.homepage.ui.live.JiaoyouLiveGuestView;
import com.yy.yylite.module.homepage.ui.viewitem.CoverHeightConfig;

import satellite.yy.com.Satellite;

/**
 * 通用直播条目视图holder
 */
public class LiveCommonModuleVHolder extends BaseLiveModuleVHolder {

    private static final String TAG = "LiveCommonModuleVHolder";

    /**
     * Values of info.scale handled by setThumbScale; any other value falls back to the common
     * height.
     */
    private static final int THUMB_SCALE_TYPE_COMMON = 0;
    private static final int THUMB_SCALE_TYPE_GAME = 1;

    View container;

    RecycleImageView thumb;
    TextView liveTag;

    TextView liveDesc;
    TextView everSeen;
    TextView distanceOrLocation;
    TextView userName;

    RecycleImageView linkMicIcon;
    /**
     * 顶部标签，直播类型
     */
    TextView bizType;

    ImageView pkIcon;
    /**
     * 用户头像容器
     */
    LinearLayout guestContainer;
    /**
     * 按照ABTEST要求进行直播tab样式的显示
     */
    private View oldBottomLayout;
    private View newBottomLayout;
    private TextView newEverSeen;
    private TextView newLiveDesc;
    /**
     * Hides the package-private mFrom of the base class, so calling the base setFrom does not
     * change this value. It is fixed by the constructor and read in setCommonItem to choose the
     * layout.
     */
    private final String mFrom;

    public LiveCommonModuleVHolder(View itemView, String from) {
        super(itemView);
        mFrom = from;
        container = itemView.findViewById(R.id.living_common_container);
        guestContainer = itemView.findViewById(R.id.living_common_guest_container);
        thumb = itemView.findViewById(R.id.living_common_thumb);
        bizType = itemView.findViewById(R.id.living_common_live);
        everSeen = itemView.findViewById(R.id.living_common_ever_seen);
        distanceOrLocation = itemView.findViewById(R.id.living_common_liveDistance);
        liveTag = itemView.findViewById(R.id.living_common_tag);
        liveDesc = itemView.findViewById(R.id.living_common_livedesc);
        userName = itemView.findViewById(R.id.living_common_name);
        linkMicIcon = itemView.findViewById(R.id.live_common_linkMic_img);
        pkIcon = itemView.findViewById(R.id.living_common_pk);
        oldBottomLayout = itemView.findViewById(R.id.living_old_bottom_layout);
        newBottomLayout = itemView.findViewById(R.id.living_new_bottom_layout);
        newEverSeen = itemView.findViewById(R.id.living_new_ever_seen);
        newLiveDesc = itemView.findViewById(R.id.living_new_name);

        DrawableRecycler.closeAutoRecycle(distanceOrLocation);
    }

    /**
     * The bizType parameter hides the bizType TextView field, so the helpers reach the view
     * through this.bizType. For item types other than 1, 4, 8 and 2020, only the cover height
     * changes, and every other view keeps what the previous bind left.
     */
    @Override
    public void bindItemLive(final HomeItemInfo info, int bizType, final int moduletypeId, int lineDataId) {

        setThumbScale(info);
        switch (info.type) {
            case 1:
            case 4:
            case 8:
            case 2020:
                setCommonItem(info, moduletypeId, bizType, lineDataId);
                setGameStyle(info);
                break;
            default:
                break;
        }

    }

    /**
     * 设置封面图的高度
     *
     * @param data
     */
    private void setThumbScale(HomeItemInfo data) {
        switch (data.scale) {
            case THUMB_SCALE_TYPE_COMMON:
                // Fresh full-width RelativeLayout params replace the old ones on each bind; scale
                // 1 uses the game height, while 0 and every other value use the double height.
                thumb.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        CoverHeightConfig.getInstance().getDoubleHeight()));
                break;
            case THUMB_SCALE_TYPE_GAME:
                thumb.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        CoverHeightConfig.getInstance().getDoubleGameHeight()));
                break;
            default:
                thumb.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        CoverHeightConfig.getInstance().getDoubleHeight()));
                break;
        }
    }

    private void setCommonItem(final HomeItemInfo info, final int moduletypeId, int bizType, final int lineDataId) {
        // Order matters at the end. setJiaoyouInfo adds guest avatars first, and the style branch
        // below may then hide the whole guest container.
        setLiveDescColor(info);
        setDescText(info);
        LivingClientConstant.INSTANCE.setLiveTagFromTagStyle(mContext, liveTag, info);
        setEverSeen(info);
        setDistanceOrLocation(info);
        setContentStyle(info);

        setContainerOnclick(info, moduletypeId, lineDataId);
        setThumb(info);

        setBizType(info, bizType);
        setmoduletypeid(info, moduletypeId);

        setJiaoyouInfo(info);
        // The new style is used only when the A/B case is on and the holder was not built with
        // from_live_recommend. For example, the case being on with that from value still takes the
        // old layout.
        boolean isNewStyle = ABTestSdkWrapper.instance.isCaseEnabled();
        MLog.debug("LivingTab", "bindItemLive：type= %s , gameStyle= %s, from=%s, isNew=%s ", info.type, info.gameStyle, mFrom, isNewStyle);
        if (isNewStyle && !"from_live_recommend".equals(mFrom)) {
            setLiveTabNewStyle(info);
        } else {
            // This branch restores every visibility that setLiveTabNewStyle changes, so a cell
            // rebound after a new-style bind shows the old layout again.
            if (null != oldBottomLayout) {
                oldBottomLayout.setVisibility(View.VISIBLE);
            }
            if (null != guestContainer) {
                guestContainer.setVisibility(View.VISIBLE);
            }
            if (null != liveDesc) {
                liveDesc.setVisibility(View.VISIBLE);
            }
            if (null != newBottomLayout) {
                newBottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * liveTab 进行AB测试，显示新的布局
     *
     * @param info
     */
    private void setLiveTabNewStyle(HomeItemInfo info) {
        if (null != guestContainer) {
            guestContainer.setVisibility(View.GONE);
        }
        if (null != everSeen) {
            everSeen.setText("1001");
        }

        if (null != oldBottomLayout) {
            oldBottomLayout.setVisibility(View.GONE);
        }
        if (null != liveDesc) {
            liveDesc.setVisibility(View.GONE);
        }
        if (null != newBottomLayout) {
            newBottomLayout.setVisibility(View.VISIBLE);
        }
        // The audience count and the description go to the new-layout views, formatted the same
        // way setEverSeen formats the old ones.
        if (null != newEverSeen) {
            newEverSeen.setText(LivingClientConstant.INSTANCE.formatCount(info.users));
            FontUtilKt.useDINFont(newEverSeen);
        }
        if (null != newLiveDesc) {
            newLiveDesc.setText(info.desc);
            FontUtilKt.useDINFont(newLiveDesc);
        }
    }

    private void setJiaoyouInfo(HomeItemInfo info) {
        // Clears the avatars from the previous bind before adding. The condition i <= 2 caps the
        // row at three guests; for example, five guests yield indices 0, 1 and 2 only. A null
        // guest list leaves the container empty.
        guestContainer.removeAllViews();
        if (info.guests != null) {
            for (int i = 0; i < info.guests.size() && i <= 2; i++) {
                addJiaoyouGuestViewToLayout(info.guests.get(i));
            }
        }
    }

    private void addJiaoyouGuestViewToLayout(JiaoyouLivingGuest guest) {
        int avaterSize = itemView.getResources().getDimensionPixelSize(R.dimen.jiaoyou_live_guest_view_avatar_size);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(avaterSize, avaterSize);
        // Only avatars after the first get a negative right margin of the configured dimension,
        // which pulls adjacent avatars together by that many pixels.
        if (guestContainer.getChildCount() > 0)
            lp.setMargins(0, 0, -itemView.getResources().getDimensionPixelSize(R.dimen.jiaoyou_live_guest_view_margin), 0);
        JiaoyouLiveGuestView view = new JiaoyouLiveGuestView(mContext);
        view.setInfo(guest.getAvatar(), guest.getSex());
        guestContainer.addView(view, lp);
    }

    private void setDescText(HomeItemInfo info) {
        // A null desc leaves the text from the previous bind; an empty string still overwrites it.
        if (info.desc != null) {
            liveDesc.setText(info.desc);
        }
    }

    private void setLiveDescColor(HomeItemInfo info) {
        // The background comes from bgColor only when showBg is true and ColorUtils.isRGB accepts
        // the string, so Color.parseColor never receives an unchecked value here. Otherwise the
        // background is set to fully transparent, so an earlier item's color does not linger.
        if (info.showBg && ColorUtils.isRGB(info.bgColor)) {
            liveDesc.setBackgroundColor(Color.parseColor(info.bgColor));
        } else {
            liveDesc.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        }
    }

    private void setEverSeen(HomeItemInfo info) {
        everSeen.setText(LivingClientConstant.INSTANCE.formatCount(info.users));
        FontUtilKt.useDINFont(everSeen);
    }

    private void setmoduletypeid(final HomeItemInfo info, final int moduletypeId) {
        // Stored on the item itself because the click listener reads itemInfo.moduletypeId to
        // decide whether to send the 2020 report. The click param carries this same info object.
        info.moduletypeId = moduletypeId;
    }

    private void setContentStyle(HomeItemInfo info) {
        // Without contentStyleInfo, the text color is not touched and keeps the previous bind's
        // value. With it, a textColor that fails isRGB falls back to #1D1D1D.
        if (info.contentStyleInfo != null) {
            ContentStyleInfo contentStyleInfo = info.contentStyleInfo;
            if (ColorUtils.isRGB(contentStyleInfo.textColor)) {
                liveDesc.setTextColor(Color.parseColor(contentStyleInfo.textColor));
            } else {
                liveDesc.setTextColor(Color.parseColor("#1D1D1D"));
            }
        }
    }

    private void setDistanceOrLocation(HomeItemInfo info) {
        // Only recommend value 3 shows the site text, on an opaque white background; every other
        // value hides the view.
        if (3 == info.recommend) {
            distanceOrLocation.setVisibility(View.VISIBLE);
            distanceOrLocation.setText(info.site);
            distanceOrLocation.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            FontUtilKt.useDINFont(distanceOrLocation);
        } else {
            distanceOrLocation.setVisibility(View.GONE);
        }
    }

    private void setContainerOnclick(final HomeItemInfo itemInfo, final int moduletypeId, final int lineDataId) {
        container.setOnClickListener(new View.OnClickListener() {
            // Time of the last tap, including ignored ones. It starts at 0, so the first tap
            // passes the 250 ms check.
            private long _mStart_;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                // A tap within 250 ms of the previous tap is dropped. Because _mStart_ is updated
                // after either branch, steady tapping keeps being dropped: taps at t, t+200 and
                // t+400 ms give one click, as each gap of 200 is under 250. Satellite tracking
                // above runs for dropped taps too.
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    // The 2020 report checks the moduletypeId that setmoduletypeid wrote into
                    // info, while the param below uses the moduletypeId captured at bind; both
                    // come from the same bind call.
                    if (itemInfo.moduletypeId == 2020) {
                        clickGuessYouLikeModuleHiidoReport(itemInfo.uid, itemInfo.sid, itemInfo.pos);
                    }

                    // mNavInfo and mSubNavInfo are read at tap time, not at bind time, so setter
                    // calls made after binding still reach the click param.
                    ILivingItemCallback.OnLivingItemClickParam param = ILivingItemCallback.OnLivingItemClickParam.getBuilder().itemView(v)
                            .moduleType(moduletypeId)
                            .lineDataId(lineDataId)
                            .position(itemInfo.pos)
                            .itemData(itemInfo)
                            .navInfo(mNavInfo)
                            .subNav(mSubNavInfo)
                            .extend(null)
                            .build();
                    HomePageController.LivingItemCallbackObservable
                            .onLivingItemClick(param);
                }
                _mStart_ = System.currentTimeMillis();
            }
        });
    }

    private void setThumb(final HomeItemInfo info) {
        ImageLoader.loadCorpImageWithNineBg(thumb, info.getImage(),
                R.drawable.mobile_live_topic_default_bg, false);
    }

    private void setBizType(final HomeItemInfo info, int bizType) {
        String biz = info.biz;

        // The biz tag shows only when the caller passes bizType 1; otherwise it is hidden
        // regardless of info.biz.
        if (1 == bizType) {
            showBizName(this.bizType, biz);
        } else {
            this.bizType.setVisibility(View.GONE);
        }

    }

    private void setGameStyle(final HomeItemInfo info) {
        // gameStyle 1 shows the anchor name cut to six characters plus an ellipsis, so ABCDEFGH
        // becomes ABCDEF..., and leaves the link-mic and PK icons untouched. A null or empty name
        // shows the fixed placeholder.
        if (info.gameStyle == 1) {
            userName.setVisibility(View.VISIBLE);
            String result;
            if (TextUtils.isEmpty(info.name)) {
                result = "主播...";
            } else {
                if (info.name.length() > 6) {
                    String temp = info.name.substring(0, 6);
                    result = temp + "...";
                } else {
                    result = info.name;
                }
            }
            userName.setText(result);
        } else {
            // Any other gameStyle hides the name and lets setLinkMicIcon set both icons.
            userName.setVisibility(View.GONE);
            setLinkMicIcon(info);
        }
    }

    private void showBizName(TextView tv, String biz) {
        tv.setVisibility(View.VISIBLE);

        // A null biz shows the fixed fallback label; a non-null biz goes through
        // LivingClientConstant.getNavBizName.
        if (biz == null) {
            tv.setText("其他");
        } else {
            tv.setText(LivingClientConstant.INSTANCE.getNavBizName(biz));
        }
        tv.setBackgroundResource(R.drawable.living_tag_live_bg);
        // Horizontal padding is 8 dp converted to pixels, while the top value 4 and the bottom
        // value 5 are passed as raw pixels.
        tv.setPadding((int) ResolutionUtils.convertDpToPixel(8, RuntimeContext.sApplicationContext), 4, (int) ResolutionUtils.convertDpToPixel(8, RuntimeContext.sApplicationContext), 5);
    }

    /**
     * 连麦和pk icon
     *
     * @param info
     */
    private void setLinkMicIcon(HomeItemInfo info) {
        // linkMic 1 shows only the link-mic icon. linkMic 2 hides that icon and picks the PK icon
        // by info.game: 104 selects the channel drawable, 130 the team drawable, and any other
        // game hides it. Any other linkMic value hides both icons.
        switch (info.linkMic) {
            case 1:
                if (pkIcon != null) {
                    pkIcon.setVisibility(View.GONE);
                }
                if (linkMicIcon != null) {
                    linkMicIcon.setVisibility(View.VISIBLE);
                    linkMicIcon.setImageResource(R.drawable.live_link_mic_icon_v2);
                }
                break;
            case 2:
                if (linkMicIcon != null) {
                    linkMicIcon.setVisibility(View.GONE);
                    linkMicIcon.setImageResource(R.drawable.live_link_mic_pk_icon);
                }
                if (pkIcon != null) {
                    if (info.game == 104) {
                        pkIcon.setVisibility(View.VISIBLE);
                        pkIcon.setImageResource(R.drawable.ic_living_channel_pk);
                    } else if (info.game == 130) {
                        pkIcon.setVisibility(View.VISIBLE);
                        pkIcon.setImageResource(R.drawable.ic_living_team_pk);
                    } else {
                        pkIcon.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                if (pkIcon != null) {
                    pkIcon.setVisibility(View.GONE);
                }
                if (linkMicIcon != null) {
                    linkMicIcon.setVisibility(View.GONE);
                }
                break;

        }

    }

    private void clickGuessYouLikeModuleHiidoReport(long uid, long channelSid, int pos) {
        MLog.info(TAG, "noticeLoginHiidoReport");
        // Sends a Hiido event with the uid, channel sid and position converted to strings under
        // key1, key2 and key3.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55001")
                .label("0010").put("key1", String.valueOf(uid))
                .put("key2", String.valueOf(channelSid))
                .put("key3", String.valueOf(pos)));
    }
}
