/*
 * Callback that receives a check box's checked state as a boolean.
 */
package com.yy.appbase.service.reportpage

interface AdditionalCheckBoxItemCallback  {
    fun onCallBack(isChecked:Boolean)
}
