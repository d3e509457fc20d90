/*
 * Shows a live room's name, logo, room number and notice, and lets a tap on the expand label fold
 * a notice of more than two lines down to two lines and back. setChannelInfo fills the header
 * fields. setChannelNotice sets the text and, once it is laid out, decides whether the expand
 * label shows, while changeNoticeState does the folding. isExpand is shared by these methods and
 * by reset, which clears the view for reuse.
 */
package com.yy.live.module.program.view.official

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.base.image.RoundConerImageView
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ResourceUtils
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.lite.bizapiwrapper.appbase.util.useDINFont
import com.yy.lite.plugin.live.R

class OfficialChannelInfoLayout : YYFrameLayout {

   /**
    * True while the notice is folded to two lines, so the next tap unfolds it; changeNoticeState
    * flips it after every change.
    */
   private var isExpand = false

   constructor(context: Context) : super(context) {
      init(context)
   }

   constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

      init(context)
   }

   /**
    * 初始化节目单view
    */
   private fun init(context: Context) {
      // Attaches the layout to this view (attachToRoot true), so the findViewById lookups below
      // search its children.
      LayoutInflater.from(context)
         .inflate(R.layout.live_layout_official_channel_info, this, true)

      this.findViewById<YYTextView>(R.id.mExpandTv).setOnClickListener {
         changeNoticeState()
      }
   }

   /**
    * 设置频道icon
    */
   private fun setChannelLogo(logoUrl: String?) {
      if (findViewById<RoundConerImageView>(R.id.headIv) != null && logoUrl != null) {
         FaceHelperFactory.loadFace(
            logoUrl,
            findViewById<RoundConerImageView>(R.id.headIv)
         )
      }
   }

   /**
    * 设置频道信息
    */
   fun setChannelInfo(channelInfo: ChannelInfo?) {
      // A null channelInfo leaves every field as it was.
      channelInfo?.let {
         setChannelName(it.channelName)
         setChannelLogo(it.channelLogo)
         // The id goes in as the format argument of the room-id string, so it is shown inside that
         // text rather than alone.
         setChannelId(it.topASid.toString())
      }
   }

   /**
    * 直播间名称
    */
   private fun setChannelName(name: String?) {
      if (findViewById<YYTextView>(R.id.channelNameTv) != null && name != null) {
         findViewById<YYTextView>(R.id.channelNameTv).text = name
      }
   }

   /**
    * 房间号
    */
   private fun setChannelId(s: String?) {
      if (findViewById<YYTextView>(R.id.channelIDTv) != null) {
         findViewById<YYTextView>(R.id.channelIDTv).text = this.context.getString(R.string.room_info_room_id,s)
         findViewById<YYTextView>(R.id.channelIDTv).useDINFont()
      }
   }

   /**
    * Clears the logo, name and notice for reuse but keeps the room number text. The empty notice
    * lays out in two lines or fewer, so the expand label ends up hidden.
    */
   fun reset() {
      if (findViewById<RoundConerImageView>(R.id.headIv) != null) {
         findViewById<RoundConerImageView>(R.id.headIv).setImageDrawable(null)
      }
      setChannelName("")

      setChannelNotice("")
      isExpand = false
   }

   /**
    * 频道sign
    */
   fun setChannelNotice(notice: String?) {
      if (findViewById<YYTextView>(R.id.channelNoticeTv) != null && notice != null) {
         // The line limit is lifted first so that lineCount, read after layout in the posted
         // Runnable, counts the whole text and not the two lines left by an earlier fold.
         findViewById<YYTextView>(R.id.channelNoticeTv).maxLines = Int.MAX_VALUE
         findViewById<YYTextView>(R.id.channelNoticeTv).text = notice.trim()
         findViewById<YYTextView>(R.id.channelNoticeTv).post(object : Runnable {
            override fun run() {
               // For example, a five-line notice sets isExpand false and then folds to two lines,
               // leaving isExpand true and the label reading expand. A two-line notice just hides
               // the label.
               if (findViewById<YYTextView>(R.id.channelNoticeTv).lineCount > 2) {
                  findViewById<YYTextView>(R.id.mExpandTv).visibility = View.VISIBLE
                  isExpand = false
                  changeNoticeState();

               } else {

                  findViewById<YYTextView>(R.id.mExpandTv).visibility = View.GONE

               }

            }
         })

      }
   }

   private fun changeNoticeState() {
      if (isExpand) {
         findViewById<YYTextView>(R.id.channelNoticeTv).maxLines = Int.MAX_VALUE
         findViewById<YYTextView>(R.id.mExpandTv).text =
            ResourceUtils.getString(R.string.unExpand)
      } else {
         findViewById<YYTextView>(R.id.channelNoticeTv).maxLines = 2
         findViewById<YYTextView>(R.id.mExpandTv).text =
            ResourceUtils.getString(R.string.expand)
      }
      isExpand = !isExpand
   }

}
