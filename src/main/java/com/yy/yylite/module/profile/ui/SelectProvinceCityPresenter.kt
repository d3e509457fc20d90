/*
 * Backs the province and city picker. onCreate caches the view as pager. goBack closes the window
 * from the province list or steps back from the city list. selectedCity sends the chosen place as
 * a message, then closes.
 */
package com.yy.yylite.module.profile.ui

import android.os.Bundle
import android.os.Message
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.yylite.module.profile.ProfileMsgId
import com.yy.yylite.module.profile.ui.selectgender.ISelectProvinceCityMvpView
import com.yy.yylite.module.profile.ui.selectgender.ISelectProvinceCityPresenter

class SelectProvinceCityPresenter(environment: BaseEnv) : LiteMvpPresenter<ISelectProvinceCityMvpView>(environment),
    ISelectProvinceCityPresenter {
    /**
     * Stays null until onCreate runs. goBack force-unwraps isProvince(), so onCreate must have run
     * first.
     */
    private var pager: ISelectProvinceCityMvpView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pager = mView
    }

    override fun goBack() {
        if(pager?.isProvince()!!) {
            (mView as? BaseFragment<*,*>)?.finish()
        } else {
            pager?.setProvince(true)
            pager?.notifyDataSetChanged()
        }
    }

    override fun selectedCity(bundle: Bundle) {
        val msg = Message.obtain()
        msg.what = ProfileMsgId.RESULT_SELECT_PROVINCE_CITY_WINDOW
        msg.data = bundle
        // Sent before finish(). The bundle carries no keys when the window's index check fails.
        sendMessageSync(msg)
        (mView as? BaseFragment<*,*>)?.finish()
    }
}
