/*
 * Holds the views of one gift grid cell, fills them from a gift object, and runs a once-per-second
 * countdown for package gifts on the main thread. createGiftItemView must run first, because every
 * bind step writes to the view fields it looks up. updateView picks the layout by gift type:
 * package, otherwise paid, plus a flower pass on top. The countdown state lives in the
 * PackageGiftInfo itself (remain, isCountDown), which the runnable, setAvailable and the tab
 * callbacks all read and reset.
 */
package com.yy.live.module.gift.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.base.env.RuntimeContext;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageConfig;
import com.yy.base.imageloader.ImageUtil;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResourceUtils;
import com.yy.lite.api.ApiHolder;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.gift.info.GiftType;
import com.yy.live.module.gift.info.IGiftInfo;
import com.yy.live.module.gift.info.bean.BaseGiftInfo;
import com.yy.live.module.gift.info.bean.FlowerGiftInfo;
import com.yy.live.module.gift.info.bean.PackageGiftInfo;

public class GiftItemViewHolder {
    private static final String TAG = "GiftItemViewHolder";

    /**
     * Kept even before a view exists, so createGiftItemView can apply it to the fresh tag view.
     */
    boolean isSelected = false;
    int position;

    TextView nameTextView;
    TextView priceTextView;
    RecycleImageView iconImageView;
    TextView freeTagIv; // 正常显示价格 或者 显示FREE
    View freeGiftUnavailableView;
    TextView freeGiftCountView;
    TextView freeTimeLeft;
    ProgressBar freeFlowerProgressBar;
    CircleProgressBar freeProgressBar;
    ImageView selectedTagImageView;

    /** 活动标签 */
    ImageView jiaobiaoHuodong;
    ImageView jiaobiaoBigGif;
    ImageView jiaobiaoArgift;
    ImageView jiaobiaoNoblegift;
    /** 周星角标 */
    ImageView weekStarJiaoBiao;

    /**
     * The gift last bound to this holder; bindView compares against it by reference.
     */
    IGiftInfo giftItem;

    /**
     * Ticks the package countdown down by one each second. With remain 3, setAvailable shows "3s";
     * the ticks then show "2s" and "1s". The next tick finds remain 1, sets it to 0, marks
     * isCountDown and hides the unavailable overlay, so the gift unlocks about 3 seconds after
     * binding.
     */
    private Runnable mPackageCountDownTask = new Runnable() {
        @Override
        public void run() {
            if (giftItem instanceof PackageGiftInfo) {
                PackageGiftInfo pkgGift = (PackageGiftInfo) giftItem;
                if (pkgGift.remain > 1) {
                    pkgGift.remain--;

                    if (freeTimeLeft != null) {
                        freeTimeLeft.setText(pkgGift.remain + "s");
                    }

                    if (freeProgressBar != null) {
                        freeProgressBar.setProgress(pkgGift.remain);
                    }

                    // Removing before posting keeps at most one pending tick, so repeated calls
                    // cannot make the timer run faster.
                    YYTaskExecutor.removeRunnableFromMainThread(mPackageCountDownTask);
                    YYTaskExecutor.postToMainThread(mPackageCountDownTask, 1000);

                    return;
                } else {
                    // This branch also runs when remain is already 0 or negative, so any leftover
                    // value is settled to 0 and the task is not posted again.
                    pkgGift.remain = 0;
                    pkgGift.isCountDown = true;

                    if (freeGiftUnavailableView != null) {
                        freeGiftUnavailableView.setVisibility(View.GONE);
                    }
                }

                YYTaskExecutor.removeRunnableFromMainThread(mPackageCountDownTask);
            }
        }
    };

    //创建View
    View createGiftItemView(Context context, ViewGroup parentView) {
        // Inflated with a null parent, so layout params from the item root are not applied here;
        // the caller adds the view to its container.
        View view = LayoutInflater.from(context).inflate(R.layout.live_gift_grid_item, null);
        nameTextView = (TextView) view.findViewById(R.id.tv_gift_name);
        priceTextView = (TextView) view.findViewById(R.id.tv_gift_price);
        iconImageView = (RecycleImageView) view.findViewById(R.id.iv_gift_icon);
        selectedTagImageView = view.findViewById(R.id.iv_selected_tag);
        freeTagIv = view.findViewById(R.id.iv_free_tag);
        freeFlowerProgressBar = view.findViewById(R.id.pb_flower_time_left);
        jiaobiaoHuodong = view.findViewById(R.id.jiaobiao_huodong);
        jiaobiaoBigGif = view.findViewById(R.id.jiaobiao_bigGif);
        weekStarJiaoBiao = view.findViewById(R.id.week_star_new_jiaobiao);
        jiaobiaoArgift = view.findViewById(R.id.jiaobiao_argift);
        jiaobiaoNoblegift = view.findViewById(R.id.jiaobiao_noblegift);
        freeGiftCountView = (TextView) view.findViewById(R.id.tv_free_gift_count);
        freeGiftUnavailableView = view.findViewById(R.id.rl_free_gift_unavailable);
        freeTimeLeft = (TextView) view.findViewById(R.id.tv_time_left);
        freeProgressBar = (CircleProgressBar) view.findViewById(R.id.pb_time_left);

        // Reapplies the stored selection so a holder selected before its view was built still
        // shows the tag.
        setSelected(isSelected);

        return view;
    }

