package com.yy.yylite.module.homepage.service

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.homepage.HomePageDataRequest
import com.yy.appbase.service.homepage.HomePageFragmentType
import com.yy.appbase.service.homepage.IHomePageDataService

/**
 * The home page's data requests, on route /app/HomePageDataService: the home UI posts a request
 * (LoadNew when the video tab is tapped in its refresh state) and the home page view that shows the
 * video tab answers it; the fragment types that the video list is told of.
 */
@Route(path = "/app/HomePageDataService")
class HomePageDataService : IHomePageDataService {

    private val mDataServiceLiveData = MutableLiveData<HomePageDataRequest>()

    private val mFragmentTypeLiveData = MutableLiveData<HomePageFragmentType>()

    override fun init(context: Context?) {
    }

    override fun dataServiceLiveData(): MutableLiveData<HomePageDataRequest> = mDataServiceLiveData

    override fun fragmentTypeLiveData(): MutableLiveData<HomePageFragmentType> = mFragmentTypeLiveData
}
