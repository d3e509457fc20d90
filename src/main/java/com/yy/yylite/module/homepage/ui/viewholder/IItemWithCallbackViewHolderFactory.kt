/*
 * Factory whose second createViewHolder also takes an optional IViewHolderCallback for the new
 * holder. It is deprecated in favour of ILifecycleViewHolderFactory, so new factories should not
 * implement it.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.ViewGroup
import com.yy.yylite.baseapi.homepage.viewholder.IViewHolder

/**
 * @Description: 用这个兼容老接口，尽早实现 ILifecycleViewHolderFactory 接口
 */
@Deprecated(message = "不要再实现这个接口了，这是为了某些奇怪的需求和已有实现特殊加的"
        , replaceWith = ReplaceWith(expression="ILifecycleViewHolderFactory"))
interface IItemWithCallbackViewHolderFactory<T : IViewHolder> : IItemViewHolderFactory<T> {
  fun createViewHolder(viewGroup: ViewGroup, callback: IViewHolderCallback?) : T
}
