/*
 * Lets a view be handed the Fragment that serves as its lifecycle owner.
 */
package com.yy.appbase.ilife

import androidx.fragment.app.Fragment

interface ILifeCycleView {
    fun setUpLifeOwner(lifecycleOwner: Fragment)
}
