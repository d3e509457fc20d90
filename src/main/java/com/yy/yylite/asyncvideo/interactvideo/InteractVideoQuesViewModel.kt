/*
 * View model for interactive video questions. It passes question lookups and fetch requests to its
 * own repository instance, keyed by question id.
 */
package com.yy.yylite.asyncvideo.interactvideo

import androidx.lifecycle.MutableLiveData
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.BaseViewModel
import com.yy.yylite.asyncvideo.interactvideo.model.InteractVideoQuesEntity
import com.yy.yylite.asyncvideo.interactvideo.model.InteractVideoQuesRepository

class InteractVideoQuesViewModel(baseEnv: BaseEnv) : BaseViewModel(baseEnv) {

    private val repository = InteractVideoQuesRepository()

    /**
     * Returns the repository's LiveData for this question id.
     */
    fun getQuesLiveData(quesId: String): MutableLiveData<InteractVideoQuesEntity> {
        return repository.getQuesData(quesId)
    }

    fun requestQuestion(pid: String, seriesId: String, questionId: String) {
        // An empty question id skips the fetch entirely.
        if (questionId.isNotEmpty())
            repository.fetchQuestion(pid, seriesId, questionId)
    }


}
