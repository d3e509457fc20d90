/*
 * Base for a leaf component that is itself a Fragment. It keeps a link to its parent group and has
 * a coroutine scope on the UI dispatcher that is cancelled in onDestroy.
 */
package com.yy.live.template.component

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.cancel

abstract class AbstractComponentFragment: Fragment(), IComponent {

    override var mParent: IComponentGroup? = null

    override fun getContent(): Fragment = this


    /**
     * Created lazily on first use. SupervisorJob stops one failing child coroutine from cancelling
     * its siblings.
     */
    val mLifecycleScope: CoroutineScope by lazy { CoroutineScope(UI + SupervisorJob()) }


    override fun onDestroy() {
        super.onDestroy()

        mLifecycleScope.cancel()
    }


}
