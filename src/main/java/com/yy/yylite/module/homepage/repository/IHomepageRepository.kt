/*
 * Contract for the homepage state holder: integer state, resume check and selected top-tab
 * LiveData.
 */
package com.yy.yylite.module.homepage.repository

import androidx.lifecycle.MutableLiveData

/**
 *@Description 首页repository的接口
 */
interface IHomepageRepository {
    //首页顶部tab的选中状态
    val mTopTabSelectedLiveData : MutableLiveData<String>
    var mHomepageState: Int
    fun isHomepageResumed(): Boolean
}
