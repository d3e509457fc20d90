/*
 * Callback that receives the top-right entry's visibility flag, plus a picture and link that may
 * be null.
 */
package com.yy.yylite.module.homepage.model.toprightentry

interface ITopRightEntryCall {
    fun onUpdateTopRightEntryRsp(
        show: Boolean,
        pic: String?,
        uri: String?
    )
}
