/*
 * A side panel that lists the current channel's sub-channels as expandable groups and lets the
 * user switch into one. initView builds the RecyclerView and adapter and wires the click
 * listeners, then initData subscribes to ChannelModel's channel-list LiveData and to online-count
 * notifications. Each list update goes through convertData, which builds group and child beans and
 * records where the user's current channel sits. mCurChannelList mirrors what the adapter shows,
 * so click indices can be mapped back to beans. Clicks go through toChannel, which may ask for a
 * password; joinChannel then hands a JoinChannelData to StateManager.
 */
package com.yy.live.module.channel.subchannel

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.ActivityParserUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.framework.core.ui.dialog.panel.AbstractPanel
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.ui.DialogManager
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.lite.plugin.live.R
import com.yy.live.base.utils.ChannelInfoUtils
import com.yy.live.module.channel.state.StateManager
import com.yy.live.module.channel.subchannel.widget.recyclelist.ChannelBean
import com.yy.live.module.channel.subchannel.widget.recyclelist.ChannelChildBean
import com.yy.live.module.channel.subchannel.widget.recyclelist.ChannelGroupBean
import com.yy.live.module.channel.subchannel.widget.recyclelist.ChannelHeaderBean
import com.yy.live.module.channel.subchannel.widget.recyclelist.ExpandableRecyclerView
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.PrivateChatModel

const val TAG = "SubChannelListPanel"

/**
 * Describe: 分组频道Pannel
 */
class SubChannelListPanel : AbstractPanel(), NotificationListener {
    private var recyclerView: RecyclerView? = null

    /**
     * Created in initView. Every use is a safe call, so nothing happens before the view exists.
     */
    private var mChannelSubListAdapter: ChannelSubListAdapter? = null
    /**
     * Filled lazily by the dialogManager getter and then reused.
     */
    private var mDialogManager: DialogManager? = null

