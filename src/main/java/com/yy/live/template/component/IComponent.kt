/*
 * Contract for a node in the component tree: it exposes its parent group and the Fragment that
 * backs it.
 */
package com.yy.live.template.component

import androidx.fragment.app.Fragment

interface IComponent {

    //父节点
    var mParent: IComponentGroup?

    //组件对应Fragment
    fun getContent(): Fragment

}
