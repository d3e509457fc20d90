/*
 * Presenter for the main feedback page: it fetches the feedback classify list over HTTP, parses
 * the JSON into FeedBackSuggestClassify objects and hands them to the view. suggestClassifies is
 * the list that both the fetch callback and the view share. Picking a classify opens the submit
 * page through the feedback service, and a message coming back from that page closes this page.
 */
package com.yy.feedback

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.yy.base.logger.KLog
import com.yy.base.okhttp.HttpUtils
import com.yy.base.okhttp.callback.HttpCallback
import com.yy.feedback.suggest.SuggestContract
import com.yy.framework.core.BaseEnvironment
import com.yy.framework.core.MessageCodes
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.feedback.FeedBackSuggestClassify
import com.yy.lite.bizapiwrapper.feedback.FeedBackSuggestInfo
import com.yy.router.RouterServiceManager
import okhttp3.Call
import org.json.JSONArray
import org.json.JSONObject

class FeedBackMainPagePresenter(env: BaseEnvironment) :
    LiteMvpPresenter<SuggestContract.SuggestView>(env) {
    /**
     * Holds the last parsed classifies; each successful response replaces its whole contents.
     */
    private val suggestClassifies = ArrayList<FeedBackSuggestClassify>()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Registers this presenter for the message that handleMessage reacts to.
        registerMessage(MessageCodes.GOTO_FEEDBACK_WINDOW_FROM_SUBMIT_WINDOW)
    }

    /**
     * The kinds of feedback, from the feedback classify list (UriProvider.FEEDBACK_CLASS_URL).
     */
    fun getFeedbackClassify() {
        // The request runs with a callback that holds this presenter, and that callback updates
        // suggestClassifies and the view.
        HttpUtils.getInstance().newRequest().url(UriProvider.FEEDBACK_CLASS_URL).build()
            .execute(SuggestResponseCallback(this))
    }

    /**
     * The picked kind opens the submit page through the feedback service.
     */
    fun toSuggestPage(activity: FragmentActivity, suggestClassify: FeedBackSuggestClassify) {
        // If getFeedbackClassify returns null, the call is skipped and nothing opens.
        RouterServiceManager.getFeedbackService()?.gotoFeedbackSubmit(activity, suggestClassify)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            MessageCodes.GOTO_FEEDBACK_WINDOW_FROM_SUBMIT_WINDOW -> {
                // Closes this page first, then asks for the web window.
                finish()
                sendMessage(MessageCodes.GOTO_WEB_WINDOW_FROM_FEEDBACK)
            }
        }
    }

    private class SuggestResponseCallback(private val presenter: FeedBackMainPagePresenter) : HttpCallback() {
        override fun onError(call: Call, e: Exception, id: Int) {
            KLog.e("FeedBackMainPagePresenter") { "[Suggest].[getFeedbackClassify] onError$e" }
            // On a network error the view gets the list as it stands, which is empty before any
            // successful fetch.
            presenter.mView.showClassifies(presenter.suggestClassifies)
        }

        override fun onResponse(response: Any, id: Int) {
            val clazz = response as String
            // Clearing first keeps a repeated fetch from adding duplicates.
            presenter.suggestClassifies.clear()
            presenter.suggestClassifies.addAll(parseClassifies(clazz))
            presenter.mView.showClassifies(presenter.suggestClassifies)
        }

        private fun parseClassifies(s: String): ArrayList<FeedBackSuggestClassify> {
            val result = java.util.ArrayList<FeedBackSuggestClassify>()
            // An empty or null body gives an empty list.
            if (TextUtils.isEmpty(s)) {
                return result
            }

            try {
                val ersp = JSONArray(s)
                val count = ersp.length()
                for (i in 0 until count) {
                    // An entry that is not a JSON object is skipped.
                    val obj = ersp.optJSONObject(i) ?: continue
                    val question = obj.optString("question")
                    val message = obj.optString("message")
                    val placeholder = obj.optString("placeholder")
                    // A classify without a subQuestions array is dropped and never shown.
                    val subQuestionArray = obj.optJSONArray("subQuestions") ?: continue
                    val subQuestionList = java.util.ArrayList<FeedBackSuggestInfo>()
                    val subCount = subQuestionArray.length()
                    for (j in 0 until subCount) {
                        val objSub = subQuestionArray.optJSONObject(j)
                        val item = FeedBackSuggestInfo()
                        item.title = objSub.optString("question")
                        item.description = objSub.optString("description")
                        // sms is set only when the key exists; a value that is not an int throws
                        // here.
                        if (objSub.has("sms")) {
                            item.sms = objSub.getInt("sms")
                        }
                        subQuestionList.add(item)
                    }
                    val classify = FeedBackSuggestClassify(question, message, subQuestionList, placeholder)
                    result.add(classify)
                }
            } catch (e: Throwable) {
                KLog.e("FeedBackMainPagePresenter") { "[Suggest].[getFeedbackClassify] ERROR$e" }
            }

            return result
        }
    }

}
