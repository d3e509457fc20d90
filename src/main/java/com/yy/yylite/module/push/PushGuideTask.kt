/*
 * Runs the notification-permission guide as a state machine whose side effects run synchronously
 * inside setMState, so one update can chain into several. CONFIG checks permission, the strategy's
 * preconditions and the remote limits. WAITING then delays until enough time has passed since the
 * task was created, and RUNNING waits stayTime seconds before showing the dialog. STOP and
 * CANCEL_WAIT pause those two timers, while HAS_PERMISSION and TERMINATED are final for the
 * instance. The show count and last show time persist in shared preferences across launches.
 */
package com.yy.yylite.module.push

import androidx.lifecycle.Observer
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.NotificationsUtils
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.yylite.module.push.tip.PushTipManager
import com.yy.yylite.unifyconfig.ConfigLiveDataStore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

const val TAG = "PushGuide"

// 推送引导任务状态
const val HAS_PERMISSION = -2
const val TERMINATED = -1
const val INITIALIZE = 0
const val CONFIG = 1
const val RUNNING = 2
const val STOP = 3
const val WAITING = 4
const val CANCEL_WAIT = 5

/**
 * desc  : 通知栏权限引导任务管理类
 */
class PushGuideTask(private val iStrategy: IPushGuideStrategy) {

    /**
     * These private copies shadow the top-level constants inside the class, while PushGuideService
     * compares task states with the top-level ones, so both sets must keep equal values.
     */
    companion object{
        private const val TAG = "PushGuide"

        private const val INITIALIZE = 0

        private const val TERMINATED = -1

        private const val HAS_PERMISSION = -2

        private const val CONFIG:Int = 1

        private const val RUNNING:Int = 2

        private const val STOP:Int = 3

        private const val WAITING:Int = 4

        private const val CANCEL_WAIT = 5

        private const val KEY_PUSH_GUID_TASK_CURRENT_LIMIT = "push_guid_task_current_limit" //当前已触发的次数
        private const val KEY_PUSH_GUID_TASK_LAST_SHOW_TIME = "push_guid_task_last_show_time" //最后一次触发的时间

    }

    private var mMaxLimit = 0

    private var showIntervalTime = 0

    private var mState:Int = 0

    private var activeDays = 0

    /**
     * Seconds to wait before showing the dialog. A value of 0, whether the default or a missing
     * key, reads as 2.
     */
    private var stayTime = 0

        get() = if(field == 0)  2 else field

    private var minAddUpDuration = 0

    /**
     * Start of the accumulated-time window: the moment this task object was created, not any state
     * change.
     */
    private var mAddUpStart: Long = System.currentTimeMillis()

    private var showPushGuideJob: Job? = null

    private var waitAddUpDurationJob: Job? = null



    /**
     * 从配置中获取此任务的条件要求
     */
    private val parseConfig by lazy(LazyThreadSafetyMode.NONE){
        // The observer removes itself in finally, so only the first delivered config is parsed. A
        // null or malformed string makes JSONObject throw, which is logged and leaves the
        // thresholds as they were; missing keys become 0 via optInt. If nothing is delivered
        // before checkConfigRule runs, mMaxLimit is still 0 and the task terminates.
        val liveData =  ConfigLiveDataStore.getConfigLiveData("user_guid_push_config")
        liveData.observeForever(object :Observer<String>{
                override fun onChanged(config: String?) {
                    try {
                        KLog.i(TAG,{"[PushGuideTask] parse config =$config"})
                        val rootJson = JSONObject(config?:"")
                        mMaxLimit = rootJson.optInt("maxLimit")
                        showIntervalTime = rootJson.optInt("showIntervalTime")
                        activeDays = rootJson.optInt("activeDays")
                        stayTime = rootJson.optInt("stayTime")
                        minAddUpDuration = rootJson.optInt("minAddUpDuration")
                    }catch (e: Throwable){
                        KLog.e(TAG,e,{"[PushGuideTask] parse config is error "})
                    }finally {
                        liveData.removeObserver(this)
                    }
                }
        })
    }

