/*
 * One row of the anchor works list, carrying header fields (profile, noble, medals, true-love),
 * video fields, and the rowType that the adapter uses as its view type.
 */
package com.yy.live.module.program.view.anchorwork

import com.yy.base.yyprotocol.Uint32
import com.garvato.core.user.Gender

/**
 * Every property has a default except rowType, so each kind of row sets only the fields its binder
 * reads. The val video fields are fixed after construction, while header fields such as
 * trueLoveMedal, and startshowtime, can change in place.
 */
class AnchorWorkItemData(

        var anchorId: Long = 0,

        var anchorName: String = "",

        var anchorFans: String = "",

        var anchorSubscribed: Boolean = false,

        var anchorLevelRes: Int = 0,

        var nobleType : Int = -1,

        var nobleLevel : Int = -1,

        var medalIdList : List<Uint32> = ArrayList<Uint32>(),

        var roomId: String = "",

        var anchoSign: String = "",

        var trueLoveMedal : String = "",

        var birthday: Int = 0,

        var gander: Gender = Gender.Unknown,

        var city: String? = null,

        var distance: String? = null,

        val videoID: String = "",

        val resUrl: String = "",

        val videoType: String = "0",

        var imageUrl: String = "",

        var imageIndex: Int = 0,

        val watchCount: String = "",

        val title: String = "",

        val startTime: String = "",

        val duration: String = "",

        var startshowtime: Long = -1,

        var isTrueLove: Boolean = false,

        var trueLoveNum: Int = -1,

        var rowType: RowType

)
