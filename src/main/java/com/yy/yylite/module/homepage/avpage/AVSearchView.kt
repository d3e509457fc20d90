/*
 * Inserts a search bar into the given container and keeps its rotating hint text in step with the
 * shared SearchModel. init inflates the bar through SearchModule, marks the page selected, calls
 * initHintText and then registers an app-foreground observer. initHintText does its setup once per
 * instance. On the UI coroutine it inflates the text switcher, shows a default hint when
 * SearchModel has none, and requests hot words, which it binds on success. Switching is started or
 * paused both by app foreground changes and by onPageSelectionChange, and isPageSelected links the
 * two.
 */
package com.yy.yylite.module.homepage.avpage

import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.ResolutionUtils
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.baseapi.services.IAppService
import com.yy.yylite.module.homepage.social.module.SearchModule
import com.yy.yylite.module.search.data.SearchHintHotWord
import com.yy.yylite.module.search.model.SearchModel
import com.yy.yylite.module.search.presenter.callback.IHintHotWordResp
import com.yy.yylite.module.search.ui.widget.AutoScrollTextSwitcher
import com.yy.yylite.module.search.ui.widget.SwitchText
import com.yy.yylite.module.search.ui.widget.SwitchTextWrapper
import com.yy.yylite.module.search.utils.reportHomeSearchWordShow

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import tv.athena.klog.api.KLog

class AVSearchView (private val searchViewContainer: ViewGroup?){
    /**
     * Makes initHintText run its setup and hot-word request only once per instance. Later calls
     * only move the switcher back to the stored index.
     */
    private var hasReqHotWord = false

    private var mAppServiceObserver: Observer<Boolean>? = null

    /**
     * Read by the foreground observer, which restarts switching on return to foreground only while
     * this is true. init sets it true once the bar has been added.
     */
    private var isPageSelected = false

    val searchModule = SearchModule()

    private var viewHolder: SearchModule.ViewHolder? = null

    companion object {
        const val TAG = "AVSearchView"

        /**
         * Shared by all instances, so only the first switcher setup in the process waits 3000 ms
         * before inflating, and every later setup inflates at once.
         */
        var hasInitTextSwitcher = false

    }

    fun init(){
        KLog.d(TAG) { "init:" }
        searchViewContainer?.let {container ->
            val context = container.context
            val searchView = searchModule.inflateView(context, container)
            viewHolder = searchModule.initViewHolder(context, searchView) as SearchModule.ViewHolder
            viewHolder?.let {
                // Left-aligns the clickable bar and pads its start by 15 dp, converted to pixels.
                it.mSearchClickableLinearLayout.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                it.mSearchClickableLinearLayout.setPadding(ResolutionUtils.dip2Px(15f), 0 , 0 ,0)

            }
            container.addView(searchView)
            isPageSelected = true
            initHintText()
        }

        // The observer is created once, so repeated init calls reuse the same instance. This lets
        // addAppServiceObserver drop the earlier registration before adding it again.
        if (mAppServiceObserver == null) {
            mAppServiceObserver = Observer<Boolean> { foreground ->
                KLog.d(TAG) { "onStateChanged: fore-background=$foreground" }
                if (foreground) {
                    if (isPageSelected) {
                        viewHolder?.mTextSwitcher?.startSwitch()
                        return@Observer
                    }
                    return@Observer
                }
                // Going to background pauses switching whatever the page selection is.
                viewHolder?.mTextSwitcher?.pauseSwitch()
            }
        }

        // Runs even when the container is null. The observer then finds no viewHolder and does
        // nothing.
        addAppServiceObserver()
    }

