/*
 * Integer ids for flow model controllers, used as FlowModeType.modelID and dependModelID values.
 * The ids form groups with gaps (1-4, 10-22, 30-34, 38-41), and no value repeats.
 */
package com.yy.lite.bizapiwrapper.appbase.live.flowmodel

object FlowModelId {
    /**
     * Ids 1 to 4 form the PK group.
     */
    const val MODEL_ID_PK_CONTROLLER: Int = 1

    const val MODEL_ID_PK_GIFT_CONTROLLER: Int = 2

    const val MODEL_ID_PK_LIANMAI_CONTROLLER: Int = 3

    const val MODEL_ID_PK_TEAM_CONTROLLER: Int = 4

    /**
     * Ids 10 to 22 run without gaps, so a new id should take an unused value rather than one
     * inside this run.
     */
    const val MODEL_ID_BOTTOM_CONTROLLER: Int = 10

    const val MODEL_ID_RICH_TOP_CONTROLLER: Int = 11

    const val MODEL_ID_NOBEL_CONTROLLER: Int = 12

    const val MODEL_ID_RECOMMEND_CONTROLLER: Int = 13

    const val MODEL_ID_SECNEPACK_CONTROLLER: Int = 14

    const val MODEL_ID_CHAT_BAR_CONTROLLER: Int = 15

    const val MODEL_ID_BOTTOM_BAR_CONTROLLER: Int = 16

    const val MODEL_ID_YOU_LIKE_CONTROLLER_CONTROLLER: Int = 17

    const val MODEL_ID_TOP_BAR_CONTROLLER: Int = 18

    const val MODEL_ID_STATE_MANAGER: Int = 19

    const val MODEL_ID_GIFT_CONTROLLER: Int = 20

    const val MODEL_ID_GIFT_INFO_CONTROLLER: Int = 21

    const val MODEL_ID_FLOWER_CONTROLLER: Int = 22

    /**
     * This group starts a new range at 30, which leaves 23 to 29 unused.
     */
    const val MODEL_ID_MEDAL_INFO_CONTROLLER: Int = 30

    const val MODEL_ID_VOLUME_CONTROLLER: Int = 31

    const val MODEL_ID_BRIGHTNESS_CONTROLLER: Int = 32

    const val MODEL_ID_SHARE_CONTROLLER: Int = 33

    const val MODEL_ID_REPORT_CONTROLLER: Int = 34

    /**
     * Ids 35 to 37 are unused; this last group runs from 38 to 41.
     */
    const val MODEL_ID_ACT_CONTROLLER: Int = 38

    const val MODEL_ID_MODEL_CONTROLLER: Int = 39

    const val MODEL_ID_ACT_LEVEL_CONTROLLER: Int = 40

    const val MODEL_ID_YOU_LIKE_WHEN_LEAVE_CONTROLLER: Int = 41
}
