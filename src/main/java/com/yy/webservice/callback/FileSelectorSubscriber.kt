/*
 * Fans out photo and file-chooser results to every registered ChooseFileCallback, in registration
 * order. A null result is dropped without calling anyone.
 */
package com.yy.webservice.callback

import android.os.Bundle

import java.util.concurrent.CopyOnWriteArrayList

object FileSelectorSubscriber  {
    /**
     * Copy-on-write iteration lets callbacks register or unregister during a dispatch without
     * error; such changes apply from the next dispatch. A callback registered twice is called
     * twice.
     */
    private val mFileCallbackList = CopyOnWriteArrayList<ChooseFileCallback>()

    fun registerChooseFileCallback(callback: ChooseFileCallback){
        mFileCallbackList.add(callback)
    }

    fun unregisterChooseFileCallback(callback: ChooseFileCallback){
        mFileCallbackList.remove(callback)
    }

    fun dispatchTakePhotoResult(data:Bundle?){
        if(data == null){
            return
        }
        mFileCallbackList.forEach {
            it.handleTakePhotoResult(data)
        }
    }

    fun dispatchChooseFileResult(data:Bundle?){
        if(data == null){
            return
        }
        mFileCallbackList.forEach {
            it.handleChooseFileResult(data)
        }
    }
}
