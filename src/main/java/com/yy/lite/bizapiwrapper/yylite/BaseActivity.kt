/*
 * Activity base type that BaseApplication tracks; subclasses supply their navigation host id.
 */
package com.yy.lite.bizapiwrapper.yylite

import androidx.fragment.app.FragmentActivity

abstract class BaseActivity : FragmentActivity(){

    abstract fun getNavHostId():Int
}
