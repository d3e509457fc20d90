/*
 * Home page service contract keeping shared state: the nullable current home page view with an
 * update method and a LiveData, a stack of back press interceptors, and mutable LiveData slots for
 * quiz, player interceptor and detail controller factories, view pager operations and a dialog
 * interception flag.
 */
package com.yy.appbase.service.homepage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yy.appbase.quiz.IVideoQuizControllerFactory
import com.yy.appbase.service.IService
import com.yy.appbase.video.api.IVideoPlayInterceptor
import com.yy.yylite.baseapi.data.HomePageViewPagerOpRequest
import java.util.Stack

interface IHomePageService : IService{

    val homePageView:IHomePageView?

    fun updateHomePageView(view: IHomePageView)

    val homePageViewLiveData: MutableLiveData<IHomePageView>

    val mHomeBackPressInterceptorStack: Stack<IBackPressInterceptor>

    //视频问答
    val videoQuizControllerFactoryLiveData: MutableLiveData<IVideoQuizControllerFactory>

    //视频播放拦截器
    val videoPlayerInterceptorLiveData: MutableLiveData<IVideoPlayInterceptor>

    //视频详情
    val mHomePageDetailControllerFactoryLiveData: MutableLiveData<IHomePageDetailControllerFactory>

    //本地ViewPager的相关操作（比如跳转tab等）通过这个liveData来做数据驱动
    val viewPagerOpServiceLiveData: MutableLiveData<HomePageViewPagerOpRequest>

    /**
     * Typed as read-only LiveData, so callers can observe it but not set it.
     */
    val isVideoMarginBottomLiveData:LiveData<Boolean>

    //直接返回true需要拦截  不传或者false不需要拦截
    val isNeedInterceptByDialog : MutableLiveData<Boolean>
}
