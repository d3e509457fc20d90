package com.yy.live.template.component

import androidx.annotation.IdRes
import com.yy.live.template.config.InitLevel

/**
 * 使用树状结构管理各个组件节点（[IComponent]）
 */
interface IComponentGroup : IComponent {

    //组合其下的子节点  key: 子节点的类  value: 子节点
    val mChildren: Map<Class<out IComponent>, IComponent>


    //添加组件
    fun addComponent(cls: Class<out IComponent>, @IdRes layoutId: Int, loadMode: InitLevel = InitLevel.NORMAL): Boolean

    //从容器中删除组件
    fun removeComponent(cls: Class<out IComponent>): Boolean


    //提交组件
    fun commitComponent()

}
