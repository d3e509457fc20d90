/*
 * Adds to the URI service a LiveData that signals when its handlers change.
 */
package com.yy.yylite.module.yyuri

import androidx.lifecycle.LiveData
import com.yy.appbase.service.IYYUriService

interface IYYUriHostService : IYYUriService {

    val handlersUpdate:LiveData<Unit>

}
