package com.yy.yylite.module.homepage.service

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.homepage.displayres.HomePageDisplayResourceRepository
import com.yy.appbase.quiz.IVideoQuizControllerFactory
import com.yy.appbase.service.IHostHomePageService
import com.yy.appbase.service.homepage.IBackPressInterceptor
import com.yy.appbase.service.homepage.IHomePageDetailControllerFactory
import com.yy.appbase.service.homepage.IHomePageView
import com.yy.appbase.video.api.IVideoPlayInterceptor
import com.yy.base.logger.KLog
import com.yy.yylite.baseapi.data.HomePageViewPagerOpRequest
import com.yy.yylite.module.homepage.displayres.HomePageIndicator
import com.yy.yylite.module.homepage.mainui.ui.VideoPlayInterceptor
import java.util.Stack

/**
 * The home page's shared state, on route /app/HomePageService: the home page view once it shows,
 * the back-press interceptors, home's video play interceptor (VideoPlayInterceptor, from the start),
 * what other parts hand in (video quiz, detail page factory, view pager requests, dialog
 * interception), and whether videos keep a margin above
 * the bottom bar (set from the basic config).
 */
@Route(path = "/app/HomePageService")
class HomePageService : IHostHomePageService {

    companion object {
        private const val TAG = "HomePageService"
    }

    override val homePageViewLiveData: MutableLiveData<IHomePageView> = MutableLiveData()

    override val homePageView: IHomePageView?
        get() = homePageViewLiveData.value

    override val mHomeBackPressInterceptorStack: Stack<IBackPressInterceptor> = Stack()

    override val videoQuizControllerFactoryLiveData: MutableLiveData<IVideoQuizControllerFactory> = MutableLiveData()

    override val videoPlayerInterceptorLiveData: MutableLiveData<IVideoPlayInterceptor> = MutableLiveData(VideoPlayInterceptor)

    override val mHomePageDetailControllerFactoryLiveData: MutableLiveData<IHomePageDetailControllerFactory> = MutableLiveData()

    override val viewPagerOpServiceLiveData: MutableLiveData<HomePageViewPagerOpRequest> = MutableLiveData()

    private val mVideoMarginBottomLiveData = MutableLiveData<Boolean>(true)

    override val isVideoMarginBottomLiveData: LiveData<Boolean>
        get() = mVideoMarginBottomLiveData

    override val isNeedInterceptByDialog: MutableLiveData<Boolean> = MutableLiveData()

    override fun init(context: Context?) {
        // The display resources (the auto command) count as free only while the home page shows.
        HomePageDisplayResourceRepository.setHomePageIndicator(HomePageIndicator())
    }

    override fun updateHomePageView(view: IHomePageView) {
        setOrPost(homePageViewLiveData, view)
    }

    override fun updateVideoMarginBottomConfig(isMargin: Boolean, dpi: Double) {
        KLog.i(TAG) { "updateVideoMarginBottomConfig: isMargin=$isMargin, dpi=$dpi" }
        setOrPost(mVideoMarginBottomLiveData, isMargin)
    }

    private fun <T> setOrPost(liveData: MutableLiveData<T>, value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.value = value
        } else {
            liveData.postValue(value)
        }
    }
}
