/*
 * Builds an AVPage for a tab tag, giving it a presenter of its own. It forwards the inner
 * ViewPager's events to an optional ViewPager2 callback. While the page is attached, it makes the
 * page refresh on LoadNew requests posted to the home page data service.
 */
package com.yy.yylite.asyncvideo

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.yy.appbase.service.homepage.HomePageDataRequest
import com.yy.appbase.service.homepage.HomePageDataRequestType
import com.yy.appbase.service.homepage.IHomePageDataService
import com.yy.appbase.service.homepage.IHomePageView
import com.yy.router.RouterServiceManager
import com.yy.yylite.module.homepage.avpage.AVPage
import com.yy.yylite.module.homepage.avpage.AVPagePresenter

/**
 * 首页模块View：由 AsyncVideoController 交给首页服务（updateHomePageView），主页用它替换视频 tab 的默认页。
 * 页面是该 tab 的视频导航（按 tag 取导航地址）与每个导航的视频列表，点开的视频由视频详情打开；
 * 导航页左右切换时通知 horizontalScrollCallback；页面显示时，首页数据服务的 LoadNew 请求（刷新状态下点视频 tab）重新加载当前列表。
 */
class HomePageView : IHomePageView {

    override fun createView(context: Context, tag: String, horizontalScrollCallback: ViewPager2.OnPageChangeCallback?): View {
        return AVPage(context).also { page ->
            page.pageTag = tag
            page.setPresenter(AVPagePresenter())
            horizontalScrollCallback?.let { callback ->
                page.findViewById<ViewPager>(R.id.av_view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                            callback.onPageScrolled(position, positionOffset, positionOffsetPixels)

                    override fun onPageSelected(position: Int) = callback.onPageSelected(position)

                    override fun onPageScrollStateChanged(state: Int) = callback.onPageScrollStateChanged(state)
                })
            }
            observeDataRequests(page)
        }
    }

    /** Observed while the page is attached; a request posted before that is not answered again. */
    private fun observeDataRequests(page: AVPage) {
        // Without the service there is nothing to observe, and the page never refreshes on
        // requests.
        val requests = (RouterServiceManager.getService("/app/HomePageDataService") as IHomePageDataService?)?.dataServiceLiveData() ?: return
        // seen holds the request that is already in the LiveData when the page attaches. A
        // LiveData observer is called with the current value as soon as it registers, and the
        // identity check stops that old value from refreshing the page. For example, if the page
        // attaches while a LoadNew already sits in requests, that request is skipped, and the next
        // LoadNew posted refreshes the page.
        var seen: HomePageDataRequest? = null
        val observer = Observer<HomePageDataRequest> { request ->
            if (request !== seen && request.loadType == HomePageDataRequestType.LoadNew) {
                page.refresh()
            }
        }
        page.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // seen is recorded again on every attach, before observing starts, so a request
                // posted while the page was detached is also skipped.
                seen = requests.value
                requests.observeForever(observer)
            }

            // observeForever is tied to no lifecycle, so the observer must be removed here on
            // detach, or it would keep refreshing a detached page.
            override fun onViewDetachedFromWindow(v: View) = requests.removeObserver(observer)
        })
    }
}
