package com.yy.middleware.ad.adconfig

import com.google.gson.annotations.SerializedName

import java.io.Serializable

//Advertisement configuration related to a certain ad type
class AdConfig : Serializable {

    //Types of ads. See AdPosition.
    @SerializedName("typeId")
    var typeId: Int = AdPosition.NONE.typeId

    @SerializedName("isDisplayLabel")
    var isDisplayLabel: Boolean = false

    //List of advertising platform configurations under this advertisement type. See AdPlatformConfig.
    @SerializedName("adPlatformConfigs")
    var adPlatformConfigs: List<AdPlatformConfig>? = null

    override fun toString(): String {
        return "AdConfig(typeId=$typeId, isDisplayLabel=$isDisplayLabel, adPlatformConfigs=$adPlatformConfigs)"
    }

    /**
     * Returns a new AdConfig whose platform list is a new list without null entries; the entries
     * themselves are shared, not copied, and a null list stays null.
     */
    fun copy() : AdConfig{
        val clone = AdConfig()
        clone.typeId = this.typeId
        clone.isDisplayLabel = this.isDisplayLabel
        clone.adPlatformConfigs = adPlatformConfigs?.filterNotNull()
        return clone
    }
}
