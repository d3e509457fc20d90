/*
 * Keeps one MutableLiveData of comment counts per pid in a process-wide concurrent map, so every
 * caller asking about the same pid observes the same instance. Readers get the read-only LiveData
 * and create an empty entry on first access. Writers post a new count through the same lookup and
 * get back the value held before the post. Entries are never removed from the map.
 */
package com.yy.lite.bizapiwrapper.yylite.module.homepage.comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.yy.base.logger.KLog

import java.util.concurrent.ConcurrentHashMap

object CommentRepository {

   /**
    * Keyed by pid; a value stays empty (null) until a count is posted for it.
    */
   private val mCommentCountLiveDataMap : ConcurrentHashMap<String,MutableLiveData<Int>> = ConcurrentHashMap()

   fun getCommentCountLiveData(pid: String) : LiveData<Int> {
       return getCommentCountMutableLiveData(pid)
   }

   private fun getCommentCountMutableLiveData(pid: String) : MutableLiveData<Int> {
       var result= mCommentCountLiveDataMap[pid]
       if (result==null) {
           result=MutableLiveData<Int>()
           // putIfAbsent returns the instance another thread stored first, so two racing callers
           // both end up with that one and the freshly made one is dropped.
           result=mCommentCountLiveDataMap.putIfAbsent(pid, result) ?: result
       }
       KLog.d("CommentRepository"){"[getCommentCount] pid = ${pid} num = ${result?.value}"}
       return result!!
   }

   fun setCommentCount(pid: String, count: Int) : Int? {
       var commentCountMutableLiveData = getCommentCountMutableLiveData(pid)
       var oldValue = commentCountMutableLiveData.value
       // postValue hands the count to the main thread later, so the returned oldValue is what was
       // seen before this call, or null if no count has landed yet.
       commentCountMutableLiveData.postValue(count)
       KLog.d("CommentRepository"){"[setCommentCount] pid = ${pid} num = ${count}"}
       return oldValue
   }
}
