/*
 * Base for bottom input managers: each subclass reports a mode type, and sent messages go to the
 * InputViewInterface stored by setCallback, which stays null until that call.
 */
package com.yy.base.bottominput

abstract class BaseBottomInputManager : IBottomInpuntManager {
    var mCallback: InputViewInterface? = null

    /**
     * 获取模式类型
     */
    abstract fun getModelType(): Int

    fun setCallback(inputViewInterface: InputViewInterface) {
        mCallback = inputViewInterface
    }

}
