/*
 * Backs a text-editing screen for profile fields such as signature, description, nickname, remark
 * and artist name, and exposes its state through LiveData fields. setParam loads a Bundle into
 * Param and seeds the text, counter and cursor, and applyTextChanged keeps them in step while the
 * user types. resultNewIntent checks the text by field type, then either hands it straight back
 * through sendResult or, for the artist name, sends a request and waits. Replies arrive through
 * notify, which clears loading, sets a tip or success flag, and for the artist name sends the
 * result. The notification and network listeners registered in init are removed again in
 * onCleared.
 */
package com.yy.yylite.module.profile.mvvm.viewmodel

import android.os.Bundle
import android.os.Message
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.profile.event.SetUserArtistPropRspEventArgs
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkChangeListener
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.Notification2
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.live.base.utils.SingleToastUtil
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.module.profile.ProfileMsgId
import com.yy.yylite.user.event.RequestEditUserEventArgs
import java.util.regex.Pattern

private const val TAG = "InputTextViewModel"
/**
 * The same instance is registered for PROFILE and USER notifications in init, and onCleared
 * unregisters each one.
 */
class InputTextViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv), NotificationListener {

    /**
     * Current edited text: setParam and applyTextChanged write it, and resultNewIntent reads it on
     * submit.
     */
    val mInputText = MutableLiveData<String>()
    val mInputTip = MutableLiveData<String>()
    /**
     * Counter text such as "5/20", built by setCountTip from calculateLength and maxTextNum.
     */
    val mInputLimit = MutableLiveData<String>()
    val mShowLoading = MutableLiveData<Boolean>()
    /**
     * Set true just before an artist name request is sent, and cleared in notify when the reply
     * arrives.
     */
    val mShowSaveDialog = MutableLiveData<Boolean>()
    val mSelectionIndex = MutableLiveData<Int>()
    /**
     * Set true only after a server reply reports success: artist result 0 or edit resCode 0.
     */
    val mOperateSuccess = MutableLiveData<Boolean>()

    val mParam = Param()

    private lateinit var mNetworkListener: NetworkChangeListener

