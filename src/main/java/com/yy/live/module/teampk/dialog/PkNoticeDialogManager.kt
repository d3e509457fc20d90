/*
 * Turns team PK notify updates into at most one notice dialog at a time. Only phase 1 reaches
 * showNoticeDialog. An AtomicBoolean is set before a dialog is built and cleared by that dialog's
 * dismiss callback, or right away when newState matches no dialog. Anchor logos are gathered into
 * six avatar slots, with an empty string for a missing anchor.
 */
package com.yy.live.module.teampk.dialog

import com.yy.base.logger.KLog
import com.yy.live.module.teampk.model.TeamPKNotify
import java.util.concurrent.atomic.AtomicBoolean

class PkNoticeDialogManager {
    private val TAG ="PkNoticeDialogManager"
    /**
     * True from the start of a show attempt until the shown dialog is dismissed; while true, later
     * phase-1 notifies are ignored.
     */
    private var mDialogShowing = AtomicBoolean(false)

    fun onTeamPKNotifyChange(notify: TeamPKNotify) {
        if (notify.phase == 1) {
            showNoticeDialog(notify)
        }
    }

    /**
     * Last dialog created, kept so it can be dismissed before a replacement is built.
     */
    private var mNoticeDialog: TeamPkNoticeDialog? =null

    private fun showNoticeDialog(notify: TeamPKNotify) {

        if(mDialogShowing.get()){
            KLog.d(TAG) { "[showNoticeDialog] : return  $mNoticeDialog" }
            return
        }
        KLog.d(TAG) { "[showNoticeDialog] : ${mDialogShowing.get()}   $mNoticeDialog" }
        mNoticeDialog?.mOnDismissListener = null
        mNoticeDialog?.dismiss()
        mDialogShowing.set(true)
        val anchorAvatarList: MutableList<String?> = mutableListOf<String?>()
        val anchorsInfo = notify.anchorsInfo
        (0..5).forEach { i ->
            anchorsInfo[i]?.let {
                anchorAvatarList.add(it.logoUrl)
            } ?: anchorAvatarList.add("")
        }
        // Countdown of 5 seconds; a null logoUrl becomes an empty string.
        val noticeInfo = TeamPkNoticeInfo(5, false, anchorAvatarList.map { it ?: "" })
        // States 2 to 4 get the normal round look and 5 the final round look; any other state
        // shows nothing and releases the flag.
        when (notify.newState) {
            2,
            3,
            4 -> {
                noticeInfo.isFinalGame = false
                showDialog(noticeInfo)
            }
            5 -> {
                noticeInfo.isFinalGame = true
                showDialog(noticeInfo)
            }
            else -> mDialogShowing.set(false)
        }
    }


    private fun showDialog(noticeInfo: TeamPkNoticeInfo){
        mNoticeDialog = TeamPkNoticeDialog(noticeInfo)
        mNoticeDialog?.mOnDismissListener = {
            mDialogShowing.set(false)
        }
        mNoticeDialog?.showNow()
    }

}
