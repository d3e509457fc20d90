/*
 * Renders the title row of a home-page module list, filling a title, an optional subtitle, an
 * optional "more" arrow and an optional close button from the CommonTitleInfo held in a LineData.
 * bindViewHolder decides each element's visibility from the item data, the login state and the
 * current GuessYouLikeStrategyManager strategy, then hands styling to setTitleStyle. Container
 * clicks go to HomePageController's item-click observable, and close-button clicks go to the
 * strategy. doExposure reports a close-item exposure under the same strategy check that shows the
 * close button.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yy.appbase.live.data.LineData;
import com.yy.base.env.RuntimeContext;
import com.yy.base.image.RecycleImageView;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ColorUtils;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.R;
import com.yy.yylite.asyncvideo.infopanel2.recommend.RecommendStatistics;
import com.yy.yylite.module.homepage.HomePageController;
import com.yy.yylite.module.homepage.ILivingItemCallback;
import com.yy.yylite.module.homepage.recommend.GuessYouLikeStrategyManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import satellite.yy.com.Satellite;

public class TitleViewHolder extends BaseLivingViewHolder {

    private TextView title;
    private RecycleImageView more;
    private YYTextView subTitle;
    private View container;
    /**
     * Module type and line id of the last bound LineData; the click listener reads these fields at
     * click time, not at bind time.
     */
    private int type;
    private int lineDataId;
    private View line;
    private TextView mCloseBtn;
    /**
     * Style of the latest bind, compared by identity in the async image callback to drop loads
     * started by an earlier bind of this recycled holder.
     */
    private CommonTitleInfo.TitleStyle mBgStyle;


    public TitleViewHolder(@NotNull View itemView) {
        super(itemView);
    }

    /**
     * Looks up every child view once; bindViewHolder and setTitleStyle assume these views are
     * non-null.
     */
    @NonNull
    @Override
    public void initView(@NotNull View parent) {
        title = parent.findViewById(R.id.txt_living_title);
        subTitle = parent.findViewById(R.id.txt_living_sub_title);
        more = parent.findViewById(R.id.img_living_more);
        line = parent.findViewById(R.id.living_module_seperator);
        container = parent.findViewById(R.id.rl_living_title_container);
        mCloseBtn = parent.findViewById(R.id.mCloseBtn);
    }

    /**
     * Expects lineData.data to be a CommonTitleInfo; any other type fails with a
     * ClassCastException at the cast.
     */
    @Override
    public void bindViewHolder(LineData lineData) {
        type = lineData.moduleType;
        lineDataId = lineData.id;
        CommonTitleInfo info = (CommonTitleInfo) lineData.data;
        title.setText(info.name);
        MLog.info("TitleViewHolder", "title module : title=" + info.name);
        title.getPaint().setFakeBoldText(true);

        // Sub-name display needs both the login rule in checkIegalSubName and the strategy's
        // consent; this one flag gates both the clickable arrow and the subtitle.
        boolean hasSubName =  checkIegalSubName(info.subName) && GuessYouLikeStrategyManager.INSTANCE.getStrategy().showTitleVHSubTitle(mPageId, info);
        //右箭头

        if (!FP.empty(info.url) && hasSubName) {
            container.setEnabled(true);
            container.setBackgroundResource(R.drawable.bg_living_title_selector);
            container.setOnClickListener(new View.OnClickListener(){
                private long _mStart_;
                @Override
                public void onClick(View v) {
                    Satellite.INSTANCE.trackView(v, null);
                    Log.d("ViewPlugin", "onclick sate!");
                    // Taps within 250 ms of the previous tap are dropped, and the timestamp
                    // updates even on dropped taps, so a burst of taps 100 ms apart keeps being
                    // ignored until a 250 ms gap occurs.
                    if (System.currentTimeMillis() - _mStart_ < 250) {
                        Log.d("ViewPlugin", "click abort!");
                    } else {
                        HomePageController.LivingItemCallbackObservable.onLivingItemClick(ILivingItemCallback.OnLivingItemClickParam.getBuilder()
                                .itemView(v)
                                .moduleType(type)
                                .lineDataId(lineDataId)
                                .position(0)
                                .itemData(info)
                                .navInfo(getMNavInfo())
                                .subNav(getMSubNavInfo())
                                .extend(null)
                                .build());
                    }
                    _mStart_ = System.currentTimeMillis();
                }
            });
            more.setVisibility(View.VISIBLE);
            // The arrow resource is only set when the view has no drawable yet, so a recycled
            // holder keeps its existing image.
            if (more.getDrawable() == null) {
                more.setImageResource(R.drawable.icon_live_arrow_more);
            }
        } else {
            container.setEnabled(false);
            container.setBackgroundResource(0);
            more.setVisibility(View.GONE);
        }
        // The listener is re-attached on every bind that shows the button; hiding only changes
        // visibility and leaves the listener in place.
        if (GuessYouLikeStrategyManager.INSTANCE.getStrategy().showTitleVHClosedBtn(mPageId, info)) {
            showCloseBtn();
        } else {
            hideCloseBtn();
        }
        //副标题
        if (!FP.empty(info.subName) && hasSubName) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(info.subName);
        } else {
            subTitle.setVisibility(View.GONE);
        }
        // Passes the subtitle's actual visibility, not hasSubName, so an empty sub-name counts as
        // no subtitle when picking the default text colour.
        setTitleStyle(this, info.titleStyle, subTitle.getVisibility() == View.VISIBLE);
        // For example, on a screen whose density is 2.0 this gives 16 px of left padding.
        float paddingLeft = ResolutionUtils.convertDpToPixel(8f, RuntimeContext.sApplicationContext);
        title.setPadding((int) paddingLeft, 0, 0, 0);
    }

    private void showCloseBtn() {
        mCloseBtn.setVisibility(View.VISIBLE);
        mCloseBtn.setOnClickListener(new View.OnClickListener(){
            private long _mStart_;
            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    GuessYouLikeStrategyManager.INSTANCE.getStrategy().onClosedBtnClicked();
                }
                _mStart_ = System.currentTimeMillis();
            }
        });
    }

    private void hideCloseBtn() {
        mCloseBtn.setVisibility(View.GONE);
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * A null sub-name is not equal to the fixed text, so it passes; only that exact sub-name is
     * hidden, and only for users who are not logged in.
     */
    private boolean checkIegalSubName(String subName) {
        return !TextUtils.equals(subName, "我的关注") || LoginUtil.INSTANCE.isLogined();
    }

    /**
     * 背景只配置两种，纯色或者图片
     */
    private void setTitleStyle(TitleViewHolder mHolder, CommonTitleInfo.TitleStyle style, boolean hasSubName) {
        mHolder.mBgStyle = style;
        // With no style, the container background is left untouched. The title is black when a
        // subtitle is shown and gray (0xffbbbbbb) when it is not.
        if (style == null) {
            mHolder.title.setTextColor(hasSubName? RuntimeContext.sApplicationContext.getResources().getColor(R.color.color_black) : 0xffbbbbbb);
            return;
        }
        // An image URL takes priority over bgColor. The colour is applied only when there is no
        // image URL and the string passes isRGB, because Color.parseColor throws on malformed
        // input.
        if (!TextUtils.isEmpty(style.nameBgUrl) || !TextUtils.isEmpty(style.bgColor)) {
            mHolder.title.setBackgroundColor(RuntimeContext.sApplicationContext.getResources().getColor(R.color.transparent));
            if (!TextUtils.isEmpty(style.nameBgUrl)) {
                // Loaded with the application context, so the request is not tied to any screen's
                // lifecycle; the stale-style check below stops an old load from overwriting a
                // newer bind.
                Glide.with(RuntimeContext.sApplicationContext)
                        .load(style.nameBgUrl)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                                if (mHolder.mBgStyle != style) {
                                    return;
                                }
                                // setBackground exists only from API 16 on; older devices use the
                                // deprecated setBackgroundDrawable.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    mHolder.container.setBackground(resource);
                                } else {
                                    mHolder.container.setBackgroundDrawable(resource);
                                }
                            }
                        });
            } else if (ColorUtils.isRGB(style.bgColor)) {
                mHolder.container.setBackgroundColor(Color.parseColor(style.bgColor));
            }
        }
        // Any missing or non-RGB text colour falls back to black, whatever the background choice
        // was.
        if (!TextUtils.isEmpty(style.textColor) && ColorUtils.isRGB(style.textColor)) {
            mHolder.title.setTextColor(Color.parseColor(style.textColor));
        } else {
            mHolder.title.setTextColor(RuntimeContext.sApplicationContext.getResources().getColor(R.color.color_black));
        }
    }

    /**
     * Adds a close-item exposure report on top of the base exposure, only when the strategy would
     * show the close button for this data.
     */
    @Override
    protected void doExposure(@NotNull LineData data, @Nullable LiveNavInfoItem mNavInfo, @Nullable LiveNavInfoItem mSubNavInfo) {
        super.doExposure(data, mNavInfo, mSubNavInfo);
        final CommonTitleInfo data1 = (CommonTitleInfo) data.data;
        if (GuessYouLikeStrategyManager.INSTANCE.getStrategy().showTitleVHClosedBtn(mPageId, data1)) {
            RecommendStatistics.INSTANCE.reportExposureCloseItem("speed_subscribedidx");
        }
    }
}
