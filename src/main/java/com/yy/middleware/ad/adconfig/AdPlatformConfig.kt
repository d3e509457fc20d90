package com.yy.middleware.ad.adconfig

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The Boolean flags are nullable, so they may be null despite their false defaults.
 */
data class AdPlatformConfig(
    //Ad unit type, ad league type, see AdUnionCategory
    @SerializedName("category")var category: Int = 0,
    //Ad type
    @SerializedName("adType")var adType: Int = 0,
    //Advertising material type
    @SerializedName("adSubType")var adSubType: Int = 0,
    //Advertisement ID
    @SerializedName("adId")var adId: String? = null,
    //Weights
    @SerializedName("weight")var weight: Int = 0,
    //Sort
    @SerializedName("sort")var sort: Int = 0,
    //Whether ads need to be marked "Ads"
    @SerializedName("isDisplayLabel")var isDisplayLabel: Boolean? = false,
    //是否激励信息流广告
    @SerializedName("isRewardFeed")var isRewardFeed: Boolean? = false



) : Serializable{

    /**
     * Declared outside the constructor, so data-class equals, hashCode and copy ignore it;
     * defaults to -1.
     */
    var mSortIndex: Int? = -1

    override fun toString(): String {
        return "AdPlatformConfig(category=$category, adType=$adType, adSubType=$adSubType, adId='$adId', weight=$weight, sort=$sort, isDisplayLabel=$isDisplayLabel,mSortIndex=$mSortIndex" +
                "isRewardFeed=$isRewardFeed" +
                ")"
    }


}
