/*
 * A bottom panel for a team PK game that shows six player slots, three blue (indices 0 to 2)
 * followed by three red (3 to 5). Each slot's views are looked up once into an ItemHolder, and the
 * public setters address a slot by index, ignoring indices outside 0 to 5. Most setters cache the
 * last value in the holder and skip the view update when it is unchanged. Combo values play a
 * rise-and-fade animation, and any running animations are stopped on detach or on reset().
 */
package com.yy.live.module.teampk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter

import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.MLog
import com.yy.base.utils.ScreenUtils
import com.yy.live.utils.goneIf
import com.yy.live.utils.visibleIf
import com.yy.lite.plugin.live.R

import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * @Description 组队PK游戏底部数据界面
 */
class PKMainZoneView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val TAG = "PKMainZoneView"

    /**
     * One holder per slot. Entries are null until onInit fills all six, and the index order (blue
     * 1 to 3, then red 1 to 3) is what every setter's pos refers to.
     */
    private val mItems : Array<ItemHolder?> = arrayOfNulls<ItemHolder>(6)

    init {
        // Inflation must come before onInit, because onInit's findViewById lookups only find the
        // child views once the layout has been inflated.
        View.inflate(context, R.layout.live_room_view_team_pk_main_zone, this)
        onInit()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancels pending combo animations so their listeners don't keep changing views after the
        // panel leaves the window.
        stopAllComboAnim()
    }

    private fun onInit() {
        mItems[0] = ItemHolder().apply {
            nameTxv = findViewById(R.id.blue_name_1)
            valueTxv = findViewById(R.id.blue_value_1)
            prepare = findViewById(R.id.blue_prepare_1)
            offline = findViewById(R.id.blue_offline_1)
            offlineTip = findViewById(R.id.tv_blue_offline_1)
            identityImg = findViewById(R.id.blue_identity_1)
            comboValue = findViewById(R.id.blue_combo_value_1)
            numImgv = findViewById(R.id.blue_num_1)
            cImg = findViewById(R.id.blue_c_1)
        }
        mItems[1] = ItemHolder().apply {
            nameTxv = findViewById(R.id.blue_name_2)
            valueTxv = findViewById(R.id.blue_value_2)
            prepare = findViewById(R.id.blue_prepare_2)
            offline = findViewById(R.id.blue_offline_2)
            offlineTip = findViewById(R.id.tv_blue_offline_2)
            identityImg = findViewById(R.id.blue_identity_2)
            comboValue = findViewById(R.id.blue_combo_value_2)
            numImgv = findViewById(R.id.blue_num_2)
            cImg = findViewById(R.id.blue_c_2)
        }
        mItems[2] = ItemHolder().apply {
            nameTxv = findViewById(R.id.blue_name_3)
            valueTxv = findViewById(R.id.blue_value_3)
            prepare = findViewById(R.id.blue_prepare_3)
            offline = findViewById(R.id.blue_offline_3)
            offlineTip = findViewById(R.id.tv_blue_offline_3)
            identityImg = findViewById(R.id.blue_identity_3)
            comboValue = findViewById(R.id.blue_combo_value_3)
            numImgv = findViewById(R.id.blue_num_3)
            cImg = findViewById(R.id.blue_c_3)
        }

        mItems[3] = ItemHolder().apply {
            nameTxv = findViewById(R.id.red_name_1)
            valueTxv = findViewById(R.id.red_value_1)
            prepare = findViewById(R.id.red_prepare_1)
            offline = findViewById(R.id.red_offline_1)
            offlineTip = findViewById(R.id.tv_red_offline_1)
            identityImg = findViewById(R.id.red_identity_1)
            comboValue = findViewById(R.id.red_combo_value_1)
            numImgv = findViewById(R.id.red_num_1)
            cImg = findViewById(R.id.red_c_1)
        }
        mItems[4] = ItemHolder().apply {
            nameTxv = findViewById(R.id.red_name_2)
            valueTxv = findViewById(R.id.red_value_2)
            prepare = findViewById(R.id.red_prepare_2)
            offline = findViewById(R.id.red_offline_2)
            offlineTip = findViewById(R.id.tv_red_offline_2)
            identityImg = findViewById(R.id.red_identity_2)
            comboValue = findViewById(R.id.red_combo_value_2)
            numImgv = findViewById(R.id.red_num_2)
            cImg = findViewById(R.id.red_c_2)
        }
        mItems[5] = ItemHolder().apply {
            nameTxv = findViewById(R.id.red_name_3)
            valueTxv = findViewById(R.id.red_value_3)
            prepare = findViewById(R.id.red_prepare_3)
            offline = findViewById(R.id.red_offline_3)
            offlineTip = findViewById(R.id.tv_red_offline_3)
            identityImg = findViewById(R.id.red_identity_3)
            comboValue = findViewById(R.id.red_combo_value_3)
            numImgv = findViewById(R.id.red_num_3)
            cImg = findViewById(R.id.red_c_3)
        }

        // index is captured per slot, but mListener is read when the click happens, so a listener
        // set after construction still receives clicks.
        mItems.forEachIndexed { index, holder ->
            holder?.nameTxv?.setOnClickListener {
                mListener?.onItemClick(index, it)
            }
        }
    }

    private var mListener: OnItemClickListener? = null
    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }
    interface OnItemClickListener {
        fun onItemClick(pos: Int, view: View)
    }

    fun setItemNum(pos: Int, num: Int, hide: Boolean) {
        // num must be 1, 2 or 3; any other value leaves the slot unchanged, including its hide
        // state.
        if (pos < 0 || pos >= mItems.size) return
        if (num < 1 || num > 3) return

        mItems[pos]?.also {
            // Visibility is applied before the cache check, so a repeated num can still hide or
            // show the badge.
            it.numImgv?.goneIf(hide)

            if (it.num != num){
                it.num = num
                when(num) {
                    // Slots 0 to 2 get the blue badge and slots 3 to 5 get the red one.
                    1 ->
                        if (pos <= 2) it.numImgv?.setImageResource(R.drawable.live_team_blue_1)
                        else it.numImgv?.setImageResource(R.drawable.live_team_red_1)
                    2 ->
                        if (pos <= 2) it.numImgv?.setImageResource(R.drawable.live_team_blue_2)
                        else it.numImgv?.setImageResource(R.drawable.live_team_red_2)
                    3 ->
                        if (pos <= 2) it.numImgv?.setImageResource(R.drawable.live_team_blue_3)
                        else it.numImgv?.setImageResource(R.drawable.live_team_red_3)
                }
            }
        }
    }

    fun setItemName(pos: Int, name: String) {
        // Truncates to i characters plus an ellipsis when the name is longer than i. For example,
        // with i = 3, "abcd" becomes "abc..." and "abc" is kept as is.
        val function: (String, Int) -> String = { str, i ->
            if(name.length > i){
                str.substring(0, i) + "..."
            }else{
                str
            }
        }

        if (pos < 0 || pos >= mItems.size) return
        mItems[pos]?.let {
            if (it.name != name) {
                it.name = name
                // The first slot of each team (0 and 3) allows 8 characters and the others allow
                // 3, so "abcdefghij" shows as "abcdefgh..." in slot 0 but as "abc..." in slot 1.
                it.nameTxv?.text =  if (pos == 0 || pos == 3) function.invoke(name, 8) else function.invoke(name, 3)
            }
        }
    }

    fun setMvpVisible(pos: Int, isVisible: Boolean) {
        if (pos < 0 || pos >= mItems.size) return
        mItems[pos]?.also {
            it.cImg?.visibleIf(isVisible)
        }
    }

    fun setItemIsReady(pos: Int, isReady: Boolean) {
        if (pos < 0 || pos >= mItems.size) return
        mItems[pos]?.let {
            if (isReady) {
                it.prepare?.visibility = View.GONE
            }else {
                it.prepare?.visibility = View.VISIBLE
            }

            // The prepare marker and the value text are mutually exclusive: not ready shows the
            // marker, ready shows the score.
            it.valueTxv?.visibility = if (isReady) View.VISIBLE else View.GONE
        }
    }

    fun setItemValue(pos: Int, value: Long) {
        if (pos < 0 || pos >= mItems.size) return
        val function: (Long) -> String = { l ->
            when{
                // Values above 10000 are shown in units of 10000 with one decimal, truncated
                // rather than rounded (rounding mode 1 is ROUND_DOWN). For example, 123456 becomes
                // 12.3456 and then "12.3w", and 20001 becomes "2.0w". A value of exactly 10000
                // falls through to the grouped format, giving "10,000".
                l > 10000f -> "${BigDecimal((l.toDouble() / 10000.toDouble()).toString()).setScale(1, 1).toDouble()}w"
                else -> numFormat((l))
            }
        }
        mItems[pos]?.let{
            // The cached value starts at 0, so calling this with 0 on a fresh slot leaves the text
            // as inflated.
            if(it.value != value) {
                it.value= value
                it.valueTxv?.text = function.invoke(value)
            }
        }
    }

    fun setItemIsOffline(pos: Int, isOffline: Boolean, text: String) {
        if (pos < 0 || pos >= mItems.size) return
        mItems[pos]?.also {
            // Logs every call, including repeated ones, since this setter has no cache check.
            MLog.info(TAG, "setItemIsOffline:${it.name} POS=$pos, $isOffline, $text")
            it.offline?.visibility = if (isOffline) View.VISIBLE else View.GONE
            it.offlineTip?.text = text
        }
    }

    fun setItemIdentity(pos: Int, url: String, tips: String) {
        if (pos < 0 || pos >= mItems.size) return
        mItems[pos]?.let {
            // Only a change of URL touches the view. A repeated URL keeps the previous click
            // listener and the tips it captured.
            val areEqual = it.identityUrl == url
            if (!areEqual) {
                if (url.isNotEmpty()) {
                    it.identityUrl = url
                    it.identityImg?.also {
                        it.visibility = View.VISIBLE
                        // The tips string is captured in this closure when the URL changes.
                        it.setOnClickListener { Toast.makeText(it.context, tips, Toast.LENGTH_SHORT).show() }
                        if (it.context != null) {

                            ImageLoader.loadImage(it, url)
                        }
                    }
                }else {
                    // An empty URL clears the cache, hides the image, drops its loaded content and
                    // removes the click toast.
                    it.identityUrl = ""
                    it.identityImg?.also {
                        it.visibility = View.GONE
                        ImageLoader.clear(it)
                        it.setOnClickListener(null)
                    }
                }
            }
        }
    }

    fun setComoboValueWithAnim(pos: Int, value: Long) {
        if (pos < 0 || pos >= mItems.size) return
        mItems[pos]?.comboValue?.let {
            ViewCompat.animate(it).apply {
                // Cancelling first stops a running animation from continuing to write alpha and
                // translation over the reset values set below.
                cancel()
                it.alpha = 1f
                it.translationY = 0f
                // The view stays invisible until the animation actually starts, and the new value
                // is applied only at that point in onAnimationStart.
                it.visibility = View.INVISIBLE

                // The view rises 20dp (converted to pixels) while fading to transparent over 1000
                // ms, then onAnimationEnd hides it again.
                translationY(-ScreenUtils.getInstance().dip2px(20f).toFloat())
                alpha(0f)
                setDuration(1000)
                setListener(object : ViewPropertyAnimatorListenerAdapter(){
                    override fun onAnimationStart(view: View?) {
                        it.setValue(value)
                        it.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(view: View?) {
                        it.visibility = View.INVISIBLE
                    }
                })
                start()
            }
        }
    }

    /**
     * Used on detach and by reset(). It resets each combo view and cancels its animator.
     */
    private fun stopAllComboAnim(){
        mItems.forEach {
            it?.comboValue?.let { view ->
                view.reset()
                ViewCompat.animate(view).cancel()
            }
        }
    }

    /**
     * Returns every slot to an empty name, online with the default tip text, not ready and value
     * 0. Badge number, MVP mark and identity image are left as they are. Cached fields still
     * apply, so slots already at these values are not redrawn.
     */
    fun reset() {
        stopAllComboAnim()
        mItems.forEachIndexed { index, _ ->
            setItemName(index, "")
            setItemIsOffline(index, false, "已离线")
            setItemIsReady(index, false)
            setItemValue(index, 0)
        }
    }

    private fun numFormat(num: Long): String {
        return try {
            // The pattern groups digits in threes, so 9999 formats as "9,999". If formatting
            // fails, the method logs the error and returns "0".
            DecimalFormat("#,###,###").format(num)
        } catch (e: Exception) {
            MLog.error(TAG, "format error:$e")
            "0"
        }
    }

    /**
     * Holds the slot's views, any of which may be null if the layout lacks the id. It also holds
     * the last applied name, value, num and identity URL, which the setters compare against to
     * skip redundant updates.
     */
    class ItemHolder{
        var nameTxv: TextView? = null
        var valueTxv: TextView? = null
        var prepare: View? = null
        var offline: View? = null
        var offlineTip: TextView? = null
        var comboValue: GiftValueView? = null
        var identityImg: ImageView? = null
        var numImgv: ImageView? = null
        var cImg: View? = null
        var name: String = ""
        var value: Long = 0
        var num: Int = 0
        var identityUrl: String = ""
    }
}