    private fun setMState (state:Int){
        KLog.d(TAG,{"[PushGuideTask] on state change , oldState=${toStateString(mState)} , newSate=${toStateString(state)}"})
        // The guard tests the old state, so a move into HAS_PERMISSION or TERMINATED still runs
        // its handler, but every later update is ignored.
        if(mState < 0){
            KLog.d(TAG,{"[PushGuideTask] on state change , the state is TERMINATED , not allow to change "})
            return
        }
        // The state is stored before its handler runs, so handlers that call updateState again
        // (CONFIG to WAITING to RUNNING) overwrite it in nested calls.
        mState = state
        when(mState){
            HAS_PERMISSION, TERMINATED ->{
                runOnTerminatedState()
            }

            CONFIG -> {
                runOnConfigState()

            }

            WAITING ->{
                runWaitingState()
            }

            CANCEL_WAIT ->{
                runOnCancelWaitState()
            }

            RUNNING -> {
                runOnRunningState()
            }

            STOP ->{
                runOnStopState()
            }

            else -> {
                KLog.e(TAG,{" [PushGuideTask] run a error sate  , state=$mState "})
            }
        }

    }

    fun updateState (state: Int){
        setMState(state)
    }

    fun getState () = mState

    /**
     * 检查大前提，如果已经拿到通知权限了，那么应该结束引导
     */
    private fun checkSelfPushPermission() : Boolean{
                // Only status 1 counts as permission held; it moves the task to the final
                // HAS_PERMISSION state, which cancels timers and calls doOnTerminated.
                val status =  NotificationsUtils.getNotificationStatus(RuntimeContext.sApplicationContext)
                val has = (status == 1)
                if(has){
                    updateState(HAS_PERMISSION)
                }
                return has
    }


    private fun runOnConfigState(){

        if(checkSelfPushPermission()){
            return
        }

        // The strategy registers its own recheck when it returns false, so dropping to INITIALIZE
        // just parks the task.
        if(!iStrategy.checkOnGetConfigRule()){
            updateState(INITIALIZE)
            return
        }
        parseConfig
        if(checkConfigRule()){
            updateState(WAITING)
        }
    }

    /**
     * Read and written in shared preferences on every access; apply updates memory at once, so the
     * increment after a show is seen by the checkConfigRule that follows it.
     */
    private var mCurrentLimit: Int
        get() = SharedPreferencesUtils.defaultPrf.getInt(KEY_PUSH_GUID_TASK_CURRENT_LIMIT, 0)
        set(value) {
            SharedPreferencesUtils.defaultPrf.edit().putInt(KEY_PUSH_GUID_TASK_CURRENT_LIMIT,value).apply()
        }

    private var mLastShowTime: Long
        get() = SharedPreferencesUtils.defaultPrf.getLong(KEY_PUSH_GUID_TASK_LAST_SHOW_TIME, 0)
        set(value) {
            SharedPreferencesUtils.defaultPrf.edit().putLong(KEY_PUSH_GUID_TASK_LAST_SHOW_TIME,value).apply()
        }

    private val innerAddUpDuration get() = (System.currentTimeMillis() - mAddUpStart) / 1000

    private fun checkConfigRule (): Boolean {
        val today =   ActiveDaysHelper.today
        //用户活跃天数
        val getActiveDays =   ActiveDaysHelper.activeDays
        //已经触发了的次数
        KLog.i(TAG,{"[PushGuideTask] check the config rule , today=$today,getActiveDays=$getActiveDays," +
                " activeDays=$activeDays mCurrentLimit=$mCurrentLimit, mMaxLimit=$mMaxLimit"})
        // Example: activeDays 3 requires at least 2 active days from ActiveDaysHelper, so 1
        // terminates the task; activeDays 0 gives a bound of -1, which never fails.
        if(getActiveDays< activeDays -1 ){
            updateState(TERMINATED)
            return false
        }
        // Example: mMaxLimit 3 with 3 recorded shows terminates, and a missing maxLimit (0)
        // terminates at once.
        if(mCurrentLimit >= mMaxLimit){
            updateState(TERMINATED)
            return false
        }

        return true
    }

