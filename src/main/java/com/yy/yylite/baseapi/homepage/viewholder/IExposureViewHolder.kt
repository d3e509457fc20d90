/*
 * Lets a view holder react to exposure, given its index.
 */
package com.yy.yylite.baseapi.homepage.viewholder

interface IExposureViewHolder {


    fun onExposure(index: Int)
}
