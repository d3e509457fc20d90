/*
 * Presenter behind the About screen: it builds the version label, reports and starts a manual
 * update check, opens policy pages through the router, and counts logo taps so that every fifth
 * tap shows the distribution channel ID in a toast.
 */
package com.yy.yylite.module.upgrade.ui

import com.yy.base.env.RuntimeContext
import com.yy.base.utils.AppMetaDataUtil
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.VersionUtil
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.module.upgrade.model.UpgradeCoreImpl
import com.yy.yylite.module.upgrade.model.UpgradeRequest

class AboutWindowPresenter (baseEnv: BaseEnv) : LiteMvpPresenter<IAboutWindowView>(baseEnv), IAboutWindowPresenter {

    /**
     * Count of logo taps since the last toast; it lives only as long as this presenter instance.
     */
    private var mCurrentClickTimes = 0
    private val mTimesToToastMarketChannel = 5

    override fun getVersion(): CharSequence {
        val localVer =  VersionUtil.getLocalVer(mContext)
        // The label is the prefix string resource followed by the local version's display name.
        return mContext.getString(R.string.str_about_version_str_prefix) + localVer.aboutDisplayName(mContext)
    }

    override fun checkUpdate(){
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51402").label("0001"))
        // Runs the update as a manual check, with `false` passed as the second argument.
        UpgradeCoreImpl.instance().update(UpgradeRequest.ManualCheck, false)
    }

    override fun gotoPolicyPage(type: String) {
        // The safe call means nothing happens if no navigation service is registered.
        RouterServiceManager.getNavigationService()?.gotoPolicyPageWindow(type)
    }

    override fun onAboutLogoClick() {
        // Taps 1–4 only count up; the fifth reaches 5, resets the counter to 0 and shows the
        // toast, so taps 6–10 lead to the next one.
        mCurrentClickTimes++
        if (mCurrentClickTimes >= mTimesToToastMarketChannel) {
            mCurrentClickTimes = 0
            ToastUtils.showToast(RuntimeContext.sApplicationContext, AppMetaDataUtil.getChannelID(RuntimeContext.sApplicationContext), 1)
        }
    }
}
