/*
 * Builds the live-room chat bar on top of ChatBarComponent. It inflates its own layout, finds the
 * send, emoticon and input views, and fills a horizontal hot-word list whose clicks add the word
 * to the input box. The send button starts out disabled, and setBtnSendEnable changes its enabled
 * state and text color together. updateTemplate records the room's template type, which the
 * hot-word log line and the statistics mapping both read.
 */
package com.yy.live.module.chat.send.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.Button
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yy.base.logger.KLog
import com.yy.lite.plugin.live.R
import com.yy.live.base.ChannelDisplayTemplate
import com.yy.live.module.chat.interfacer.IHotWordListener
import com.yy.live.module.chat.send.ChatBarComponent
import com.yy.live.module.chat.send.IChatBarController
import com.yy.live.module.chat.send.adapter.HotListAdapter
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

private const val TAG = "BottomBarController"

@SuppressLint("ViewConstructor")
class ChatBarLiveComponent(context: Context, callback: IChatBarController?, private val mHotWordListener: IHotWordListener?) : ChatBarComponent(context, callback) {
    private var mHotList: RecyclerView? = null
    private var mHotAdapter: HotListAdapter? = null
    private var mBtnSend: Button? = null
    private var mBtnEmotion: Button? = null
    private var mSendText: EditText? = null
    /**
     * This is the same orange as sendColor with a lower alpha, and it marks the button as
     * disabled.
     */
    private var unableSendColor = Color.parseColor("#80FF7000")
    private var sendColor = Color.parseColor("#FF7000")
    private var mTemplate = 2

    override fun getLayoutResources(): Int {
        return R.layout.live_chat_input_live_bar
    }

    override fun initView(context: Context?) {
        super.initView(context)
        // Set again here because the base constructor calls initView before the field initializers run
        unableSendColor = Color.parseColor("#80FF7000")
        sendColor = Color.parseColor("#FF7000")
        mTemplate = 2
        mBtnSend = findViewById(R.id.btn_send)
        // This runs before mSendText is found. That works because the click listener reads
        // mSendText only when a word is clicked.
        initHotList()
        setBtnSendEnable(false)
        mBtnEmotion = findViewById(R.id.btn_emoticon)
        mSendText = findViewById(R.id.input_box)
    }

    @SuppressLint("SetTextI18n")
    private fun initHotList() {
        mHotList = findViewById(R.id.hot_list)
        mHotList?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val l = IHotWordListener {
                KLog.i(TAG) {
                    "[ChatBarLiveComponent] onItemClick hot word , template=" + mTemplate + ", fastId=" + getFastSpeechId() + ", it=" + it
                }
                mSendText?.apply {
                    // Adds the clicked word to the end of whatever is typed, with no separator, so
                    // "hi" plus "there" gives "hithere".
                    setText(text.toString() + it)
                }
            }
            mHotAdapter = HotListAdapter(context, l)
            adapter = mHotAdapter
            mHotAdapter?.requestSummaryWorld()
        }

    }

    override fun setBtnSendEnable(enable: Boolean) {
        val color = if (enable) sendColor else unableSendColor
        mBtnSend?.apply {
            // With the background cleared, the text color is the only sign of whether the button
            // is enabled.
            background = null

        }
        mBtnSend?.apply {
            isEnabled = enable
        }
        mBtnSend?.apply {
            setTextColor(color)
        }
    }

    override fun updateTemplate(template: ChannelDisplayTemplate) {
        super.updateTemplate(template)
        mTemplate = template.templateType
    }

    fun getFastSpeechId(): String {
        // Returns "0" when the adapter is missing or has no id.
        return mHotAdapter?.getFastSpeechId()?.toString() ?: "0"
    }

    private fun statisHotWordSend() {
        // Maps the template type to a report code: 2 gives "1", 3 gives "2", 1 gives "3", and any
        // other type keeps the default "1".
        var template = "1"
        when (mTemplate) {
            2 -> template = "1"
            3 -> template = "2"
            1 -> template = "3"
        }
        val hiidoEvent = HiidoEvent.obtain().eventId("51001").label("0030").put("key1", template).put("key2", getFastSpeechId())
        HiidoStatis.reportEvent(hiidoEvent)
    }


}
