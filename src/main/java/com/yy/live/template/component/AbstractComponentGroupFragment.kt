/*
 * A Fragment that acts as a component group: each child component is a Fragment placed into a
 * container view id through childFragmentManager. A component added with a level other than
 * RIGHT_NOW is queued and created only when commitComponent runs. That happens on its own in
 * onViewCreated; after that, newly queued components wait for the next commitComponent call. The
 * isCommit flag decides whether removeComponent searches the queue or the attached children.
 */
package com.yy.live.template.component

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.yy.live.template.config.ComponentBinderConfig
import com.yy.live.template.config.InitLevel

abstract class AbstractComponentGroupFragment: Fragment(), IComponentGroup {

    private var isCommit = false


    override var mParent: IComponentGroup? = null


    private val mLazyComponent = mutableListOf<ComponentBinderConfig>()

    private val mComponentMap = mutableMapOf<Class<out IComponent>, ComponentBinderConfig>()

    override val mChildren = mutableMapOf<Class<out IComponent>, IComponent>()

    override fun getContent(): Fragment = this

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        commitComponent()
    }

    override fun addComponent(cls: Class<out IComponent>, @IdRes layoutId: Int, loadMode: InitLevel): Boolean {
        if (loadMode != InitLevel.RIGHT_NOW) {
            mLazyComponent += ComponentBinderConfig(cls, layoutId, loadMode)
            // A newly queued component reopens the group, so the next commitComponent call creates
            // it instead of returning early.
            isCommit = false
            return true
        }
        // Each container holds one component: if a fragment already fills layoutId, nothing is
        // added and false is returned.
        if (childFragmentManager.findFragmentById(layoutId) != null) {
            return false
        }
        // newInstance needs a public no-argument constructor. The component's getContent fragment
        // is what goes into the container.
        val component = cls.newInstance()
        val fragment = component.getContent()
        /**
         * 将父Fragment的参数传递给子Fragment
         */
        if (arguments != null) {
            // The child gets a copy of the parent's arguments, so changes it makes do not reach
            // the parent's Bundle.
            fragment.arguments = Bundle(arguments)
        }

        childFragmentManager.beginTransaction()
            .replace(layoutId, fragment, cls.name).commitAllowingStateLoss()

        component.mParent = this

        mChildren[cls] = component
        mComponentMap[cls] = ComponentBinderConfig(cls, layoutId, loadMode)
        return true
    }

    override fun removeComponent(cls: Class<out IComponent>): Boolean {
        if (isCommit) {
            val config = mComponentMap.remove(cls)
            if (config != null) {
                val remove = childFragmentManager.findFragmentById(config.layoutId)
                if (remove != null) {

                    // The child entry and its parent link are cleared only while the container
                    // still holds a fragment. The config is dropped and true is returned either
                    // way.
                    mChildren.remove(cls)?.mParent = null
                    childFragmentManager.beginTransaction().remove(remove).commitAllowingStateLoss()
                }
                return true
            }
        } else {
            for (config in mLazyComponent) {
                if (config.cls == cls) {
                    mLazyComponent -= (config)
                    return true
                }
            }
        }
        return false
    }

    override fun commitComponent() {
        if (isCommit) {
            return
        }

        /**
         * 按照[InitLevel]顺序加载组件
         */
        if (mLazyComponent.size > 1) {
            mLazyComponent.sortBy { it.initLevel }
        }

        mLazyComponent.forEach {
            // Calling again with RIGHT_NOW forces creation now. A queued component whose container
            // is already filled is skipped without notice.
            addComponent(it.cls, it.layoutId, InitLevel.RIGHT_NOW)
        }
        mLazyComponent.clear()
        isCommit = true
    }

}
