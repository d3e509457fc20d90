/*
 * Adapter that feeds a ListView with a contribution ranking, optionally followed by a gift
 * section. Rows are laid out as every ranking entry first; then, only when the gift list is
 * non-empty, one header row and one row per gift entry. getCount, getItem and getItemViewType each
 * derive this layout from the two list sizes, so the three must stay in step. Callers push data
 * through setTopInfoList and setGiftInfoList, which refresh the list, and through setmNobleInfo,
 * which does not refresh. getView binds ranking rows with a rank badge, portrait, noble icon and a
 * hidden-identity mode, and binds gift rows with gift icon, count and contribution.
 */
package com.yy.live.module.richtop.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.base.image.CircleImageView;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageConfig;
import com.yy.base.imageloader.ImageUtil;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.StringUtils;
import com.yy.lite.api.ApiHolder;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory;
import com.yy.lite.plugin.live.R;
import com.yy.live.base.TaskCommon;
import com.yy.live.module.model.MicModel;
import com.yy.live.module.noble.NobleModel;
import com.yy.live.module.noble.model.EntIdentity;
import com.yy.live.module.noble.model.EntIdentityIconSet;
import com.yy.live.module.noble.model.bean.NobleInfoBean;
import com.yy.live.module.richtop.model.RichTopGiftInfo;
import com.yy.live.module.richtop.model.RichTopInfo;
import com.yy.live.module.richtop.model.TrueLoveInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RichTopListAdapter extends BaseAdapter {
    private final static int TOP_BAR_POSITION = 2;
    /**
     * Fallback size returned by getTopListSize in place of a negative list size.
     */
    public static final int TOP_EMPTY_COUNT = 0;
    //数据区
    private List<RichTopInfo> mTopInfoList = new ArrayList<RichTopInfo>();
    /**
     * Gift entries, shown after the header row; while this list is empty neither the header nor
     * any gift row is counted.
     */
    private List<RichTopGiftInfo> mGiftInfoList = new ArrayList<RichTopGiftInfo>();
    /**
     * Each map is matched by its "uid" entry; a "1" under "hasHonourCap" for a row's uid turns
     * that nickname red in getView.
     */
    private List<Map<String, String>> mNobleInfolist= new ArrayList<Map<String, String>>();
    
    private Context mContext;

    /**
     * Placeholder built once by getEmptyRichestInfo and then reused for every call.
     */
    private RichTopInfo mEmptyRichestInfo;
    /**
     * When true, the ranking row whose uid equals the logged-in uid shows reachRankTag.
     */
    private boolean isShowReachTopTag = false;
    
    //布局参数
    private int drawableWidth;
    /**
     * 是否显示贵族图标
     */
    private boolean isNobleIcnShow = false;

    public RichTopListAdapter(Context ctx, boolean isShowReachTopTag) {
        super();
        mContext = ctx;
        this.isShowReachTopTag = isShowReachTopTag;
        // 20dp converted to pixels; used as both width and height of every noble icon so they
        // render as squares beside the nickname.
        drawableWidth = (int) ResolutionUtils.convertDpToPixel(20, mContext);
        // Noble icons are enabled for every adapter built by this constructor.
        isNobleIcnShow = true;
    }

    public List<RichTopInfo> getTopInfoList() {
        return mTopInfoList;
    }

    /**
     * Copies the entries into the adapter's own list rather than keeping the caller's list; null
     * or empty input just clears it. Notifies the ListView so counts and rows are recomputed.
     */
    public void setTopInfoList(List<RichTopInfo> topList) {
        if (mTopInfoList == null) {
            mTopInfoList = new ArrayList<RichTopInfo>();
        }
        mTopInfoList.clear();
        if (topList != null && !topList.isEmpty()) {
            mTopInfoList.addAll(topList);
        }
        notifyDataSetChanged();
    }

    public List<RichTopGiftInfo> getGiftInfoList() {
        return mGiftInfoList;
    }

    /**
     * Same copy-and-notify rule as setTopInfoList; going from empty to non-empty also adds the
     * gift header row.
     */
    public void setGiftInfoList(List<RichTopGiftInfo> giftList) {
        if (mGiftInfoList == null) {
            mGiftInfoList = new ArrayList<RichTopGiftInfo>();
        }
        mGiftInfoList.clear();
        if (giftList != null && !giftList.isEmpty()) {
            mGiftInfoList.addAll(giftList);
        }
        notifyDataSetChanged();
    }
    
    /**
     * A non-empty list is kept by reference, not copied. Null or empty input clears whatever list
     * is currently held, in place. No notifyDataSetChanged here, so rows already on screen keep
     * their nickname colors until the next refresh.
     */
    public void setmNobleInfo(List<Map<String, String>> maplist){
    	
    	if(maplist!=null&&!maplist.isEmpty())
    	{
    		mNobleInfolist = maplist;
    	}else{
    		mNobleInfolist.clear();
    	}
    }
    
    @Override
    public int getCount() {
    	String topid = String.valueOf(LoginUtil.INSTANCE.getUid()) + String.valueOf(MicModel.instance.getCurrentTopMicId());
    	
        // The extra 1 is the gift header row. Example: 5 ranking entries and 3 gifts give 5 + 3 +
        // 1 = 9 rows; with 0 gifts the count is just 5.
        return mGiftInfoList.size() <= 0 ? getTopListSize()
                : getTopListSize() + mGiftInfoList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        int topListSize = getTopListSize();
        // With 5 ranking entries and 3 gifts: positions 0–4 return ranking entries, 5 returns the
        // header marker, and 6–8 map to gift offsets 0–2. Any other position returns null.
        if (position < mTopInfoList.size()) {
            return mTopInfoList.get(position);
        } else if (position < topListSize) {
            return getEmptyRichestInfo();
        } else if (position == topListSize) {
            // The header row has no data object, so the int constant itself, boxed, is returned as
            // a marker.
            return TYPE_GIFT_INFO_HEAD;
        } else {
            int offset = position - topListSize - 1;
            if (offset < mGiftInfoList.size() && offset >= 0) {
                return mGiftInfoList.get(offset);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    private int getTopListSize() {
        return mTopInfoList.size() < 0 ? TOP_EMPTY_COUNT : mTopInfoList.size();
    }
    /**
     * Created on first use with uid -1 and the localized empty-ranking text as its name, then
     * cached in mEmptyRichestInfo.
     */
    private RichTopInfo getEmptyRichestInfo() {
        if (mEmptyRichestInfo == null) {
            mEmptyRichestInfo = new RichTopInfo();
            mEmptyRichestInfo.uid = -1;
            mEmptyRichestInfo.name = mContext.getString(R.string.channel_contribution_list_top_empty);
        }

        return mEmptyRichestInfo;
    }
    /**
     * BaseAdapter uses these values to pick recycle pools, so each must stay within 0 to
     * getViewTypeCount() - 1.
     */
    public static final int TYPE_COUNT = 3;
    public static final int TYPE_TOP_INFO = 0;
    public static final int TYPE_GIFT_INFO_HEAD = 1;
    public static final int TYPE_GIFT_INFO = 2;

    @Override
    public int getItemViewType(int position) {
        int topListSize = getTopListSize();
        // The position equal to the ranking size is typed as header even when no gifts exist;
        // getCount keeps that position out of range in that case.
        if (position < topListSize) {
            return TYPE_TOP_INFO;
        } else if (position == topListSize) {
            return TYPE_GIFT_INFO_HEAD;
        } else {
            return TYPE_GIFT_INFO;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal TYPE_COUNT and cover all three type constants.
        return 3;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case TYPE_TOP_INFO:
                TopInfoHolder topHolder;
                // A recycled view is reused only when its tag holds a TopInfoHolder; otherwise a
                // fresh ranking row is inflated.
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof TopInfoHolder) {
                    topHolder = (TopInfoHolder) convertView.getTag();
                } else {
                    topHolder = new TopInfoHolder();
                    convertView = createTopInfoView(topHolder, parent);
                }
                RichTopInfo topInfo = (RichTopInfo) getItem(position);
                // With no data for this position, the view is returned without being bound.
                if (topInfo == null) {
                    break;
                }
                // A nobleHide value of "1" switches the row to hidden-identity mode: portrait,
                // nickname and contribution are hidden, and the reach tag is hidden too.
                if("1".equals(topInfo.nobleHide)){
                	//神秘人
                	setMysteriousPerson(topHolder, true, position);
                	topHolder.reachRankTag.setVisibility(View.INVISIBLE);
                }else{
                	setMysteriousPerson(topHolder, false, position);
                	//加载头像 
                	loadFace(topInfo.portraitUrl, topInfo.portraitIndex, topHolder.portrait);

                    if (topInfo.name != null) {
                        topHolder.nickname.setText(topInfo.name);
                    }
                    
                    // setTextDirection exists only from API 17; forcing left-to-right keeps
                    // nicknames from being reordered by their first character.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        topHolder.nickname.setTextDirection(View.TEXT_DIRECTION_LTR);
                    }

					// Nickname color is set on both branches because recycled rows would otherwise
					// keep the previous row's color.
					boolean isGetNobleInfo = getNobleInfo(topInfo);
                    if (isGetNobleInfo) {
                        topHolder.nickname.setTextColor(mContext.getResources().getColor(R.color.color_red));
                    } else {
                        topHolder.nickname.setTextColor(mContext.getResources().getColor(R.color.color_87_white));
                    }
                    //贵族标签
                    if (isNobleIcnShow) {
                        //贵族
                        if (topInfo.level > 0) {
                            // getNobelIconRes returns a real icon id only when identity is 2.
                            BitmapDrawable nobleDrawable = ImageUtil.getBitmapDrawableFromResource(getNobelIconRes(topInfo.identity, topInfo.level), ImageConfig.defaultImageConfig());
                            if (nobleDrawable != null) {
                                // setCompoundDrawables draws with the drawable's own bounds,
                                // unlike the WithIntrinsicBounds variant, so the size must be set
                                // before attaching it.
                                nobleDrawable.setBounds(0, 0, drawableWidth, drawableWidth);
                            }
                            topHolder.nickname.setCompoundDrawables(null, null, nobleDrawable, null);
                        }
                        //活动贵族
                        else if (topInfo.actNobleType > 0) {
                            BitmapDrawable nobleDrawable = ImageUtil.getBitmapDrawableFromResource(getNobelIconRes(topInfo.identity, topInfo.level), ImageConfig.defaultImageConfig());
                            if (nobleDrawable != null) {
                                nobleDrawable.setBounds(0, 0, drawableWidth, drawableWidth);
                            }
                            topHolder.nickname.setCompoundDrawables(null, null, nobleDrawable, null);
                        }
                        else  if (topInfo.level == 0) {
                            //平民
                        	
                        	BitmapDrawable nobleDrupalDrawable = ImageUtil.getBitmapDrawableFromResource(TaskCommon.vulgarResIds(topInfo.nobleV2Type,topInfo.nobleV2Level), ImageConfig.defaultImageConfig());
                        	
                            if (nobleDrupalDrawable != null) {
                                nobleDrupalDrawable.setBounds(0, 0, drawableWidth, drawableWidth);
                            }
                            topHolder.nickname.setCompoundDrawables(null, null, nobleDrupalDrawable, null);
                            
                        } else {
                            // A negative level clears any icon left on a recycled row.
                            topHolder.nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    } else {
                        topHolder.nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    topHolder.contributionCount.setText(mContext.getString(R.string.channel_contribution_counts, topInfo.contribution));
                    
                    // Both branches set visibility so a recycled row does not keep the tag from
                    // another user.
                    if (topInfo.uid == LoginUtil.INSTANCE.getUid() && isShowReachTopTag) {
                        topHolder.reachRankTag.setVisibility(View.VISIBLE);
                    } else {
                        topHolder.reachRankTag.setVisibility(View.INVISIBLE);
                    }
                }

                break;
            case TYPE_GIFT_INFO_HEAD:
                GiftInfoHeadHolder giftHeadHolder;
                // A header view is inflated only when none is offered for reuse. A recycled header
                // is returned unchanged, since the header binds no data.
                if (convertView == null) {
                    giftHeadHolder = new GiftInfoHeadHolder();
                    convertView = createGiftInfoHeadView(giftHeadHolder, parent);
                }
                break;
            case TYPE_GIFT_INFO:
                GiftInfoHolder giftHolder;
                if (convertView == null) {
                    giftHolder = new GiftInfoHolder();
                    convertView = createGiftInfoView(giftHolder, parent);
                } else {
                    // The tag is cast without a check; recycle pools are per view type, so a view
                    // offered here was built by createGiftInfoView.
                    giftHolder = (GiftInfoHolder) convertView.getTag();
                }
                RichTopGiftInfo giftInfo = (RichTopGiftInfo) getItem(position);
                if (giftInfo.name != null) {
                    giftHolder.nickname.setText(giftInfo.name);
                }


                //贵族图标
                if (isNobleIcnShow) {
                    // The icon comes from getMyNobelIconRes, which reads NobleModel and
                    // EntIdentity.UserNobleInfo state rather than fields of giftInfo. The icon is
                    // placed left of the name, whereas ranking rows place it on the right.
                    BitmapDrawable nobleDrawable = ImageUtil.getBitmapDrawableFromResource(getMyNobelIconRes(giftInfo.uid), ImageConfig.defaultImageConfig());
                    if (nobleDrawable != null) {
                        nobleDrawable.setBounds(0, 0, drawableWidth, drawableWidth);
                    }
                    giftHolder.nickname.setCompoundDrawables(nobleDrawable, null, null, null);
                }

                //礼物图标
                ApiHolder.instance.getImageLoader().loadImage(giftHolder.giftIcon, giftInfo.gitGiftUrl, R.drawable.live_ic_default_gift);
                //礼物个数
                giftHolder.giftNumber.setText(mContext.getString(R.string.channel_contribution_send_gift_number, giftInfo.gitGiftNum));
                //首充不显示贡献值
                if (giftInfo.isFirstCharge) {
                    // First-charge gifts carry no contribution value, so that text is removed from
                    // layout.
                    giftHolder.contributionCount.setVisibility(View.GONE);
                } else {
                    giftHolder.contributionCount.setVisibility(View.VISIBLE);
                    giftHolder.contributionCount.setText(mContext.getString(R.string.channel_contribution_counts, giftInfo.contribution));
                }
                break;
        }

        return convertView;
    }

    /**
     * 神秘人
     * @param holder
     * @param visible 是否显示神秘人
     * @param position
     */
    public void setMysteriousPerson(TopInfoHolder holder, boolean visible, int position){
    	if(visible){
    		holder.portrait.setVisibility(View.GONE);
    		holder.mysteriousPersonIv.setVisibility(View.VISIBLE);
    		holder.nickname.setVisibility(View.GONE);
    		holder.contributionCount.setVisibility(View.GONE);
    		holder.mysteriousPerson.setVisibility(View.VISIBLE);
    	}else{
    		holder.portrait.setVisibility(View.VISIBLE);
    		holder.mysteriousPersonIv.setVisibility(View.GONE);
    		holder.nickname.setVisibility(View.VISIBLE);
    		holder.contributionCount.setVisibility(View.VISIBLE);
    		holder.mysteriousPerson.setVisibility(View.GONE);
    	}
    	
    	
    	
        // Positions 0–2 become ranks 1–3 with a badge drawable and a colored ring behind the
        // portrait. Later positions show the number as text, e.g. position 4 shows "5".
        if (position < 3) {
            holder.rankIcon.setText("");
            holder.rankIcon.setBackgroundResource(getRankIconRes(position + 1));
            // The color resource is wrapped in a ColorDrawable so the circular image view paints
            // it as a solid ring.
            holder.portraitBg.setImageDrawable(new ColorDrawable(mContext.getResources().getColor(getPortraitCircleBgRes(position + 1))));
        } else {
            // Clearing the ring and badge matters because this row may be a recycled top-three
            // view.
            holder.portraitBg.setImageResource(0);
            holder.rankIcon.setText(String.valueOf(position + 1));
            holder.rankIcon.setBackgroundResource(0);
        }
    }
    
    private View createTopInfoView(TopInfoHolder holder, ViewGroup parent) {
        // attachToRoot is false because the ListView adds the returned view itself; parent only
        // supplies layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_layout_richtop_list_item, parent, false);
        holder.rankIcon = (TextView) view.findViewById(R.id.iv_rank_icon);
        holder.portrait = (CircleImageView) view.findViewById(R.id.iv_portrait);
        holder.portraitBg = (CircleImageView) view.findViewById(R.id.iv_portrait_bg);
        //神秘人
        holder.mysteriousPersonIv = (ImageView) view.findViewById(R.id.mysterious_person_iv);
        
        holder.nickname = (TextView) view.findViewById(R.id.tv_nickname);
        //神秘人
        holder.mysteriousPerson = (TextView) view.findViewById(R.id.tv_mysterious_person);
        
        holder.contributionCount = (TextView) view.findViewById(R.id.tv_contribution);
        holder.reachRankTag = (RecycleImageView) view.findViewById(R.id.iv_reach_rank);
        // The holder is stored as the tag so getView can rebind recycled rows without repeated
        // findViewById calls.
        view.setTag(holder);
        return view;
    }

    private View createGiftInfoView(GiftInfoHolder holder, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_layout_richtop_list_gift_item, parent, false);
        holder.nickname = (TextView) view.findViewById(R.id.tv_nickname);
        holder.giftName = (TextView) view.findViewById(R.id.tv_gift_name);
        holder.giftIcon = (RecycleImageView) view.findViewById(R.id.iv_gift_icon);
        holder.giftNumber = (TextView) view.findViewById(R.id.tv_gift_number);
        holder.contributionCount = (TextView) view.findViewById(R.id.tv_gift_contribution);
        view.setTag(holder);
        return view;
    }

    private View createGiftInfoHeadView(GiftInfoHeadHolder headHolder, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_layout_richtop_list_gift_head, parent, false);
        // The header layout's root is itself a TextView, which this cast depends on.
        headHolder.title = (TextView) view;
        view.setTag(headHolder);
        return view;
    }

    /**
     * 1-3次排名的图标
     * @param position
     * @return
     */
    private int getRankIconRes(int position) {
        // Takes a 1-based rank; 0 for other ranks means "no background" when passed to
        // setBackgroundResource.
        switch (position) {
            case 1:
                return R.drawable.live_icon_ranked_1;
            case 2:
                return R.drawable.live_icon_ranked_2;
            case 3:
                return R.drawable.live_icon_ranked_3;
            default:
                return 0;
        }
    }

    /**
     * 1-3次排名头像背景
     * @param position
     * @return
     */
    private int getPortraitCircleBgRes(int position) {
        // Returns the ring color resource for ranks 1–3; setMysteriousPerson calls it only for
        // those ranks.
        switch (position) {
            case 1:
                return R.color.color_ffd336;
            case 2:
                return R.color.color_94a4e8;
            case 3:
                return R.color.color_ff9825;
            default:
                return 0;
        }
    }

    /**
     * 获得贵族几等标识
     * @param identity
     * @param level
     * @return
     */
    private int getNobelIconRes(int identity, int level) {
        // Only identity 2 maps a level to an icon through EntIdentityIconSet; every other identity
        // yields 0.
        int resId = 0;
        if (identity == 2) {
            resId = EntIdentityIconSet.getIconResId(level);
        }
        return resId;
    }

    private int getMyNobelIconRes(long uid) {
        int resId = 0;
        // Under the older noble scheme, a non-expired noble shows the level icon, or, with level
        // 0, the activity noble icon. Under the newer scheme the icon comes from the NobleInfoBean
        // type and level when type is above 0. Any other case returns 0.
        if (!NobleModel.instance.isNewNobleType()) {
            if (!EntIdentity.isNobleOverDue()) {
                if (EntIdentity.UserNobleInfo.level > 0) {
                    resId = EntIdentityIconSet.getIconResId(EntIdentity.UserNobleInfo.level);
                } else if (EntIdentity.UserNobleInfo.actNobleType > 0) {
                    resId = EntIdentityIconSet.getIconResId(EntIdentity.UserNobleInfo.actNobleType);
                }
            }
        } else {
            NobleInfoBean nobleInfoBean = NobleModel.instance.getNobleInfoBean();
            if (nobleInfoBean != null && nobleInfoBean.type > 0) {
                resId = TaskCommon.vulgarResIds(nobleInfoBean.type,nobleInfoBean.level);
            }
        }
        return resId;
    }
    
    private boolean getNobleInfo(RichTopInfo richTopInfo)
    {
		// Linear scan; null or empty maps are skipped. A match needs the uid rendered as a decimal
		// string to equal the map's "uid" and "hasHonourCap" to equal "1".
		for(int i=0; i<mNobleInfolist.size(); i++)
		{
			Map<String, String> map = mNobleInfolist.get(i);
			if(map !=null && map.size() != 0)
			{
				// The debug line is built only when the logger is at debug level or lower,
				// avoiding string work on each bind.
				if(!MLog.isLogLevelAboveDebug()){
					MLog.debug(this, "getNobleInfo" + "uid" + map.get("uid") + "hasHonourCap" +map.get("hasHonourCap"));
				}
				if((String.valueOf(richTopInfo.uid)).equals(map.get("uid")) && "1".equals(map.get("hasHonourCap")))
				{
					return true;
				}
			}
		}
    	return false;
    }
    
    private String isShowTrueLoveIcon(ArrayList<Map<String, String>> trueLoveList, RichTopInfo richTopInfo) {
        // Parses each map's "uid" with safeParseLong. On the first match it records true for that
        // uid in TrueLoveInfo.richTopTrueLoveList and returns the map's "level" string. Without a
        // match it returns null.
        for (Map<String, String> map : trueLoveList) {
            if (richTopInfo.uid == StringUtils.safeParseLong(map.get("uid"))) {
                TrueLoveInfo.richTopTrueLoveList.put((richTopInfo.uid), true);
                return map.get("level");
            }
        }
        return null;

    }
    private void loadFace(String path, int index, RecycleImageView faceImg) {
        // Falls back to default_portrait through FaceHelperFactory.
        FaceHelperFactory.loadFace(path, index, faceImg,R.drawable.default_portrait);

    }
	/**
	 * View references cached per inflated ranking row and reused on every rebind.
	 */
	public class TopInfoHolder {
        public TextView rankIcon;
        public CircleImageView portrait;
        public CircleImageView portraitBg;
        //神秘人
        public ImageView mysteriousPersonIv;
        public TextView nickname;
        public TextView contributionCount;
        //神秘人
        public TextView mysteriousPerson;
        public RecycleImageView reachRankTag;

    }

    public class GiftInfoHolder {
        public TextView nickname;
        public TextView giftName;
        public RecycleImageView giftIcon;
        public TextView giftNumber;
        public TextView contributionCount;

    }

    public class GiftInfoHeadHolder {
        public TextView title;
    }
    
    /**
     * Empties all three lists but does not notify the ListView, so the caller must refresh it. The
     * noble list cleared here may be a list handed in through setmNobleInfo.
     */
    public void clear() {
        if (mTopInfoList != null) {
            mTopInfoList.clear();
        }
        if (mGiftInfoList != null) {
            mGiftInfoList.clear();
        }
        if (mNobleInfolist != null) {
            mNobleInfolist.clear();
        }
    }
    /**
     * Maps a position from a list with 1 or 2 extra leading rows (2 when showForTopInfo) to a
     * ranking entry. Example: with showForTopInfo true, position 2 gives index 0 and position 1
     * gives null. It never returns the placeholder or gift entries.
     */
    public RichTopInfo getRichTopInfoByPosition(int position, boolean showForTopInfo) {
        int offset;
        if (!showForTopInfo) {
            offset = 1;
        } else {
            offset = 2;
        }
        if (position < offset) {
            return null;
        }
        position -= offset;
        if (!FP.empty(mTopInfoList) && position < mTopInfoList.size()) {
            return mTopInfoList.get(position);
        }
        return null;
    }
}