    init {
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.PROFILE, this)
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.USER, this)
        // For network change codes 0 and 5 the loading flag is cleared. The write is posted to the
        // main thread because LiveData.value may only be set there.
        mNetworkListener = object : NetworkChangeListener {
            override fun onChange(i: Int) {
                if (i == 5 || i == 0) {
                    YYTaskExecutor.postToMainThread(Runnable {
                        mShowLoading.value= false
                    })
                }
            }
        }
        NetworkUtils.addNetworkChangeListener(mNetworkListener)
    }

    /**
     * Undoes each registration made in init, so no callbacks reach this view model after it is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        NetworkUtils.removeNetworkChangeListener(mNetworkListener)
        NotificationCenter.getInstance().unregisterNotification(NotificationIdDef.PROFILE, this)
        NotificationCenter.getInstance().unregisterNotification(NotificationIdDef.USER, this)
    }

    /**
     * Screen settings read from the launching Bundle. The defaults here hold only until setData
     * runs.
     */
    class Param {
        var anchorUid: Long = 0
        var strUid: String = ""
        var title: String = RuntimeContext.sApplicationContext.getString(R.string.str_input_text_activity_title)
        var hint: String = ""
        var onlySign: String = ""
        var artistName: String =""
        var artistNameDate = 0
        var isArtistName = false
        var isSingleLine = false
        var maxTextNum = 20
        var lines = 1

        /**
         * Any key missing from the bundle falls back to the given default. Title then becomes ""
         * rather than the resource string, maxTextNum becomes 20 and lines becomes 1.
         */
        fun setData(bundle: Bundle) {
            anchorUid = bundle.getLong("key_anchor_uid", 0)
            strUid = bundle.getString("key_artist_uid", "")
            title = bundle.getString("key_set_title", "")
            hint = bundle.getString("key_set_hint", "")
            onlySign = bundle.getString("key_set_only_sign", "")
            artistName = bundle.getString("key_set_text", "")
            artistNameDate = bundle.getInt("key_artist_name_date", 0)
            isArtistName = bundle.getBoolean("key_artist_name", false)
            isSingleLine = bundle.getBoolean("key_set_single_line", false)
            maxTextNum = bundle.getInt("key_set_max_text_num", 20)
            lines = bundle.getInt("key_set_lines", 1)
        }
    }

    /**
     * Must run before submission, because resultNewIntent compares against mParam.artistName and
     * calculateLength depends on onlySign. The selection index equals the text length, so the
     * cursor sits at the end.
     */
    fun setParam(bundle: Bundle) {
        mParam.setData(bundle)
        setCountTip(mParam.artistName)
        mInputText.value = mParam.artistName
        mSelectionIndex.value = mInputText.value?.length
    }

    /**
     * Called on each edit. It refreshes the counter, stores the text and moves the cursor to the
     * end.
     */
    fun applyTextChanged(text: String){
        setCountTip(text)
        mInputText.value = text
        mSelectionIndex.value = text.length
    }

    /**
     * A null string leaves the counter unchanged.
     */
    private fun setCountTip(str: String?){
        str?.let {
            mInputLimit.value = String.format("%d/%d", calculateLength(str), mParam.maxTextNum)
        }
    }

    /**
     * Outside NICKNAME, char codes 1 to 126 count as a half and every other char, including 0 and
     * 127, counts as one. The sum is rounded half up, so "abc" gives 1.5 → 2 and "中a" gives 1.5 →
     * 2.
     */
    fun calculateLength(text: String): Long {
        if (mParam.onlySign == "NICKNAME") {
            // 昵称，每个字符都统计为1个字符，包括空格
            return text.length.toLong()
        }
        var length = 0.0
        for (i in text.indices) {
            val temp = text[i]
            //字符是可见的单字节字符（非汉字）
            if (temp <= 126.toChar() && temp > 0.toChar()) {
                //每个字符加0.5
                length += 0.5
            } else {
                //其他字符加1
                length++
            }
        }
        // 进行四舍五入
        return Math.round(length)
    }

    /**
     * Submits according to onlySign. SIGNATURE, DESCRIPTION, NICKNAME and the default case return
     * the text with codes 4, 6, 3 and 2 and leave loading on until notify. ARTIST checks the text
     * and sends a request whose reply is handled in notify.
     */
    fun resultNewIntent(){
        KLog.i(TAG) { "ly--resultNewIntent=" + mParam.onlySign }

        // This check uses baseEnv.context and returns before loading is turned on.
        if (!NetworkUtils.isNetworkAvailable(baseEnv.context )) {
            SingleToastUtil.showToast("网络状态不好")
            return
        }

        // Loading is set before the per-type checks and is cleared in notify, by the network
        // listener, for ADDREMARKS, or when ARTIST input or an empty nickname is refused.
        mShowLoading.value = true

        when(mParam.onlySign) {
            "SIGNATURE" -> mInputText.value?.let { sendResult(4, it) } //个性签名
            "DESCRIPTION" -> mInputText.value?.let { sendResult(6, it) } //个人说明
            "ADDREMARKS" -> {
                mShowLoading.value = false
                val remark = mInputText.value

                remark?.let {
                    if (it.length > mParam.maxTextNum) {
                        ToastUtils.showToast(RuntimeContext.sApplicationContext,
                                String.format("修改备注不能超过%d个字", mParam.maxTextNum), Toast.LENGTH_SHORT).show()
                        return
                    }

                    if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
                        ToastUtils.showToast(RuntimeContext.sApplicationContext,
                                RuntimeContext.sApplicationContext.getString(R.string.str_network_not_capable), Toast.LENGTH_SHORT).show()
                        return
                    }

                    if (mParam.anchorUid > 0) {
                        KLog.i(TAG) { "alex --  updateRemark  Uid = ${mParam.anchorUid}, remark=$it" }
                    }
                }
            }
            "ARTIST" -> {
                if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
                    mShowLoading.value = false
                    return
                }

                val artistNameRes = mInputText.value
                if (FP.empty(artistNameRes)) {
                    ToastUtils.showToast(RuntimeContext.sApplicationContext, "艺名不能为空", 0).show()
                    mShowLoading.value = false
                    return
                }
                //提交艺名的逻辑：
                //艺名不能为空；名字不变，不能提交；名字限制5中文或10英文，中文和英文可混输
                if (artistNameRes == mParam.artistName) {
                    ToastUtils.showToast(RuntimeContext.sApplicationContext, "艺名没有修改", 0).show()
                    mShowLoading.value = false
                    return
                }
                artistNameRes?.let {
                    if (!validateUserName(it)) { //验证只能中英文，字符
                        KLog.i(TAG) { "isArtistName validateUserName ${it}" }
                        ToastUtils.showToast(RuntimeContext.sApplicationContext, "艺名不能包含非法字符", 0).show()
                        mShowLoading.value = false
                        return
                    }

                    if (!characterCheck("艺名", 10, it)) { //可中可英最大10个字符
                        mShowLoading.value = false
                        return
                    }
                    // Stored before the request so that notify can send this value with code 7 on
                    // success. It also becomes the baseline for the unchanged check.
                    mParam.artistName = it
                    mShowSaveDialog.value = true

                    val profileService = RouterServiceManager.profileService
                    profileService?.let { p ->
                        p.setUserArtistPropReq(mParam.strUid, mParam.artistName)
                    }

                }

            }
            "NICKNAME" -> {
                val name = mInputText.value
                if (FP.empty(name)) {
                    SingleToastUtil.showToast("昵称不能为空")
                    mShowLoading.value = false
                    return
                }
                name?.let { sendResult(3, it) }
            }
            else -> mInputText.value?.let { sendResult(2, it) }
        }

    }

    /**
     * Both reply types clear loading. A SetUserArtistPropRspEventArgs result of 0 sends the stored
     * artist name and flags success. Any other result chooses a failure toast.
     */
    override fun notify(notification: Notification2) {
        if (notification.obj is SetUserArtistPropRspEventArgs){
            val args = (notification.obj as SetUserArtistPropRspEventArgs)
            mShowSaveDialog.value = false
            mShowLoading.value = false

            if (args.result == 0L) {
                sendResult(7, mParam.artistName)
                mOperateSuccess.value = true
            } else {
                showFailToast(args.result.toInt())
            }
        }else if (notification.obj is RequestEditUserEventArgs) {
            mShowLoading.value = false
            val args = (notification.obj as RequestEditUserEventArgs)
            // Codes -3, -2, -1 and 1 set an inline tip. Code 0 shows a toast that depends on the
            // field type and flags success. Any other code only ends loading.
            when (args.resCode) {
                -3 -> mInputTip.value = "系统维护中，暂不支持修改昵称"  // 系统维护
                -2 -> mInputTip.value = "不能含有敏感词，请重新输入"
                -1 -> mInputTip.value = "网络故障，请稍后再试"
                0 -> {
                    when {
                        mParam.onlySign == "SIGNATURE" ->  SingleToastUtil.showToast("个性签名修改成功")
                        mParam.onlySign == "DESCRIPTION" ->  SingleToastUtil.showToast("个人说明修改成功")
                        mParam.onlySign == "NICKNAME" ->  SingleToastUtil.showToast("昵称修改成功")
                    }
                    mOperateSuccess.value = true
                }
                1 -> mInputTip.value = "暂不支持修改昵称"
            }
        }
    }

    /**
     * Results 1 to 8 each have their own string. Anything else, including 0 and negative values,
     * uses the default string.
     */
    private fun showFailToast(result: Int) {
        val msgId = when (result) {
            1 -> R.string.arist_fail1_tips
            2 -> R.string.arist_fail2_tips
            3 -> R.string.arist_fail3_tips
            4 -> R.string.arist_fail4_tips
            5 -> R.string.arist_fail5_tips
            6 -> R.string.arist_fail6_tips
            7 -> R.string.arist_fail7_tips
            8 -> R.string.arist_fail8_tips
            else -> R.string.arist_fail_default_tips
        }
        showToast(msgId)
    }

    private fun showToast(strId: Int) {
        ToastUtils.showToast(RuntimeContext.sApplicationContext, RuntimeContext.sApplicationContext.getString(strId), Toast.LENGTH_SHORT).show()
    }

    /**
     * The text is stored under the message id converted to a string, and the button code under
     * "2". A receiver must read the same keys.
     */
    private fun sendResult(buttonId: Int, inputResult: String) {
        val msg = Message.obtain()
        msg.what = ProfileMsgId.RESULT_INPUT_TEXT_WINDOW

        val bundle = Bundle()
        bundle.putString(ProfileMsgId.RESULT_INPUT_TEXT_WINDOW.toString(), inputResult)
        bundle.putInt(2.toString(), buttonId)
        msg.data = bundle
        sendMessageSync(msg)
    }

    /**
     * Whole-string match that allows word characters, hyphens, the full-width hyphen and
     * underscore, digits, the CJK range 一 to 鿻 and full-width Latin letters. Spaces and other
     * punctuation fail.
     */
    private fun validateUserName(userName: String): Boolean {
        // 字符集
        var reg = "^[\\w\\-－＿[0-9]一-鿻Ａ-Ｚａ-ｚ]+$"
        return matcher(reg, userName)
    }

    private fun matcher(reg: String, string: String): Boolean {
        val pattern = Pattern.compile(reg)
        val matcher = pattern.matcher(string)
        return matcher.matches()
    }

    /**
     * When the weighted count exceeds maxNum, it shows a toast naming txt and maxNum and returns
     * false.
     */
    private fun characterCheck(txt: String, maxNum: Int, chkTxt: String): Boolean {
        if (getCharacterNum(chkTxt) > maxNum) {
            val errMsg = String.format("修改%s不能超过%d个字符，一个中文等于两个字符",
                    txt, maxNum)
            ToastUtils.showToast(RuntimeContext.sApplicationContext, errMsg, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Weighted count: each char counts once, plus once more for each char found by getChineseNum.
     * So "ab中" gives 3 + 1 = 4, and null or empty gives 0.
     */
    private fun getCharacterNum(content: String?): Int {
        return if (null == content || "" == content) 0 else content.length + getChineseNum(content)
    }

    private fun getChineseNum(s: String): Int {
        var num = 0
        val bytes = s.toCharArray()
        for (i in bytes.indices) {
            // toByte keeps the low 8 bits and toChar sign-extends them. Only U+0000–U+007F and
            // U+FF80–U+FFFF come back unchanged, so every other char is counted, not only Chinese
            // ones.
            if (bytes[i].toByte().toChar() != bytes[i]) { //判断是汉字还是数字或者字母
                num++
            }
        }
        return num
    }


}
