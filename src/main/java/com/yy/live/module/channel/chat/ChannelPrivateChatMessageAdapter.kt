/*
 * Binds chat messages to rows of a RecyclerView, using a sent or received layout depending on who
 * sent each message. Each bind sets the message text through RichTextWrapper and hides or shows a
 * timestamp based on the gap from the previous message. For sent rows it also shows a progress bar
 * or a resend icon based on the reason code. The resend icon reports taps to the listener set
 * through setMessageActionListener.
 */
package com.yy.live.module.channel.chat

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.yy.appbase.live.richtext.RichTextManager
import com.yy.appbase.live.richtext.RichTextWrapper
import com.yy.base.utils.TimeUtils
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.util.inflate
import com.yy.lite.plugin.live.R
import com.yy.live.module.channel.chat.entity.ChannelOneChat0neMessage

class ChannelPrivateChatMessageAdapter(val data: MutableList<ChannelOneChat0neMessage>) :
    RecyclerView.Adapter<ChannelPrivateChatMessageAdapter.Holder>() {


    private val TAG = ChannelPrivateChatMessageAdapter::class.java.simpleName
    /**
     * Compared against a gap in seconds in showTimestamp: with 300 here, a header appears only
     * when two messages are more than five minutes apart.
     */
    private val DEFAULT_TIME_INTERVAL = 5 * 60L // seconds
    private var mActionListener: MessageActionListener? = null
    val features: ArrayList<RichTextManager.Feature> = object : ArrayList<RichTextManager.Feature>() {
        init {
            add(RichTextManager.Feature.EMOTICON)
        }
    }

    enum class ViewType(val value: Int) {
        TEXT_SEND(1),
        TEXT_RECEIVED(2)
    }


    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    interface MessageActionListener {
        fun doResend(message: ChannelOneChat0neMessage)
    }


    /**
     * Any view type other than TEXT_SEND inflates the received layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = if (viewType == ViewType.TEXT_SEND.value) {
            parent.inflate(R.layout.live_channel_private_chat_sent_item)
        } else {
            parent.inflate(R.layout.live_channel_private_chat_received_item)
        }
        val holder = Holder(view)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val position = holder.getAdapterPosition()
            }
        })
        return holder
    }


    /**
     * A message counts as sent when its fromUid matches the logged-in uid. When the uid is 0,
     * every message uses the sent layout.
     */
    override fun getItemViewType(position: Int): Int {
        if (data.get(position).fromUid == LoginUtil.getUid() || LoginUtil.getUid() == 0L) {
            return ViewType.TEXT_SEND.value
        } else {
            return ViewType.TEXT_RECEIVED.value
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: Holder, pos: Int) {
        var position = pos
        val message = data.get(position)
        val type = holder.getItemViewType()

        // Both layouts must contain these two ids, because the casts are not null-safe.
        var timeTv: TextView = holder.itemView.findViewById<View>(R.id.timestamp) as TextView
        var contentTv: TextView = holder.itemView.findViewById<View>(R.id.tv_chatcontent) as TextView

        // Status views are looked up only for sent rows. Received rows leave them null, so the ?.
        // calls below do nothing for them.
        val sentIv: ImageView?
        val progressBar: ProgressBar?
        if (type == ViewType.TEXT_SEND.value) {
            sentIv = holder.itemView.findViewById<View>(R.id.msg_status) as ImageView
            progressBar = holder.itemView.findViewById<View>(R.id.pb_sending) as ProgressBar
        } else {
            // received
            sentIv = null
            progressBar = null
        }
        // Holders are recycled, so visibility left over from an earlier message is reset before
        // the new state is applied.
        timeTv.setVisibility(View.GONE)
        sentIv?.setVisibility(View.GONE)
        progressBar?.setVisibility(View.GONE)
        // At position 0, getItem(-1) returns null, so setUpTimeStamp takes its first-item branch.
        setUpTimeStamp(position, timeTv, message, getItem(position - 1))

        val text = RichTextWrapper(contentTv)
        text.getTextView()?.setVisibility(View.VISIBLE)
        text.setText(message.text)


        when (type) {


            ViewType.TEXT_SEND.value -> {
                // Every branch sets the icon's listener. Without that, a recycled row could keep a
                // resend handler that points at another message.
                when (message.reasonCode) {
                    0 -> {
                        sentIv?.setVisibility(View.INVISIBLE)
                        sentIv?.setOnClickListener(null)
                        progressBar?.setVisibility(View.INVISIBLE)
                    }

                    // still sending
                    2020 -> {
                        sentIv?.setVisibility(View.INVISIBLE)
                        sentIv?.setOnClickListener(null)
                        progressBar?.setVisibility(View.VISIBLE)
                    }

                    else -> {
                        sentIv?.setVisibility(View.VISIBLE)
                        sentIv?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                mActionListener?.doResend(message)
                            }
                        })
                        progressBar?.setVisibility(View.INVISIBLE)
                    }
                }
            }
        }

        contentTv?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    message.fromUid.compareTo(LoginUtil.getUid())
                }
            })
    }

    private fun setUpTimeStamp(
        position: Int,
        timeTv: TextView,
        curMessage: ChannelOneChat0neMessage?,
        preMessage: ChannelOneChat0neMessage?
    ) {
        if (curMessage == null) {
            timeTv.setVisibility(View.GONE)
            return
        }

        when {
            // If there is a previous message, its time is compared. The first item uses
            // -DEFAULT_TIME_INTERVAL, which is non-zero, so its header shows whenever the computed
            // gap exceeds 300. The remaining case passes 0, which always hides the header.
            position - 1 >= 0 && preMessage != null ->
                showTimestamp(timeTv, curMessage.timestamp, preMessage.timestamp)
            position == 0 -> showTimestamp(timeTv, curMessage.timestamp, -DEFAULT_TIME_INTERVAL)
            else -> showTimestamp(timeTv, curMessage.timestamp, 0)
        }
    }

    private fun showTimestamp(view: TextView, sendTime: Long, lastTime: Long) {
        // Times are in milliseconds, so the difference is divided by 1000 to get seconds. Example:
        // 1,000,000 and 600,000 give 400 s, which is more than 300, so the header is shown.
        val timeInterval: Int = ((sendTime - lastTime) / 1000).toInt()
        show(view, lastTime != 0L && timeInterval > DEFAULT_TIME_INTERVAL)

        var timeString: String = TimeUtils.getFormatTimeString(sendTime, "mon\u6708day\u65e5 hour:min")
        // For messages from today, only the text after the first seven characters of the formatted
        // string is kept.
        if (TimeUtils.isSameDay(sendTime, System.currentTimeMillis())) {
            timeString = timeString.substring(7)
        }
        view.setText(timeString)
    }

    /**
     * Out-of-range indexes, including -1, return null instead of throwing.
     */
    private fun getItem(index: Int): ChannelOneChat0neMessage? {
        return if (index < 0 || index > itemCount - 1) {
            null
        } else {
            data.get(index)
        }
    }

    private fun show(view: View?, isShow: Boolean) {
        if (view == null) {
            return
        }
        view.setVisibility(if (isShow) View.VISIBLE else View.GONE)
    }

    /**
     * The listener is called only from the resend icon of failed sent rows. Passing null turns
     * those taps into no-ops.
     */
    fun setMessageActionListener(actionListener: MessageActionListener?) {
        mActionListener = actionListener
    }

}
