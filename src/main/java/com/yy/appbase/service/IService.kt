/*
 * Base contract for every service, built on ARouter's IProvider and adding an optional lazyInit
 * hook that does nothing unless overridden.
 */
package com.yy.appbase.service

import com.alibaba.android.arouter.facade.template.IProvider

interface IService : IProvider {
    fun lazyInit(){

    }
}
