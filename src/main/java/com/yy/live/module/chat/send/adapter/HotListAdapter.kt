/*
 * Shows quick-reply chips for the current live channel. requestSummaryWorld asks the server for
 * the word list, sending the channel's sid and ssid and the top mic id. On a code 0 reply with a
 * non-empty words array, it stores the list in fastSpeech and refreshes the list. The item count
 * and each bound chip read that same field, and tapping a chip hands its shown text to the
 * IHotWordListener. getFastSpeechId exposes the class id that came with the words.
 */
package com.yy.live.module.chat.send.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.yy.appbase.ui.widget.BaseRecyclerViewAdapter
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.drawablerecycle.DrawableUtil
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.builder.GetBuilder
import com.yy.base.okhttp.callback.StringCallback
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.LinkUriProvider
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil
import com.yy.lite.plugin.live.R
import com.yy.live.module.chat.interfacer.IHotWordListener
import com.yy.live.module.chat.send.bean.ChatFastSpeech
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.MicModel

import okhttp3.Call

class HotListAdapter(private val context: Context, private val listener: IHotWordListener):
    BaseRecyclerViewAdapter<HotListAdapter.ViewHolder>() {

    /**
     * Each item is a single TextView built in onCreateDataViewHolder.
     */
    class ViewHolder(var hotView: TextView) : RecyclerView.ViewHolder(hotView)

    /**
     * Null until a usable response arrives; it then serves as the already-loaded flag for
     * requestSummaryWorld.
     */
    private var fastSpeech: ChatFastSpeech? = null

    fun requestSummaryWorld() {
        // The guard only sees a stored result, so calls made while a request is still pending each
        // send another one.
        if (fastSpeech != null) {
            return
        }
        // Common request parameters are extended with the channel ids and the current top mic id.
        val params = CommonParamUtil.fillCommonParam()
        val current = ChannelModel.instance.currentChannelInfo
        if (current != null) {
            params["sid"] = current!!.topSid.toString()
            params["ssid"] = current!!.subSid.toString()
            params["aid"] = MicModel.instance.currentTopMicId.toString()
            (OkHttpUtils.getDefault().get().url(LinkUriProvider.CHAT_FAST_SPEECH) as GetBuilder).params(params).tag(this).build().execute(object : StringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    MLog.error(
                            "BottomBarController",
                            "getQuickSpeech onErrorResponse = $e"
                    )
                }

                override fun onResponse(response: String, id: Int) {
                    try {
                        MLog.info(
                                "BottomBarController",
                                "getQuickSpeech response = $response"
                        )
                        val jsonElement = JsonParser().parse(response)
                        val jsonObject = jsonElement.getAsJsonObject()
                        if (jsonObject != null && jsonObject.has("code")) {
                            val jsonElementCode = jsonObject.get("code")
                            // Any other code, a missing data object or an empty words array leaves
                            // fastSpeech null, so the next requestSummaryWorld call asks again.
                            if (jsonElementCode.getAsInt() == 0) {
                                if (jsonObject.has("data")) {
                                    val jsonElementData = jsonObject.get("data")
                                    // getAsJsonObject throws if data is not an object; that, like
                                    // any other parse error, lands in the catch below.
                                    val jsonObjectData = jsonElementData.getAsJsonObject() ?: throw NullPointerException()
                                    val wordsArray = jsonObjectData.getAsJsonArray("words")
                                    if (wordsArray != null && wordsArray.size() > 0) {
                                        fastSpeech = ChatFastSpeech().apply {
                                            // id is optional and defaults to 0.
                                            classId = if (jsonObjectData.has("id")) jsonObjectData.get("id").asInt else 0
                                            words = Gson().fromJson<List<String>>(wordsArray, object : TypeToken<List<String>>(){}.type)
                                        }
                                        notifyDataSetChanged()

                                    }
                                }
                            }
                        }
                    } catch (throwable: Throwable) {
                        // Errors are only logged; the list stays as it was.
                        MLog.error("BottomBarController", "getQuickSpeech Throwable error$throwable")
                    }
                }
            })
        } else {
            // Without a current channel no request is sent.
            MLog.error("BottomBarController", "getQuickSpeech get current info is null ")
        }
    }


    /**
     * Null while nothing has been loaded.
     */
    fun getFastSpeechId(): Int? {
        return fastSpeech?.classId
    }

    override fun onBindDataViewHolder(holder: ViewHolder, position: Int) {
        // Yields an empty chip when fastSpeech or its words are null.
        val quickSend = fastSpeech?.words?.get(position) ?: ""
        holder.hotView.text = quickSend
        holder.hotView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Reads the text the view shows now instead of capturing the word, and the
                // listener is replaced on every bind, so a recycled holder sends its current word;
                // empty text is not sent.
                val send = holder.hotView.text?.toString()
                if (!TextUtils.isEmpty(send)) {
                    listener.onSendHotWord(send)
                }
            }

        })
    }

    override fun onCreateDataViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): ViewHolder {
        // Chips are built in code with 11dip white centred text, a fixed height and a left margin.
        // The sizes are passed through DensityUtil.dp2px.
        val textView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
            setPadding(DensityUtil.dp2px(12f), DensityUtil.dp2px(2f), DensityUtil.dp2px(12f), DensityUtil.dp2px(2f))
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            background = DrawableUtil.getDrawable(R.drawable.live_bg_hot_words_chat)
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(20f)).apply {
                leftMargin = DensityUtil.dp2px(12f)
            }
        }
        return ViewHolder(textView)
    }


    override fun onGetDataItemCount(): Int {
        // Zero before the words load, so the list starts empty.
        return fastSpeech?.words?.size ?: 0
    }

}
