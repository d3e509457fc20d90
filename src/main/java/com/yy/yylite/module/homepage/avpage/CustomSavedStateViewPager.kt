/*
 * A ViewPager that lets SavedStateUtil work on the state container around each standard save and
 * restore pass. On save the util runs after the base class has written its state.
 */
package com.yy.yylite.module.homepage.avpage

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import com.yy.appbase.live.widget.FixedTouchViewPager
import com.yy.appbase.ui.utils.SavedStateUtil

class CustomSavedStateViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FixedTouchViewPager(context, attrs) {

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        super.dispatchSaveInstanceState(container)
        // 保存完成后交由SavedStateUtil对容器做额外处理
        SavedStateUtil.onDispatchSaveInstanceState(container, this)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        // The util runs before super here, so it sees the container before the base class reads
        // child states from it.
        SavedStateUtil.onDispatchRestoreInstanceState(container, this)
        super.dispatchRestoreInstanceState(container)
    }
}
