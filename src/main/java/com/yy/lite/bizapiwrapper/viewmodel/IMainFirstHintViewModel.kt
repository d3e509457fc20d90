/*
 * Main-screen first-hint contract: show it into an optional container, observe a Boolean show
 * flag, and update it.
 */
package com.yy.lite.bizapiwrapper.viewmodel

import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData

interface IMainFirstHintViewModel {
    fun showFirstHint(container: ViewGroup?)
    fun getShowFirstHintLiveData(): MutableLiveData<Boolean>
    fun updateFirstHint()
}