    public void setSelected(boolean isSelect) {
        if (selectedTagImageView != null) {
            // Only touches visibility when the shown state differs from the requested one.
            if ((selectedTagImageView.getVisibility() == View.VISIBLE) != isSelect) {
                selectedTagImageView.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            }
        }

        isSelected = isSelect;
    }


    //当tab 被选择时调用
    public void onSelectedTab() {
        if (giftItem instanceof PackageGiftInfo) {
            PackageGiftInfo appGiftValue = (PackageGiftInfo) giftItem;
            // A gift with no countdown (0 or less) counts as already finished.
            appGiftValue.isCountDown = appGiftValue.countDown <= 0;

            // setAvailable resets remain to the full countdown and, if the gift is available,
            // restarts the ticking.
            setAvailable(appGiftValue);
        }
    }

    //当tab 不被选择时调用
    public void onUnselectedTab() {
        if (giftItem instanceof PackageGiftInfo) {
            // Stops ticking while the tab is hidden; the countdown starts again from full when
            // onSelectedTab runs.
            YYTaskExecutor.removeRunnableFromMainThread(mPackageCountDownTask);
            PackageGiftInfo appGiftValue = (PackageGiftInfo) giftItem;
            appGiftValue.isCountDown = appGiftValue.countDown <= 0;
            appGiftValue.remain = appGiftValue.countDown;

            // Assumes createGiftItemView has run, since these view fields are dereferenced without
            // null checks.
            freeTimeLeft.setText(appGiftValue.remain + "s");
            freeProgressBar.setMaxProgress(appGiftValue.countDown);
        }
    }

    //绑定数据
    void bindView(GiftItemViewHolder holder, IGiftInfo giftItem, int position) {
        // Same reference means no redraw, so changes made inside an already bound gift object need
        // updateView to show.
        if (holder.giftItem != giftItem) {
            updateView(holder, giftItem, position);
        }
    }

    void updateView(GiftItemViewHolder holder, IGiftInfo giftItem, int position) {
        // The package check comes first, so an object that matches both types gets only the
        // package binding.
        if (giftItem instanceof PackageGiftInfo) {
            bindPackageGift(holder, (PackageGiftInfo)giftItem);
        } else if (giftItem instanceof BaseGiftInfo) {
            bindPaidGift(holder, (BaseGiftInfo) giftItem);
        }

        // Not an else branch: the flower pass runs after the one above and overrides its tag,
        // price and icon settings.
        if (giftItem instanceof FlowerGiftInfo) {
            bindFlower(holder, (FlowerGiftInfo) giftItem);
        }

        holder.giftItem = giftItem;
        holder.position = position;
    }

    private void bindPaidGift(GiftItemViewHolder holder, BaseGiftInfo giftInfo) {
        ApiHolder.INSTANCE.getImageLoader().loadImage(holder.iconImageView, giftInfo.iconPath,
                R.drawable.live_ic_default_gift, R.drawable.live_ic_default_gift);
        holder.jiaobiaoBigGif.setVisibility(giftInfo.getShowGiftType() == GiftType.PAID_BIG ? View.VISIBLE : View.GONE);
        holder.nameTextView.setText(giftInfo.name);
        // Price is divided by 100 for display, so a price of 1500 is formatted as 15.0 through the
        // string resource.
        holder.priceTextView.setText(RuntimeContext.sApplicationContext.getString(
            R.string.str_gift_price_format, giftInfo.price / 100f));
        // Cells are reused across gift types, so the package and flower views are hidden
        // explicitly here.
        holder.freeTagIv.setVisibility(View.GONE);
        holder.priceTextView.setVisibility(View.VISIBLE);
        holder.freeGiftCountView.setVisibility(View.GONE);
        holder.freeGiftUnavailableView.setVisibility(View.GONE);
        holder.freeFlowerProgressBar.setVisibility(View.GONE);
        holder.jiaobiaoHuodong.setVisibility(View.GONE);

        // When giftId is 0 these two markers keep whatever visibility the previous binding left.
        if (giftInfo.giftId != 0) {
            holder.jiaobiaoArgift.setVisibility(giftInfo.getShowGiftType() == GiftType.PAID_AR ? View.VISIBLE : View.GONE);
            holder.jiaobiaoNoblegift.setVisibility(giftInfo.getShowGiftType() == GiftType.PAID_NOBLE ? View.VISIBLE : View.GONE);
        }

        holder.weekStarJiaoBiao.setVisibility(giftInfo.getShowGiftType() == GiftType.WEEK_STAR ? View.VISIBLE : View.GONE);
    }

