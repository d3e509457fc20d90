/*
 * Cycles a TextSwitcher through a list of SwitchText items, scrolling each new text up from below.
 * updateString replaces the list and shows one index. updateCurrentIndex shows the text, notifies
 * onNextListener and schedules switchRunnable on a main-thread handler. That runnable advances to
 * the next index and calls updateCurrentIndex again, so the loop keeps itself running. Detaching
 * from the window cancels the pending switch; attaching restarts it when isInitiativeScrolling is
 * still true, a flag that only pauseSwitch clears.
 */
package com.yy.yylite.module.search.ui.widget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.TranslateAnimation
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import com.yy.base.logger.KLog

class AutoScrollTextSwitcher : TextSwitcher {

    /**
     * This is the position in stringList of the text on screen, changed only through
     * updateCurrentIndex.
     */
    var currentIndex = 0; private set
    private var customFactory: ViewSwitcher.ViewFactory? = null // 存储用户设置的个性化定制
    var isInitiativeScrolling = false // 是否主动滚动，如果停在手动滚动的位置，则滚动失效，需要重新触发
    var onNextListener: OnNextListener? = null
    /**
     * animDuration and animInterpolator are read once, by init() during construction, so later
     * assignments do not change the animations.
     */
    var animDuration = 250L // 动画时间
    /**
     * This is read on each scheduling, so a change applies from the next switch.
     */
    var switchDelayTime = 3000L // 每个切换的间隔时间
    var animInterpolator: Interpolator = AccelerateDecelerateInterpolator() // 插值器
    /**
     * It makes single-line, black, 20sp, vertically centred TextViews and is installed only when
     * no factory has been set.
     */
    private val defaultFactory: ViewSwitcher.ViewFactory  by lazy {
        object : ViewSwitcher.ViewFactory {
            override fun makeView(): TextView {
                val textView = TextView(context)
                textView.setTextColor(Color.BLACK)
                textView.setLines(1)
                textView.setTextSize(20f)
                textView.gravity = Gravity.CENTER_VERTICAL
                return textView
            }
        }
    } // 默认的视图工厂

    /**
     * Because the handler uses the main looper, switchRunnable always runs on the UI thread,
     * whatever thread scheduled it.
     */
    private val mHandler: Handler  by lazy { // 用作切换调度
        Handler(Looper.getMainLooper())
    }
    private val switchRunnable: Runnable by lazy {
        // 发送切换的runnable
        Runnable {
            if (stringList.isEmpty()) { // 数据已被清空时不再切换
                return@Runnable
            }
            // For example, with 3 items and currentIndex 2, nextIndex is (2 + 1) % 3 = 0, so the
            // list wraps to the start.
            val nextIndex = (currentIndex + 1) % stringList.size
            updateCurrentIndex(nextIndex)
        }
    }
    private val stringList = ArrayList<SwitchText>()

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        //加载动画
        var mOutUp = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f)
        mOutUp.duration = animDuration
        mOutUp.interpolator = animInterpolator
        outAnimation = mOutUp

        var mInDown = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f)
        mInDown.duration = animDuration
        mInDown.interpolator = animInterpolator
        inAnimation = mInDown

        //window附着状态的监听
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View?) {
                KLog.i(TAG) { "onViewDetachedFromWindow:" }
                // isInitiativeScrolling is left unchanged here, so reattaching resumes the cycle.
                mHandler.removeCallbacks(switchRunnable) // 从window中移除，停止滚动
            }

            override fun onViewAttachedToWindow(v: View?) {
                KLog.i(TAG) { "onViewAttachedToWindow:" }
                if (isInitiativeScrolling) { // 是否需要重启滚动过程
                    postDelaySwitch()
                }
            }
        })
    }

    override fun setText(text: CharSequence?) {
        // TextSwitcher needs its child views from a factory before setText. setFactory records the
        // factory, so the default is installed only once.
        if (customFactory == null) {
            setFactory(defaultFactory)
        }
        super.setText(text)
    }

    /**
     * If the list has several items and index is out of range, the list is replaced but the shown
     * text stays and nothing is scheduled. An empty list shows nothing.
     */
    fun updateString(strings: List<SwitchText>, index: Int = 0) {
        stringList.clear()
        stringList.addAll(strings)
        updateCurrentIndex(index)
    }

    private fun postDelaySwitch() {
        // With one item or none, nothing is scheduled and isInitiativeScrolling is left unchanged.
        if (stringList.size > 1) { // text个数大于1时才进行滚动切换，否则不进行调度
            // Removing first keeps at most one pending switch, and the delay restarts from the
            // full switchDelayTime.
            mHandler.removeCallbacks(switchRunnable)
            mHandler.postDelayed(switchRunnable, switchDelayTime) // 这里删除了前面的消息。处理开启一条新消息
            isInitiativeScrolling = true // 主动设置为滚动中
        }
    }

    override fun setFactory(factory: ViewSwitcher.ViewFactory?) {
        super.setFactory(factory)
        customFactory = factory
    }

    fun getCurrentText(): SwitchText {
        // Call this only when stringList is nonempty; otherwise the lookup throws.
        return stringList[currentIndex]
    }

    fun updateCurrentIndex(index: Int, withAnim: Boolean = true) {
        if (customFactory == null) { // setCurrentText also needs child views from a factory
            setFactory(defaultFactory)
        }
        // A single item is shown without animation, and the listener receives the index argument
        // as it was passed.
        if (stringList.size == 1) {
            currentIndex = 0
            setCurrentText(stringList[0].getText()) // 直接显示
            onNextListener?.onNext(index, stringList[0])
        } else if (index < stringList.size) { // 如果是多条数据，且滚动位置小于数据总长度
            currentIndex = index
            if (withAnim) { // 带特效的设置文字
                setText(stringList[index].getText())
            } else { // 不带特效的显示（如初始化显示）
                setCurrentText(stringList[index].getText())
            }
            onNextListener?.onNext(index, stringList[index]) // 通知当前的标识
            // Each shown item schedules the next. With 3 items and 3000 ms, indexes 0, 1, 2, 0
            // appear at 0, 3000, 6000 and 9000 ms.
            postDelaySwitch()
        }
    }

    fun pauseSwitch() {
        mHandler.removeCallbacks(switchRunnable) // 移除所有
        // Clearing the flag keeps a later reattach from restarting the cycle.
        isInitiativeScrolling = false // 设置为停止状态
    }

    fun startSwitch() {
        postDelaySwitch()
    }

    interface OnNextListener {
        /**
         * This is called each time an item is shown, including the first one shown by
         * updateString.
         */
        fun onNext(index: Int, text: SwitchText)
    }

    companion object {
        const val TAG = "AutoScrollTextSwitcher"
    }
}
