/*
 * Lists the ad positions as enum constants, each pairing an Int typeId with a readable
 * description. The typeIds come in blocks by hundreds: 100 and 101, then ten slots in each of the
 * blocks 200–209 up to 800–809. NONE at -1 is the fallback value. fromTypeId turns a stored Int
 * code, such as the one AdConfigFactory writes into AdConfig.typeId, back into a constant.
 */
package com.yy.middleware.ad.adconfig

/**
 * Every typeId is distinct, so a lookup by typeId finds at most one constant.
 */
enum class AdPosition(val typeId: Int, val typeDesc: String) {
    NONE(-1, "无效广告类型位置"),
    SplashAD(100, "开屏广告100"),
    CmGameAD(101, "豹趣小游戏广告配置101"),
    ContentAD_200(200, "模板信息流广告200"),
    ContentAD_201(201, "模板信息流广告201"),
    ContentAD_202(202, "模板信息流广告202"),
    ContentAD_203(203, "模板信息流广告203"),
    ContentAD_204(204, "模板信息流广告204"),
    ContentAD_205(205, "模板信息流广告205"),
    ContentAD_206(206, "模板信息流广告206"),
    ContentAD_207(207, "模板信息流广告207"),
    ContentAD_208(208, "模板信息流广告208"),
    ContentAD_209(209, "模板信息流广告209"),
    AwardAD_300(300, "激励视频广告300"),
    AwardAD_301(301, "激励视频广告301"),
    AwardAD_302(302, "激励视频广告302"),
    AwardAD_303(303, "激励视频广告303"),
    AwardAD_304(304, "激励视频广告304"),
    AwardAD_305(305, "激励视频广告305"),
    AwardAD_306(306, "激励视频广告306"),
    AwardAD_307(307, "激励视频广告307"),
    AwardAD_308(308, "激励视频广告308"),
    AwardAD_309(309, "激励视频广告309"),
    NativeContentAd_400(400, "自渲染信息流广告400"),
    NativeContentAd_401(401, "自渲染信息流广告401"),
    NativeContentAd_402(402, "自渲染信息流广告402"),
    NativeContentAd_403(403, "自渲染信息流广告403"),
    NativeContentAd_404(404, "自渲染信息流广告404"),
    NativeContentAd_405(405, "自渲染信息流广告405"),
    NativeContentAd_406(406, "自渲染信息流广告406"),
    NativeContentAd_407(407, "自渲染信息流广告407"),
    NativeContentAd_408(408, "自渲染信息流广告408"),
    NativeContentAd_409(409, "自渲染信息流广告409"),
    MixedContentAd_500(500, "混撘型信息流广告500"),
    MixedContentAd_501(501, "混撘型信息流广告501"),
    MixedContentAd_502(502, "混撘型信息流广告502"),
    MixedContentAd_503(503, "混撘型信息流广告503"),
    MixedContentAd_504(504, "混撘型信息流广告504"),
    MixedContentAd_505(505, "混撘型信息流广告505"),
    MixedContentAd_506(506, "混撘型信息流广告506"),
    MixedContentAd_507(507, "混撘型信息流广告507"),
    MixedContentAd_508(508, "混撘型信息流广告508"),
    MixedContentAd_509(509, "混撘型信息流广告509"),
    DrawContentAd_600(600, "Draw信息流广告600"),
    DrawContentAd_601(601, "Draw信息流广告601"),
    DrawContentAd_602(602, "Draw信息流广告602"),
    DrawContentAd_603(603, "Draw信息流广告603"),
    DrawContentAd_604(604, "Draw信息流广告604"),
    DrawContentAd_605(605, "Draw信息流广告605"),
    DrawContentAd_606(606, "Draw信息流广告606"),
    DrawContentAd_607(607, "Draw信息流广告607"),
    DrawContentAd_608(608, "Draw信息流广告608"),
    DrawContentAd_609(609, "Draw信息流广告609"),
    BannerAd_700(700, "Banner广告700"),
    BannerAd_701(701, "Banner广告701"),
    BannerAd_702(702, "Banner广告702"),
    BannerAd_703(703, "Banner广告703"),
    BannerAd_704(704, "Banner广告704"),
    BannerAd_705(705, "Banner广告705"),
    BannerAd_706(706, "Banner广告706"),
    BannerAd_707(707, "Banner广告707"),
    BannerAd_708(708, "Banner广告708"),
    BannerAd_709(709, "Banner广告709"),
    FULLAD_800(800, "全屏广告800"),
    FULLAD_801(801, "全屏广告801"),
    FULLAD_802(802, "全屏广告802"),
    FULLAD_803(803, "全屏广告803"),
    FULLAD_804(804, "全屏广告804"),
    FULLAD_805(805, "全屏广告805"),
    FULLAD_806(806, "全屏广告806"),
    FULLAD_807(807, "全屏广告807"),
    FULLAD_808(808, "全屏广告808"),
    FULLAD_809(809, "全屏广告809");

    /**
     * Named companion, so the lookup can be called as AdPosition.fromTypeId or as
     * AdPosition.Lookup.fromTypeId.
     */
    companion object Lookup {
        fun fromTypeId(typeId: Int): AdPosition {
            // Scans values() in declaration order and returns the first match. For example, 201
            // gives ContentAD_201, while 210 or 0 match nothing and give NONE; -1 matches NONE
            // itself. values() builds a new array on each call.
            return values().firstOrNull { it.typeId == typeId } ?: NONE
        }
    }

    /**
     * Prints typeId and typeDesc but not the constant name, e.g. FULLAD_800 prints as
     * AdPosition(typeId=800, typeDesc=...) with its description in quotes.
     */
    override fun toString(): String {
        return "AdPosition(typeId=$typeId, typeDesc='$typeDesc')"
    }
}