    /**
     * Group and child index of the channel the user is in, set by convertData. -1 means not found.
     * A group index with child -1 means the current channel is the group itself.
     */
    private var mGroupPosition = -1
    private var mChildPosition = -1
    /**
     * Holds the last non-empty converted list. The click listeners index into it with adapter
     * positions, so it must stay in step with the data given to setChannelData.
     */
    private var mCurChannelList: MutableList<ChannelGroupBean> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // No parent is passed, so the root layout params in the XML are not applied. The panel's
        // size comes from getDefaultWidth and getDefaultHeight.
        return inflater.inflate(R.layout.live_layout_channel_sublist, null, false)
    }

    override fun initView(view: View?) {
        view?.run {
            recyclerView = findViewById(R.id.recyclerView)

            val layoutManager = LinearLayoutManager(this.context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            layoutManager.isSmoothScrollbarEnabled = true
            recyclerView?.layoutManager = layoutManager

            mChannelSubListAdapter = ChannelSubListAdapter(this.context, recyclerView)
            // Seeds the adapter with the model's current counts before any list arrives. Later
            // changes come through notify.
            mChannelSubListAdapter?.notifyItemOnlineCount(ChannelModel.instance.totalOnLineCount, ChannelModel.instance.subOnlineCountMap)
            mChannelSubListAdapter?.setOnChildItemClickedListener(object : ExpandableRecyclerView.OnChildItemClickedListener {
                override fun onChildItemClicked(group: Int, child: Int) {
                    // group and child are adapter positions, looked up in mCurChannelList, then
                    // cast to ChannelBean for toChannel.
                    val channelBean = mCurChannelList[group].childList[child]
                    toChannel(channelBean as ChannelBean)
                    KLog.i("SubChannelListPanel") { "OnChildClicked--$group -- $child -- $channelBean" }
                }
            })
            mChannelSubListAdapter?.setOnGroupItemClickedListener(object : ExpandableRecyclerView.OnGroupItemClickedListener {
                override fun onGroupItemClicked(group: Int) {
                    val channelBean = mCurChannelList[group]
                    toChannel(channelBean as ChannelBean)
                    KLog.i("SubChannelListPanel") { "OnGroupClicked--$group -- $channelBean" }
                }

                // Expands at once when the user is already in this group's channel or in one of
                // its children. Otherwise a password-protected group prompts, unless the user is
                // admin of the channel they are in now; admin status is checked against the
                // current sids, not the group's.
                override fun onGroupExpendClicked(group: Int, groupBean: ChannelGroupBean) {
                    if (ChannelModel.instance.currentTopSid == groupBean.topSid && ChannelModel.instance.currentSubSid == groupBean.subSid) { //直接展开
                        mChannelSubListAdapter?.expand(group)
                        return
                    }
                    groupBean.childList.forEach {
                        if (it.topSid == ChannelModel.instance.currentTopSid && it.subSid == ChannelModel.instance.currentSubSid) {//直接展开
                            mChannelSubListAdapter?.expand(group)
                            // The forEach lambda is inline, so this return leaves
                            // onGroupExpendClicked and skips the password check.
                            return
                        }
                    }
                    if (groupBean.hasPassWord && !ChannelModel.instance.currentChannelLoginUserPowerInfo.isChannelAdmin(ChannelModel.instance.currentTopSid, ChannelModel.instance.currentSubSid)) {//弹窗
                        // Confirming this dialog joins the group channel and closes the panel; it
                        // does not expand the group.
                        showPasswordInputDialog(groupBean.topSid, groupBean.subSid, groupBean.templateId)
                        return
                    }
                    //其他（无密码或，有密码但是频道管理员），直接展开
                    mChannelSubListAdapter?.expand(group)
                }
            })

            recyclerView?.adapter = mChannelSubListAdapter
            // Runs after the adapter is attached, because initData needs viewLifecycleOwner and
            // the adapter to receive data.
            initData()
        }
    }

    private fun initData() {
        // Removing first keeps a repeated initView from registering this panel twice.
        NotificationCenter.getInstance().removeObserver(LiveNotificationDef.CHANNEL_ONLINVE_NUM_CHANGE, this)
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.CHANNEL_ONLINVE_NUM_CHANGE, this)

        viewLifecycleOwner?.run {
            // Tied to the view lifecycle, so updates stop once the view is destroyed.
            ChannelModel.instance.channelInfoListLiveData.observe(this, object : Observer<List<ChannelInfo>> {
                override fun onChanged(channelInfos: List<ChannelInfo>) {
                    var hasB = false
                    try {
                        for (info in channelInfos) {
                            // Finds the first entry whose subSid equals the current top sid with
                            // order 0, gives it order 99999999 and marks the list for re-sorting.
                            // For example, orders 0, 1, 2 with the first entry matching become
                            // 99999999, 1, 2 before eachSortChInfo runs. The ChannelInfo objects
                            // are changed in place, so a later emission of the same objects no
                            // longer matches.
                            if (info.subSid == ChannelModel.instance.currentTopSid && info.order == 0) {
                                info.`order` = 99999999
                                hasB = true
                                break
                            }
                        }
                    } catch (e: Throwable) {
                        // Any error during the scan is only logged; the list is still converted
                        // and shown.
                        KLog.e("SubChannelListPanel", e)
                    }
                    if (hasB) {
                        ChannelInfoUtils.eachSortChInfo(channelInfos)
                    }
                    val datas: List<ChannelGroupBean> = convertData(channelInfos)
                    // An empty conversion leaves the previous list and the adapter untouched.
                    if (datas.isNotEmpty()) {
                        mCurChannelList.clear()
                        mCurChannelList.addAll(datas)
                        val headerBean = ChannelHeaderBean()
                        headerBean.channelName = ChannelModel.instance.currentChannelInfo.channelName
                        headerBean.onnlineCount = ChannelModel.instance.totalOnLineCount
                        // Passing the recorded positions lets the adapter mark the current
                        // channel.
                        mChannelSubListAdapter?.setChannelData(datas, headerBean, mGroupPosition, mChildPosition)
                        // With no row to scroll to, setChannelData notifies nothing.
                        if (mGroupPosition == -1) mChannelSubListAdapter?.notifyDataSetChanged()
                    }
                }
            })
        }
    }

    /**
     * Builds one group per ChannelInfo and one child per entry of its subChannelList, copying ids,
     * name, type, online count and template. As a side effect it resets and recomputes
     * mGroupPosition and mChildPosition. For example, a match on child 3 of group 1 gives (1, 3);
     * a match on group 2 itself gives (2, -1).
     */
    private fun convertData(channelInfos: List<ChannelInfo>): List<ChannelGroupBean> {
        val tmpList: MutableList<ChannelGroupBean> = ArrayList()
        val current = ChannelModel.instance.currentChannelInfo
        mGroupPosition = -1
        mChildPosition = -1

        channelInfos.forEachIndexed { groupIndex, it ->
            val groupBean = ChannelGroupBean()
            groupBean.topSid = it.topSid
            groupBean.subSid = it.subSid
            // A group shows as protected only if it has a password and is not its own top channel.
            // topSid 100 with subSid 200 gives true. 100 with 100 gives false. 0 with any subSid
            // keeps the flag.
            groupBean.hasPassWord = it.hasPassWord && (it.topSid == 0L || it.topSid != it.subSid)
            groupBean.channelName = it.channelName
            groupBean.channelType = it.channelType
            groupBean.onnlineCount = it.onlineCount
            groupBean.templateId = it.templateId

            if (current.topSid == it.topSid && current.subSid == it.subSid) {
                groupBean.isSelected = true
                mGroupPosition = groupIndex
                MLog.info("SubChannelListPanel", "mGroupPosition-----$mGroupPosition")
            } else {
                groupBean.isSelected = false
            }

            val childList: MutableList<ChannelChildBean> = ArrayList()
            val subList = it.subChannelList
            // A null or empty subChannelList yields an empty childList, never null.
            if (subList != null && subList.isNotEmpty()) {
                subList.forEachIndexed { childIndex, sub ->
                    val child = ChannelChildBean()

                    child.topSid = sub.topSid
                    child.subSid = sub.subSid
                    child.channelName = sub.channelName
                    child.hasPassWord = sub.hasPassWord
                    child.channelType = sub.channelType
                    // childState is 1 for a password-protected child and 0 otherwise.
                    child.childState = if (sub.hasPassWord) 1 else 0
                    child.onnlineCount = sub.onlineCount
                    child.templateId = sub.templateId
                    child.hasPassWord = sub.hasPassWord

                    if (current.topSid == sub.topSid && current.subSid == sub.subSid) {
                        child.isSelected = true
                        // A child match also overwrites the group index with this child's group.
                        mGroupPosition = groupIndex
                        mChildPosition = childIndex
                    } else {
                        child.isSelected = false
                    }
                    childList.add(child)
                }
            }
            groupBean.childList = childList
            tmpList.add(groupBean)
        }
        return tmpList
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the observer added in initData.
        NotificationCenter.getInstance().removeObserver(LiveNotificationDef.CHANNEL_ONLINVE_NUM_CHANGE, this)
    }

    /**
     * These overrides set the panel's animation style, its width from a dimension resource, full
     * height and right-side gravity.
     */
    override fun getDefaultAnimationStyle(): Int {
        return R.style.DialogRightToMiddle
    }

    override fun getDefaultWidth(): Int? {
        return ResourceUtils.getDimen(R.dimen.live_danmu_panel_width)
    }

    override fun getDefaultHeight(): Int? {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDefaultGrivaty(): Int {
        return Gravity.RIGHT
    }

    /**
     * Resolves the activity from the panel's context on first use and caches the DialogManager in
     * mDialogManager.
     */
    val dialogManager: DialogManager?
        get() {
            if (mDialogManager == null) {
                mDialogManager = DialogManager(ActivityParserUtils.getActivity(context))
            }
            return mDialogManager
        }

    /**
     * 输入密码对话框
     */
    private fun showPasswordInputDialog(sid: Long, ssid: Long, tempId: String) {
        // Empty input shows a toast and returns false without joining. Any other input is sent
        // unchecked as the password, and the panel is dismissed.
        dialogManager?.showInputDialog(resources.getString(R.string.str_user_need_passwd), false, true, true, object : DialogLinkManager.InputDialogListener {
            override fun onExit() {}
            override fun cancel() {}
            override fun confirm(inputString: String): Boolean {
                if (TextUtils.isEmpty(inputString)) {
                    ToastUtils.showToast(RuntimeContext.sApplicationContext, resources.getString(R.string.str_password_not_empty_tips), 0)
                    return false
                }
                joinChannel(sid, ssid, tempId, inputString)
                dismiss()
                return true
            }
        }, true)
    }

    /**
     * Does nothing when the bean is the current channel. A protected target prompts unless the
     * user is admin of the current channel. Otherwise it joins with an empty password and closes
     * the panel.
     */
    private fun toChannel(channelBean: ChannelBean) {
        if (ChannelModel.instance.currentTopSid == channelBean.topSid && ChannelModel.instance.currentSubSid == channelBean.subSid) return
        KLog.i("SubChannelListPanel") { "toChannel channelBean.hasPassWord " + channelBean.hasPassWord }
        KLog.i("SubChannelListPanel") { "toChannel isChannelAdmin " + !ChannelModel.instance.currentChannelLoginUserPowerInfo.isChannelAdmin(ChannelModel.instance.currentTopSid, ChannelModel.instance.currentSubSid) }
        if (channelBean.hasPassWord && !ChannelModel.instance.currentChannelLoginUserPowerInfo.isChannelAdmin(ChannelModel.instance.currentTopSid, ChannelModel.instance.currentSubSid)) {
            showPasswordInputDialog(channelBean.topSid, channelBean.subSid, channelBean.templateId)
            return
        }
        joinChannel(channelBean.topSid, channelBean.subSid, channelBean.templateId, "")
        dismiss()
    }

    /**
     * The password goes into extendInfo under the key "password" only when it is non-empty;
     * otherwise an empty map is sent. changeSubChannel is called before
     * PrivateChatModel.leaveChannel.
     */
    fun joinChannel(sid: Long, ssid: Long, tempId: String, password: String) {
        // Declared as Map but created as HashMap, which lets the cast below succeed.
        val exerId: Map<String, String> = HashMap()
        if (!TextUtils.isEmpty(password)) {
            (exerId as HashMap<String, String>)["password"] = password
        }
        val targetInfo = JoinChannelData()
        targetInfo.sid = sid
        targetInfo.ssid = ssid
        targetInfo.templateId = tempId
        targetInfo.extendInfo = exerId
        StateManager.getInstance().changeSubChannel(targetInfo)
        PrivateChatModel.leaveChannel()
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        // Only the online-count notification is handled. It pushes the model's total and its
        // per-sub-channel map into the adapter.
        if (notification.id == LiveNotificationDef.CHANNEL_ONLINVE_NUM_CHANGE) {
            mChannelSubListAdapter?.notifyItemOnlineCount(ChannelModel.instance.totalOnLineCount, ChannelModel.instance.subOnlineCountMap)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
