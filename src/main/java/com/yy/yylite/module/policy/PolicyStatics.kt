/*
 * Reports the privacy dialog's show, confirm and browse actions under one event id. Each action is
 * split into first and not-first by PolicyPermissionHelper.isFirstPolicy(), giving six labels.
 * Because the preference is read at call time, callers must report before clearing the
 * first-request flag, as the helper's onConfirm and onBrowseClick do.
 */
package com.yy.yylite.module.policy

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

object PolicyStatics {
    private const val EVENT_ID = "51404"

    /**
     * 弹出隐私政策弹窗
     */
    fun onPolicyShow() {
        // The same preference check picks the label for all three public reports.
        if (PolicyPermissionHelper.isFirstPolicy()) {
            onFirstPolicyShow()
        } else {
            onNotFirstPolicyShow()
        }
    }

    /**
     * 选择同意
     */
    fun onPolicyConfirm() {
        if (PolicyPermissionHelper.isFirstPolicy()) {
            onFirstPolicyConfirm()
        } else {
            onNotFirstPolicyConfirm()
        }
    }

    /**
     * 选择直接浏览, 直接退出应用
     */
    fun onPolicyBrowseClick() {
        if (PolicyPermissionHelper.isFirstPolicy()) {
            onFirstPolicyBrowseClick()
        } else {
            onNotFirstPolicyBrowseClick()
        }
    }

    private fun report(action: String) {
        // A fresh event is obtained for each report, with the fixed id and the action code as its
        // label.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(EVENT_ID).label(action))
    }

    /**
     * 功能说明：
     * 安装后首次进入应用，弹出隐私政策时上报
     */
    private fun onFirstPolicyShow() {
        report("0001")
    }

    /**
     * 功能说明：
     * 首次弹出政策时用户点击同意时上报
     */
    private fun onFirstPolicyConfirm() {
        report("0002")
    }

    /**
     * 功能说明：
     * 首次填出政策时点击直接浏览时上报
     */
    private fun onFirstPolicyBrowseClick() {
        report("0003")
    }

    /**
     * 功能说明：
     * 非首次弹出隐私政策时上报
     */
    private fun onNotFirstPolicyShow() {
        report("0004")
    }

    /**
     * 功能说明：
     * 非首次弹出政策时用户点击同意时上报
     */
    private fun onNotFirstPolicyConfirm() {
        report("0005")
    }

    /**
     * 功能说明：
     * 非首次伸出政策时点击直接浏览时上报
     */
    private fun onNotFirstPolicyBrowseClick() {
        report("0006")
    }
}
