package com.yy.appbase.ilife

import androidx.fragment.app.Fragment
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.framework.core.ui.mvvm.YYViewModelProviders

/**
 * @Description: 方便获取ViewModel
 */
fun <T : YYViewModel> getViewModelFromFragment(lifecycleOwner: Fragment, modelClass: Class<T>): T =
    YYViewModelProviders.of(lifecycleOwner).get(modelClass)
