/*
 * Layer value 2 group; getStyle returns 2, the two column card style.
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(layerValue=2)
class NearbyCardTwoColumn: NearbyCardStyleBase(){
    override fun getStyle(): Int {
        return 2
    }
}
