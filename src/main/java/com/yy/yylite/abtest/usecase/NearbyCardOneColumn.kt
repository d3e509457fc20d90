/*
 * Layer value 1 group, the layer default; getStyle returns 1 (one column).
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(layerValue=1)
class NearbyCardOneColumn : NearbyCardStyleBase() {
    override fun getStyle(): Int {
        return 1
    }
}
