/*
 * Reports privacy-policy dialog events through HiidoStatis. Every report uses one shared event id
 * and carries the page type as key1 and the login mode as key2. The five report methods differ
 * only in their label. Callers are expected to pass the page and mode constants declared here as
 * those two arguments.
 */
package com.yy.yylite.login.ui

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * 登录页面 - 隐私政策
 */
object LoginPrivacyStatistic {
    /** The statistic itself, for callers that reach it through instance. */
    val instance: LoginPrivacyStatistic
        get() = this

    /**
     * Values for the loginMode argument, which every report sends as key2.
     */
    const val loginModeSms = "1" //验证码登录
    const val loginModePassword = "2" //密码登录

    const val agreeStateChecked = "1" //已同意
    const val agreeStateUnchecked = "2" //未同意

    /**
     * Values for the loginPage argument, which every report sends as key1.
     */
    const val pageTypeLogin = "3" //登录页
    const val pageTypeRegister = "4" //注册页
    const val pageTypeSetting = "5" //设置页
    const val pageTypeSafe = "6" //安全中心

    /**
     * Event id shared by all five reports; the label alone tells them apart.
     */
    const val policyEventId = "55507"
    /**
     * Labels: one per report method, each used by exactly one of them.
     */
    private const val labelPolicyShow = "0001" //协议框显示

    private const val labelPolicyAgree = "0002" //同意
    private const val labelPolicyRefuse = "0003" //不同意
    private const val labelPolicyLink = "0004" //协议内容
    private const val labelPolicyClose = "0005" //关闭协议框

    /**
     * Each report obtains a new HiidoEvent and sets id, label and both keys on it before sending
     * it.
     */
    fun reportPolicyShow(loginPage: String, loginMode: String) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(policyEventId).label(labelPolicyShow)
                .put("key1", loginPage).put("key2", loginMode)
        )
    }

    fun reportPolicyAgree(loginPage: String, loginMode: String) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(policyEventId).label(labelPolicyAgree)
                .put("key1", loginPage).put("key2", loginMode)
        )
    }

    fun reportPolicyRefuse(loginPage: String, loginMode: String) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(policyEventId).label(labelPolicyRefuse)
                .put("key1", loginPage).put("key2", loginMode)
        )
    }

    fun reportPolicyLink(loginPage: String, loginMode: String) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(policyEventId).label(labelPolicyLink)
                .put("key1", loginPage).put("key2", loginMode)
        )
    }

    fun reportPolicyClose(loginPage: String, loginMode: String) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(policyEventId).label(labelPolicyClose)
                .put("key1", loginPage).put("key2", loginMode)
        )
    }

}
