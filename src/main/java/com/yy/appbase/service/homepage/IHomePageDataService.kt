/*
 * Service exposing shared mutable LiveData channels, one for data requests and one for fragment
 * types.
 */
package com.yy.appbase.service.homepage

import androidx.lifecycle.MutableLiveData
import com.yy.appbase.service.IService

interface IHomePageDataService : IService{
    //跟数据服务相关
    fun dataServiceLiveData(): MutableLiveData<HomePageDataRequest>

    fun fragmentTypeLiveData(): MutableLiveData<HomePageFragmentType>


}
