/*
 * Supplies pixel sizes for the gift panel, its combo button and its stream-light views, read from
 * dimension resources and a few dp values. Most getters compute a value on first use and cache it
 * in a static field, using 0 to mean "not yet computed", so a value that works out to 0 is
 * computed again on every call. Heights are derived in a chain: panel height, then container
 * height, then item height. Template id 3 selects landscape values; for the combo button bottom
 * margin, id 1 selects portrait full and any other id portrait normal. The static finals read
 * their resources when the class is first loaded.
 */
package com.yy.live.module.gift.utils;

import android.graphics.Rect;

import androidx.annotation.DimenRes;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.lite.plugin.live.R;

public class GiftDimensUtils {
    private static final int GIFT_TAB_HEIGHT = getDimen(R.dimen.channel_gift_tab_height);
    private static final int GIFT_BOTTOM_HEIGHT = getDimen(R.dimen.channel_gift_bottom_height);
    private static final int GIFT_LINK_BUTTON_MARGIN_RIGHT = getDimen(R.dimen.gift_combo_button_margin_right);
    private static final int GIFT_LINK_BUTTON_MARGIN_BOTTOM_PORTRAIT_NORMAL = getDimen(R.dimen.gift_combo_button_margin_bottom_portrait_normal);
    private static final int GIFT_LINK_BUTTON_MARGIN_BOTTOM_PORTRAIT_FULL = getDimen(R.dimen.gift_combo_button_margin_bottom_portrait_full);
    private static final int GIFT_LINK_BUTTON_MARGIN_BOTTOM_LANDSCAPE = getDimen(R.dimen.gift_combo_button_margin_bottom_landscape);
    private static int mPortraitHeight = 0;
    private static int mNormalPortraitHeight = 0;
    private static int mLandscapeWidth = 0;
    private static int mIndicatorHeight = 0;
    private static int mPortraitContainerHeight = 0;
    private static int mLandscapeContainerHeight = 0;
    private static int mPortraitGiftItemHeight = 0;
    private static int mLandscapeGiftItemHeight = 0;
    private static int mPortraitStreamLightMarginLeft = 0;
    private static int mLandscapeStreamLightMarginLeft = 0;
    private static int mPortraitFullStreamLightMarginBottom = 0;
    private static int mLandscapeStreamLightMarginBottom = 0;
    private static int mStreamLightHeight = 0;
    private static int mStreamLightGap = 0;

    public GiftDimensUtils() {
    }

    public static int getPortraitHeight() {
        if (mPortraitHeight == 0) {
            // The panel height is the portrait dimension plus the wheel height.
            mPortraitHeight = ResourceUtils.getDimen(R.dimen.gift_portrait_height) + ResourceUtils.getDimen(R.dimen.gift_wheel_height);
        }

        return mPortraitHeight;
    }

    public static int getNormalPortraitHeight() {
        if (mNormalPortraitHeight == 0) {
            mNormalPortraitHeight = ResourceUtils.getDimen(R.dimen.gift_normal_portrait_height) + ResourceUtils.getDimen(R.dimen.gift_wheel_height);
        }

        return mNormalPortraitHeight;
    }

    public static int getLandscapeWidth() {
        if (mLandscapeWidth == 0) {
            mLandscapeWidth = ResourceUtils.getDimen(R.dimen.gift_land_width);
        }

        return mLandscapeWidth;
    }

    public static int getIndicatorHeight() {
        if (mIndicatorHeight == 0) {
            mIndicatorHeight = ResolutionUtils.dip2Px(15.0F);
        }

        return mIndicatorHeight;
    }

    public static int getPortraitContainerHeight() {
        if (mPortraitContainerHeight == 0) {
            // The container height is the panel height less the tab, the bottom bar and the 15dp
            // indicator, for example 340 - 40 - 50 - 15 = 235 pixels.
            mPortraitContainerHeight = getPortraitHeight() - GIFT_TAB_HEIGHT - GIFT_BOTTOM_HEIGHT - getIndicatorHeight();
        }

        return mPortraitContainerHeight;
    }

    public static int getLandscapeContainerHeight() {
        if (mLandscapeContainerHeight == 0) {
            // The landscape container starts from the landscape width and takes the same
            // deductions as portrait.
            mLandscapeContainerHeight = getLandscapeWidth() - GIFT_TAB_HEIGHT - GIFT_BOTTOM_HEIGHT - getIndicatorHeight();
        }

        return mLandscapeContainerHeight;
    }