    //礼包
    private void bindPackageGift(GiftItemViewHolder holder, PackageGiftInfo packageGiftInfo) {
        ApiHolder.INSTANCE.getImageLoader()
                .loadImage(holder.iconImageView, packageGiftInfo.iconPath, R.drawable.live_ic_default_gift
                        , R.drawable.live_ic_default_gift);
        holder.freeGiftCountView.setVisibility(View.VISIBLE);
        holder.nameTextView.setText(packageGiftInfo.name);

        // The check skips building the log arguments when debug logging is off.
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "freeGiftCountView num : %d, isAvailable: %s", packageGiftInfo.num, packageGiftInfo.isAvailable);
        }

        setFreeGiftNum(holder.freeGiftCountView, packageGiftInfo.num);

        // If neither branch applies, the tag keeps the text from the previous binding.
        if (packageGiftInfo.business == 2) {
            holder.freeTagIv.setText(ResourceUtils.getString(R.string.free_gift_fc_tag));
        } else if (packageGiftInfo.price != 0) {
            holder.freeTagIv.setText(RuntimeContext.sApplicationContext.getString(
                R.string.str_gift_price_format, packageGiftInfo.price / 100f));
        }

        holder.freeTagIv.setVisibility(View.VISIBLE);
        holder.priceTextView.setVisibility(View.INVISIBLE);

        setAvailable(packageGiftInfo);
    }

    //鲜花
    private void bindFlower(GiftItemViewHolder holder, FlowerGiftInfo flowerGift) {
        // The icon path is parsed as an integer resource id; a non-numeric value makes
        // Integer.valueOf throw.
        ImageUtil.loadImageResource(Integer.valueOf(flowerGift.iconPath), holder.iconImageView,
                ImageConfig.smallImageConfig());
        holder.freeTagIv.setVisibility(View.VISIBLE);
        holder.priceTextView.setVisibility(View.INVISIBLE);
        holder.nameTextView.setText(flowerGift.name);

        // Signed-out users see a fixed count of 3 and no progress; this writes into the shared
        // gift object, not just the view.
        if (!LoginUtil.INSTANCE.isLogined()) {
            flowerGift.num = 3;
            flowerGift.curProgress = 0;
        }

        setFreeGiftNum(holder.freeGiftCountView, flowerGift.num);

        // Hidden only when nothing is accumulating and the count is full: with maxNum 3, num 3 and
        // curProgress 0 it hides, while num 2 shows it.
        if (flowerGift.curProgress <= 0 && flowerGift.num >= flowerGift.maxNum) {
            freeFlowerProgressBar.setVisibility(View.GONE);
        } else {
            freeFlowerProgressBar.setVisibility(View.VISIBLE);
            freeFlowerProgressBar.setMax(flowerGift.maxCountDown);
            freeFlowerProgressBar.setProgress(flowerGift.curProgress);
        }
    }

    /**
     * Three outcomes: available with no countdown shows the cell unlocked; available with a
     * countdown shows the overlay, timer and ring and starts ticking; unavailable shows the
     * overlay without timer and stops any ticking.
     */
    private void setAvailable(PackageGiftInfo appGiftValue) {
        // Every call restarts the countdown from its full length.
        appGiftValue.remain = appGiftValue.countDown;

        if (appGiftValue.isAvailable) {
            //available
            if (appGiftValue.countDown <= 0) {
                //无倒计时
                freeGiftUnavailableView.setVisibility(View.GONE);
                appGiftValue.isCountDown = true;
            } else {
                appGiftValue.isCountDown = false;

                freeGiftUnavailableView.setVisibility(View.VISIBLE);
                freeTimeLeft.setVisibility(View.VISIBLE);
                freeProgressBar.setVisibility(View.VISIBLE);

                freeTimeLeft.setText(appGiftValue.remain + "s");
                freeProgressBar.setMaxProgress(appGiftValue.countDown);

                YYTaskExecutor.removeRunnableFromMainThread(mPackageCountDownTask);
                YYTaskExecutor.postToMainThread(mPackageCountDownTask, 1000);
            }
        } else {
            // Cancels a timer left over from an earlier binding of this cell.
            YYTaskExecutor.removeRunnableFromMainThread(mPackageCountDownTask);
            freeGiftUnavailableView.setVisibility(View.VISIBLE);
            freeTimeLeft.setVisibility(View.GONE);
            freeProgressBar.setVisibility(View.GONE);
        }
    }


    private void setFreeGiftNum(TextView freeGiftCount, int count) {
        // Zero or negative counts hide the badge; 1 to 9 use the dot background and 10 or more the
        // wider rectangle, so 12 is drawn on the rectangle.
        if (count <= 0) {
            freeGiftCount.setVisibility(View.GONE);
        } else {
            freeGiftCount.setVisibility(View.VISIBLE);
            if (count < 10) {
                freeGiftCount.setBackgroundResource(R.drawable.live_red_dot_shape);
            } else {
                freeGiftCount.setBackgroundResource(R.drawable.live_gift_red_rectangle);
            }
            freeGiftCount.setText(String.valueOf(count));
        }
    }

    @Override
    public String toString() {
        return "GiftItemViewHolder{" +
                " position=" + position +
                ", isSelected=" + isSelected +
                ", giftItem=" + giftItem +
                '}';
    }
}