    fun initHintText(){
        KLog.d(TAG) {"initHintText: $hasReqHotWord"}
        searchViewContainer?.let{container ->
                viewHolder?.let {viewHolder ->
                    if(!hasReqHotWord)
                    {
                        hasReqHotWord = true
                        // hasReqHotWord is set before launching, so a second call made during the
                        // delay takes the else branch instead of starting another setup.
                        GlobalScope.launch(CoroutinesTask.UI) {
                            if (!hasInitTextSwitcher){
                                hasInitTextSwitcher = true
                                delay(3000)
                            }


                            viewHolder.inflateTextSwitcher()
                            // Ties the foreground observer to the switcher's window attachment.
                            // Detaching removes it, and attaching registers it again.
                            viewHolder.mTextSwitcher?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                                override fun onViewDetachedFromWindow(v: View?) = removeAppServiceObserver()
                                override fun onViewAttachedToWindow(v: View?) = addAppServiceObserver()
                            })
                            viewHolder.mTextSwitcher?.onNextListener = object : AutoScrollTextSwitcher.OnNextListener {
                                override fun onNext(index: Int, text: SwitchText) {
                                    KLog.d(TAG) { "DisplayHintWord changed, index=$index, text=${text.getText()}" }
                                    // The index is stored before the lookup, so a later bind or
                                    // updateCurrentIndex resumes from the same position.
                                    SearchModel.INSTANCE.currentHotWordIndex = index
                                    // Only a real hot word at a valid index is recorded and
                                    // reported. A wrapped default text, or an index past the list,
                                    // reports null. For example, with a list of size 3, index 3
                                    // reports null.
                                    val word = if (SearchModel.INSTANCE.searchHintHotWordList.size > index && text is SearchHintHotWord) {
                                        val word = SearchModel.INSTANCE.searchHintHotWordList[index]
                                        SearchModel.INSTANCE.setRecentDisplayHintWord(word)
                                        word
                                    } else null
                                    reportHomeSearchWordShow(word)
                                }

                            }
                            // The fallback hint is bound at index 0 so something shows until the
                            // request answers.
                            if (!SearchModel.INSTANCE.existHintHotWords()) {
                                /**
                                 * 先展示默认的提示文案，在热词请求完成前
                                 **/
                                searchModule.bindViewHolder(viewHolder, listOf(SwitchTextWrapper(container.context?.resources?.getString(R.string.str_search_hint) ?: "")), 0)

                                reportHomeSearchWordShow(null)
                            }



                            SearchModel.INSTANCE.reqSearchHintHotWords(object : IHintHotWordResp{
                                override fun onReqSuccess() {
                                    val hotWordList = SearchModel.INSTANCE.searchHintHotWordList
                                    val textList = arrayListOf<SwitchText>().apply {
                                        when {
                                            // Hot words take priority over the default hint. If
                                            // both are empty, textList stays empty and nothing is
                                            // rebound, so the current text stays.
                                            hotWordList.isNotEmpty() -> addAll(hotWordList)
                                            //热词列表为空，显示默认提示文案
                                            SearchModel.INSTANCE.defaultHintWord.isEmpty().not() ->
                                                add(SwitchTextWrapper(SearchModel.INSTANCE.defaultHintWord))
                                        }
                                    }
                                    if (textList.isNotEmpty()) {
                                        // Resumes from the stored currentHotWordIndex rather than
                                        // from 0.
                                        searchModule.bindViewHolder(viewHolder, textList, SearchModel.INSTANCE.currentHotWordIndex)
                                    }
                                }
                            })
                        }
                    }else{
                        // On later calls, re-aligns the switcher with the index last reported to
                        // SearchModel through onNext.
                        viewHolder.mTextSwitcher?.updateCurrentIndex(SearchModel.INSTANCE.currentHotWordIndex, false)
                    }

                }
        }
    }

    fun onPageSelectionChange(isSelected : Boolean){
        KLog.d(TAG) { "onPageSelectionChange: isSelected=$isSelected" }
        // Stored so the foreground observer knows whether it may restart switching. This method
        // itself starts or pauses directly.
        isPageSelected = isSelected
        if(isSelected){
            viewHolder?.mTextSwitcher?.startSwitch()
        }else{
            viewHolder?.mTextSwitcher?.pauseSwitch()
        }
    }

    fun removeAppServiceObserver(){
        // The service is looked up by route on each call. If it is absent, nothing is removed.
        val appService = RouterServiceManager.getService("/app/AppService") as IAppService?
        appService?.let {
            mAppServiceObserver?.let { observer -> it.isForeground.removeObserver(observer) }
        }
    }

    fun addAppServiceObserver(){
        val appService = RouterServiceManager.getService("/app/AppService") as IAppService?
        appService?.let {
            mAppServiceObserver?.let {
                // Removing first avoids a double registration, because this runs both from init
                // and on every window attach of the switcher.
                appService.isForeground.removeObserver(it)
                appService.isForeground.observeForever(it)
            }

        }
    }

}