    private fun runWaitingState (){
        clearWaitJob()

        // Minutes to seconds. Example: 5 gives 300 s; if the task was created 120 s ago,
        // needWaitTime is 180 s.
        val minAddUpDurationSecond = (minAddUpDuration * 60)
        //这里根据累积计算出开始真正执行任务的时机约束， 为开始执行任务的时间戳
        //如果事件满足，则直接放行,不满足的情况需要等待，等待的时间应该是需要等到的时间戳 距离 当前时间的time-interval
        //累积开始的时间戳 + 最小要求的时间[秒] = 真正开始执行任务的时间戳
        val needWaitTime = maxOf(0, (minAddUpDurationSecond - innerAddUpDuration))
        KLog.i(TAG,{"[PushGuideTask] wait the addUpDuration to run : ${needWaitTime}S ，mAddStartTime=$mAddUpStart, innerAddUpDuration=$innerAddUpDuration, minAddUpDurationSecond=$minAddUpDurationSecond"})
        if(needWaitTime > 0){
            // The delay runs off the main thread and the state change is switched back to UI.
            // Cancelling this job through clearWaitJob prevents the transition.
            waitAddUpDurationJob = GlobalScope.launch {
                delay(needWaitTime * 1000)
                withContext(UI){
                    updateState(RUNNING)
                }
            }
        }else{
            updateState(RUNNING)
        }
    }

    private fun runOnCancelWaitState(){
            clearWaitJob()
    }

    private fun clearWaitJob (){
        waitAddUpDurationJob?.let {
            KLog.i(TAG,{"[PushGuideTask] clear wait add up duration on push guide "})
            it.cancel()
            waitAddUpDurationJob = null
        }
    }

    private fun runOnRunningState(){
        clearWaitJob()
        clearPushGuideJob()

        // Both checks move the state themselves (HAS_PERMISSION or STOP) before returning false,
        // so a plain return is enough.
        if(checkSelfPushPermission()){
            return
        }

        if(!checkShowRule()){
            return
        }

        // The show rule is checked again after the delay because the screen or teenager mode may
        // have changed meanwhile.
        showPushGuideJob = GlobalScope.launch (UI){
            KLog.i(TAG,{"[PushGuideTask] delay to show dialog stayTime=$stayTime "})
            delay((stayTime* 1000).toLong())
            if(checkShowRule()){
                PushTipManager.showPushTipDialog(1,
                    PushGuideService.getPushTipContent())
                mCurrentLimit++
                mLastShowTime = System.currentTimeMillis()
                KLog.i(TAG,{"[PushGuideTask] show dialog success , mCurrentLimit=$mCurrentLimit, mLastShowTime=$mLastShowTime"})
                //展示成功,
                if(checkConfigRule()) {
                    updateState(STOP)
                }
            }
        }
    }

    private fun checkShowRule () : Boolean{

        // Whole days since the last show, rounded down: 36 hours gives 1, so a showIntervalTime of
        // 2 stops the task. With no recorded show the stored time is 0 and the interval is huge.
        val daysInterval = (System.currentTimeMillis() - mLastShowTime) / (1000 * 60 * 60 * 24)

        KLog.i(TAG,{"[PushGuideTask] checkShowRule , interval=$daysInterval ,showIntervalTime=$showIntervalTime "})
        if(daysInterval < showIntervalTime){
            updateState(STOP)
            return false
        }
        //具体场景需要的条件必须满足
        if(!iStrategy.checkOnShowRule()){
            updateState(STOP)
            return false
        }
        return true
    }

    private fun clearPushGuideJob (){
        showPushGuideJob?.let {
            KLog.i(TAG,{"[PushGuideTask] clear last push guide job "})
            it.cancel()
            showPushGuideJob = null
        }
    }

    private fun runOnStopState(){
        clearPushGuideJob()
    }

    /**
     * Shared by both final states; it cancels any pending wait or dialog job so that nothing is
     * shown after the task ends.
     */
    private fun runOnTerminatedState(){
        clearWaitJob()
        clearPushGuideJob()
        iStrategy.doOnTerminated()
    }

    fun toStateString (state:Int):String{
        return when(state){
            TERMINATED-> "TERMINATED"
            HAS_PERMISSION -> "HAS_PERMISSION"
            INITIALIZE -> "INITIALIZE"
            CONFIG -> "CONFIG"
            RUNNING -> "RUNNING"
            STOP -> "STOP"
            WAITING -> "WAITING"
            CANCEL_WAIT -> "CANCEL_WAIT"
            else -> "UN_KNOW"
        }
    }

}