    public static int getPortraitGiftItemHeight() {
        if (mPortraitGiftItemHeight == 0) {
            // This is half the container height using integer division, so 235 gives 117.
            mPortraitGiftItemHeight = getPortraitContainerHeight() / 2;
        }

        return mPortraitGiftItemHeight;
    }

    public static int getLandscapeGiftItemHeight() {
        if (mLandscapeGiftItemHeight == 0) {
            mLandscapeGiftItemHeight = getLandscapeContainerHeight() / 2;
        }

        return mLandscapeGiftItemHeight;
    }

    /**
     * Template 3 gets the landscape item height. Every other id, including unknown ones, gets the
     * portrait height.
     */
    public static int getGiftItemHeightWithTemplate(int templateId) {
        return 3 == templateId ? getLandscapeGiftItemHeight() : getPortraitGiftItemHeight();
    }

    public static int getGiftLinkButtonMarginRight() {
        return GIFT_LINK_BUTTON_MARGIN_RIGHT;
    }

    public static int getGiftLinkButtonMarginBottomWithTemplate(int templateId) {
        if (3 == templateId) {
            return GIFT_LINK_BUTTON_MARGIN_BOTTOM_LANDSCAPE;
        } else {
            // Id 1 uses the portrait full margin. Every id other than 1 and 3 falls back to
            // portrait normal.
            return 1 == templateId ? GIFT_LINK_BUTTON_MARGIN_BOTTOM_PORTRAIT_FULL : GIFT_LINK_BUTTON_MARGIN_BOTTOM_PORTRAIT_NORMAL;
        }
    }

    /**
     * Follows the same landscape-versus-portrait rule as the item height, with each side cached in
     * its own field.
     */
    public static int getStreamLightMarginLift(int template) {
        if (template == 3) {
            if (mLandscapeStreamLightMarginLeft == 0) {
                mLandscapeStreamLightMarginLeft = getDimen(R.dimen.gift_stream_light_landscape_margin_left);
            }

            return mLandscapeStreamLightMarginLeft;
        } else {
            if (mPortraitStreamLightMarginLeft == 0) {
                mPortraitStreamLightMarginLeft = getDimen(R.dimen.gift_stream_light_portrait_margin_left);
            }

            return mPortraitStreamLightMarginLeft;
        }
    }

    public static int getStreamLightHeight() {
        if (mStreamLightHeight == 0) {
            mStreamLightHeight = getDimen(R.dimen.gift_stream_light_height);
        }

        return mStreamLightHeight;
    }

    public static int getStreamLightGap() {
        if (mStreamLightGap == 0) {
            mStreamLightGap = getDimen(R.dimen.gift_stream_light_gap);
        }

        return mStreamLightGap;
    }

    public static int getPortraitFullStreamLightMarginBottom() {
        if (mPortraitFullStreamLightMarginBottom == 0) {
            mPortraitFullStreamLightMarginBottom = getDimen(R.dimen.gift_stream_light_portrait_full_margin_bottom);
        }

        return mPortraitFullStreamLightMarginBottom;
    }

    public static int getPortraitNormalStreamLightMarginBottom(Rect rect) {
        // When the rect has a bottom, the margin is the screen height minus rect.bottom, two
        // stream-light heights, one gap and the combo button's portrait-normal top margin, for
        // example 1920 - 1500 - 2*60 - 10 - 20 = 270. A null rect or a bottom of 0 falls back to
        // the portrait full margin. This result is not cached because it depends on the rect.
        return rect != null && rect.bottom != 0 ? ResolutionUtils.getScreenHeight(RuntimeContext.sApplicationContext) - rect.bottom - getStreamLightHeight() * 2 - getStreamLightGap() - getDimen(R.dimen.gift_combo_button_margin_top_portrait_normal) : getPortraitFullStreamLightMarginBottom();
    }

    public static int getLandscapeStreamLightMarginBottom() {
        if (mLandscapeStreamLightMarginBottom == 0) {
            mLandscapeStreamLightMarginBottom = getDimen(R.dimen.gift_stream_light_landscape_full_margin_bottom);
        }

        return mLandscapeStreamLightMarginBottom;
    }

    /**
     * Every resource lookup in this class goes through ResourceUtils.getDimen.
     */
    public static int getDimen(@DimenRes int resId) {
        return ResourceUtils.getDimen(resId);
    }

    /**
     * The grid size is fixed: 3 by 3 in landscape, and 5 columns by 2 rows in portrait.
     */
    public static int getLandscapeColumns() {
        return 3;
    }

    public static int getLandscapeRow() {
        return 3;
    }

    public static int getPortraitColumns() {
        return 5;
    }

    public static int getPortraitRow() {
        return 2;
    }
}
