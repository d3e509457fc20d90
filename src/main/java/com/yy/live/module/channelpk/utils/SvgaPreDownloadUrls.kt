/*
 * Maps string keys to remote .svga animation URLs for channel PK effects, for download ahead of
 * use. The object itself extends HashMap. The KEY_ constants are the lookup keys, and the init
 * block fills the object the first time it is touched. Callers index it directly with a constant.
 * It remains a plain mutable HashMap with no synchronization, so any put or remove changes what
 * every other reader sees.
 */
package com.yy.live.module.channelpk.utils

/**
 * svga预下载地址
 */
object SvgaPreDownloadUrls : HashMap<String, String>() {

    /**
     * Key for one mid-stage effect. Like every KEY_ constant here, its string must differ from all
     * the others, because two equal keys in the init mapOf would keep only the later URL.
     */
    const val KEY_MID_ATTFAILED = "mid_att_failed_key"
    /** 中期攻击方排名成功 */
    const val KEY_MID_ATTSUCC = "mid_att_succ_key"
    /** 中期防御方排名失败 */
    const val KEY_MID_DEFFAILED = "mid_def_failed_key"
    /** 中期防御方排名成功 */
    const val KEY_MID_DEFSUCC = "mid_def_succ_key"
    /**
     * This mid-stage key has no doc comment but is mapped in init like the rest; dropping its
     * entry there would make lookups with it return null.
     */
    const val KEY_MID_FAILEDANDUPGRADE = "mid_failed_and_upgrade_key"
    /** 中期攻守失败排名降级 */
    const val KEY_MID_NOUPGRADE = "mid_no_upgrade_key"
    /** 中期攻守需要更多赞，且排名降级 */
    const val KEY_MID_RANKFAILED = "mid_rank_failed_key"
    /** 中期攻守需要更多赞，但排名升级 */
    const val KEY_MID_RANKSUCC = "mid_rank_succ_key"
    /** 中期攻守成功和排名升级 */
    const val KEY_MID_SCUUANDUPGRADE = "mid_succ_and_upgrade_key"

    /**
     * 挤入闪电
     */
    const val KEY_EXTRUS_LIGHTNING = "extrusion_lightning_key"
    /**
     * 防御成功
     */
    const val KEY_SUCC_BOTH = "succ_both_key"
    /**
     * 防御失败
     */
    const val KEY_FAIL_BOTH = "fail_both_key"
    /**
     * 抽奖结果
     */
    const val KEY_DRAW_RESULT = "draw_result_key"
    /**
     * 守擂失败
     */
    const val KEY_DE_FAIL = "de_fail_key"
    /**
     * 挑战成功
     */
    const val KEY_RE_SUCC = "re_succ_key"

    /**
     * 守擂成功
     */
    const val KEY_DE_SUCC = "de_succl_key"
    /**
     * Paired with KEY_RE_SUCC; each maps to its own URL in init.
     */
    const val KEY_RE_FAIL = "re_fail_key"
    /**
     * 幸运区失败专用
     */
    const val KEYLUCKYZONE_FAIL = "lucky_zone_fail_key"
    /**
     * 幸运区成功专用
     */
    const val KEY_LUCKYZONE_SUCC = "lucky_zone_succ_key"
    /**
     * 幸运区进入
     */
    const val KEY_LUCKYZONE_IN = "lucky_zone_in_key"
    /**
     * 幸运区点亮
     */
    const val KEY_LUCKYZONE_OUT = "lucky_zone_out_key"
    /**
     * 幸运区点亮星星
     */
    const val KEY_LIGHT_STAR = "light_start_key"

    /**
     * Runs once, on first access to the object, before any caller can read from it.
     */
    init {
        // Each of the 22 KEY_ constants appears here exactly once, so every key resolves to a URL.
        // mapOf keeps the listed order, but the HashMap copy below does not, so iterating this
        // object ignores the mid-stage order noted in the comment.
        val map = mapOf(KEY_DE_FAIL to "http://cdn1.example/b6de4917-ef93-4541-97d9-896e769e724f.svga",
            KEY_RE_SUCC to "http://cdn1.example/4a22e941-e524-493c-8c21-01d7a5ff5236.svga",
            KEY_DE_SUCC to "http://cdn1.example/c3486e43-8632-4b70-ae73-5bb723e4d4dd.svga",
            KEY_FAIL_BOTH to "http://cdn1.example/d6888397-39fa-4aea-bfdf-a70d038e3f26.svga",
            KEY_SUCC_BOTH to "http://cdn1.example/807496ff-0bc8-480f-b78f-e5b5aed43e0b.svga",
            KEY_DRAW_RESULT to "http://cdn1.example/fe9e0c91-5675-4f4c-aecc-d6c1ed8e4276.svga",
            KEY_RE_FAIL to "http://cdn1.example/7ceab719-9795-4145-91a4-0f88c1ef4287.svga",
            KEYLUCKYZONE_FAIL to "http://cdn1.example/b9b4eb86-aca7-44b1-8d77-11b4dc66d14f.svga",
            KEY_LUCKYZONE_SUCC to "http://cdn1.example/4b60e481-721b-4496-be1e-83a03896e115.svga",
            KEY_LUCKYZONE_IN to "http://cdn1.example/cdc59e44-5bcc-4a52-afb8-dc5b82d62bb1.svga",
            KEY_LUCKYZONE_OUT to "http://cdn1.example/5d61f1a5-c593-4c6d-bf1a-b3d080c21571.svga",
            KEY_LIGHT_STAR to "http://cdn1.example/2d179a0a-1a99-4324-b84e-b25aacd8ccab.svga",

            //中期顺序:KEY_MID_ATTSUCC KEY_MID_DEFSUCC KEY_MID_SCUUANDUPGRADE
            // KEY_MID_RANKFAILED KEY_MID_RANKSUCC  KEY_MID_ATTFAILED
            // KEY_MID_DEFFAILED KEY_MID_FAILEDANDUPGRADE KEY_MID_NOUPGRADE

            //中期攻击方成功
            KEY_MID_ATTSUCC to "http://static.example/group16/M00/6954/20181018_1044513062852.svga",
            //中期防御方成功
            KEY_MID_DEFSUCC to "http://static.example/group16/M00/6792/20181018_1045029391793.svga",
            //中期攻守成功和排名升级
            KEY_MID_SCUUANDUPGRADE to "http://static.example/group16/M00/7351/20181018_1045079329883.svga",
            KEY_MID_RANKFAILED to "http://static.example/group16/M00/4525/20181018_1045059286316.svga",
            KEY_MID_RANKSUCC to "http://static.example/group16/M00/2359/20181018_104507251502.svga",
            KEY_MID_ATTFAILED to "http://static.example/group16/M00/6212/20181018_104352081563.svga",
            //中期防御方失败
            KEY_MID_DEFFAILED to "http://static.example/group16/M00/3666/20181018_1045019235963.svga",
            KEY_MID_FAILEDANDUPGRADE to "http://static.example/group16/M00/507/20181018_1045039343638.svga",
            //中期攻守失败且排名降级
            KEY_MID_NOUPGRADE to "http://static.example/group16/M00/4820/20181018_1045049333043.svga",

            KEY_EXTRUS_LIGHTNING to "http://cdn2.example/pkPushScreenFireEffect.svga"
        )
        // Copies the entries into this object itself, which is why callers read
        // SvgaPreDownloadUrls[key] rather than a separate field.
        this.putAll(map)
    }
}
