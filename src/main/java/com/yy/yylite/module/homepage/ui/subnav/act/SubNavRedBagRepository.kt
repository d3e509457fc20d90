/*
 * Exposes the red-bag API's show-status LiveData through a wrapper whose value is true only when
 * the API reports true and the current nav item is a video one. The view model reads
 * getRedBagShowStatusLiveData and calls startRequest, which updates isVideo and then asks the API
 * to request the status again.
 */
package com.yy.yylite.module.homepage.ui.subnav.act

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.yy.lite.bizapiwrapper.service.live.IRedBagApi
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem
import com.yy.yylite.LiveServiceLocator

class SubNavRedBagRepository {
    /**
     * Built on first access and throws NullPointerException when the red-bag API or its LiveData
     * is absent.
     */
    private val mRedBagShowStatusLiveData: SubNavRedBagShowStatusLiveData by lazy {
        val api: IRedBagApi? =
                LiveServiceLocator.instance.getRedBagApi()
        val redBagShowStatusLiveData =
                api?.getRedBagShowStatusLiveData()
                        ?: throw NullPointerException()
        SubNavRedBagShowStatusLiveData(redBagShowStatusLiveData)
    }

    fun getRedBagShowStatusLiveData(): MutableLiveData<Boolean> {
        return mRedBagShowStatusLiveData
    }

    fun startRequest(info: LiveNavInfoItem?) {
        if (info != null) {
            // For example, biz "zkvideo_x" sets isVideo to true. A null info leaves the previous
            // flag unchanged and does not build the wrapper.
            mRedBagShowStatusLiveData.isVideo = info.biz.startsWith("zkvideo_")
        }
        LiveServiceLocator.instance.getRedBagApi()?.requestShowStatus()
    }

    private class SubNavRedBagShowStatusLiveData(private val mRedBagShowStatusLiveData: MutableLiveData<Boolean>) :
            MutableLiveData<Boolean>() {

        /**
         * Changing this alone does not update value; it takes effect on the source's next
         * emission.
         */
        var isVideo = false

        // Only shows the red bag when the source reports true and the current nav is a video one
        private val mRedBagShowStatusObserver = Observer<Boolean> { t -> value = t == true && isVideo }

        /**
         * The source is observed only after someone observes this wrapper forever, and
         * removeObserver detaches it again.
         */
        override fun observeForever(observer: Observer<in Boolean>) {
            super.observeForever(observer)
            mRedBagShowStatusLiveData.observeForever(mRedBagShowStatusObserver)
        }

        override fun removeObserver(observer: Observer<in Boolean>) {
            super.removeObserver(observer)
            mRedBagShowStatusLiveData.removeObserver(mRedBagShowStatusObserver)
        }
    }
}
