/*
 * Shows a one-to-one chat panel inside a live channel, with a list of conversation partners, a
 * message list for the selected partner, an input bar and a sliding emoji panel. On view creation
 * it reads the target uid from the arguments, loads cached conversations from PrivateChatModel and
 * shows either the chat UI or an empty view. Every change of partner (setup, list click or model
 * update) goes through switchChatUI, which refreshes the title, selection, unread count and the
 * shared mMessageList that the message adapter draws. Outgoing messages are built in sendMessage
 * and passed to PrivateChatModel only after network, login and channel checks. LiveData from the
 * model drives redraws and unread badges, and closes the panel on a multi-kick.
 */
package com.yy.live.module.channel.chat

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yy.appbase.live.widget.emoticons.EmoticonsView
import com.yy.appbase.user.UserInfo
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.FP
import com.yy.base.utils.ImeUtil
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.json.JsonParser
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.ui.dialog.panel.AbstractPanel
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.yy.live.module.channel.chat.entity.ChannelOneChat0neMessage
import com.yy.live.module.channel.utils.StringUtil
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.PrivateChatModel
import com.garvato.core.channel.ChannelState
import com.garvato.core.user.DetailUserInfoResp
import java.util.LinkedList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChannelPrivateChatComponent : AbstractPanel() {
    companion object {

        const val TAG = "ChannelPrivateChatComponent"

        /**
         * Argument key that show() writes and onViewCreated reads back; a missing key yields 0,
         * which means no explicit target.
         */
        const val KEY_UID = "key_target_uid"

        /**
         * Panel height in dp, multiplied by display density for the pixel offset of the slide,
         * e.g. 180 at density 3.0 gives 540 px.
         */
        private const val EMOJI_PANEL_HEIGHT = 180.0F

        /**
         * Used both as animation duration and as coroutine delay, so the delayed step runs once
         * the slide has ended.
         */
        private const val DEFAULT_ANIM_TIME = 300L
    }

    private lateinit var mPrivateChatMenu: PrivateChatMenu

    private lateinit var mChatContentContainer: LinearLayout

    private lateinit var mChatContentShadowContainer: View

    private lateinit var mPrivateChatEmojiContainer: LinearLayout

    private lateinit var mChatMessageListView: RecyclerView

    /**
     * Both adapters are created once per view and reused by later setup calls.
     */
    private var mChatMessageAdapter: ChannelPrivateChatMessageAdapter? = null

    private var mChatUserAdapter: ChannelPrivateChatUserAdapter? = null

    private lateinit var mChatUserListView: RecyclerView

    /**
     * Backs user-list clicks: a clicked position indexes into this list, so it must hold the same
     * order that was passed to setConversationUserList.
     */
    private var mConversationUserList: MutableList<Long> = mutableListOf()

    private var mTargetUserInfo: UserInfo? = null

    /**
     * Shared by reference with the message adapter; it is cleared and refilled in place, then the
     * adapter is notified.
     */
    private var mMessageList: MutableList<ChannelOneChat0neMessage> = mutableListOf()

    /**
     * 0 means no partner selected; switchChatUI ignores 0.
     */
    private var mTargetUid: Long = 0

    private lateinit var mTitleTv: TextView

    private lateinit var mSmartRefreshLayout: SmartRefreshLayout

    private lateinit var mCloseBtn: ImageView

    private lateinit var mChatBorder: RelativeLayout

    private lateinit var mEmptyLayout: RelativeLayout

    private lateinit var mOutSideView: View

    /**
     * Registered with observeForever in initializeData and removed in onDestroyView. Responses for
     * any uid other than mTargetUid are dropped, so a late reply for a previously selected user
     * cannot overwrite the title.
     */
    private val detailUserRespObserver = Observer<DetailUserInfoResp> {
        MLog.info(TAG, "getUserInfo by net success : ${it.error?.code}")
        val info = it.info
        if (info != null && info.userId == mTargetUid) {
            mTargetUserInfo = info
            setTitleTv(mTargetUserInfo?.nickName)
        }
    }

    /**
     * When the panel is already added it is dismissed first, so the new uid arrives through fresh
     * arguments and onViewCreated runs again.
     */
    fun show(targetUid: Long) {
        if (isAdded) {
            dismiss()
        }
        val bundle = Bundle()
        bundle.putLong(KEY_UID, targetUid)
        arguments = bundle
        if (isAdded.not()) {
            showNow()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Keyboard stays hidden on open, and the window resizes so the input bar stays above the
        // keyboard once it appears.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.live_channel_private_chat_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the uid stays 0 and initializeData falls back to the first cached
        // conversation.
        arguments?.let {
            mTargetUid = it.getLong(KEY_UID, 0)
        }
        mOutSideView = view.findViewById(R.id.empty_outside)
        mCloseBtn = view.findViewById(R.id.exit_iv)
        mTitleTv = view.findViewById(R.id.title_chat_tv)
        mChatBorder = view.findViewById(R.id.channel_chat_border_rl)
        mEmptyLayout = view.findViewById(R.id.empty_rl)
        mChatUserListView = view.findViewById(R.id.channel_chat_user_list)
        mChatMessageListView = view.findViewById(R.id.private_message_list)
        mChatContentContainer = view.findViewById(R.id.channel_chat_content_ll)
        mChatContentShadowContainer = view.findViewById(R.id.channel_chat_msg_shadow_view)
        mPrivateChatMenu = view.findViewById(R.id.channel_chat_input_menu)
        mPrivateChatEmojiContainer = view.findViewById(R.id.channel_chat_emoji_container)
        mSmartRefreshLayout = view.findViewById(R.id.swipeLayout)
        initializeData()
        initializeListener()
        initMultiKick()
        initPrivateChatUpdateLiveData()
        initPrivateChatUpdateUnReadLiveData()
    }

    private fun initializeData() {
        // The observer is registered before any detail request below, so the response is not
        // missed.
        PluginServiceManager.userService?.onDetailUserInfoRespLiveData?.observeForever(detailUserRespObserver)
        if (mTargetUid > 0) {
            // The target is added to the model's conversations before the cache is read, so it can
            // be listed before any message exists.
            PrivateChatModel.addPrivateChatMessageConversation(mTargetUid)
            mTargetUserInfo = PluginServiceManager.userService?.getCacheUserInfoByUid(mTargetUid)
            if (mTargetUserInfo == null) {
                PluginServiceManager.userService?.requestDetailUserInfo(mTargetUid, true)
            }
        }
        val conversationList = PrivateChatModel.getCachePrivateChatMessageConversation()
        // Example: cache [7, 3, 5] with target 5 becomes [5, 7, 3]; with target 0 or a target not
        // in the list, mTargetUid becomes 7.
        if (!FP.empty(conversationList)) {
            if (mTargetUid > 0 && conversationList.contains(mTargetUid)) {
                conversationList.remove(mTargetUid)
                conversationList.add(0, mTargetUid)
            } else {
                mTargetUid = conversationList[0]
            }
            hideEmptyView()
            // Must run before setUpChatUserList, which ends in switchChatUI, and that dereferences
            // the message adapter with !!.
            setUpMessageListView()
            setUpChatUserList(mTargetUid, conversationList, null)
            setUpInputMenu()
        } else {
            showEmptyView()
        }
    }

    override fun onDestroyView() {
        // Balances observeForever; the observers registered with viewLifecycleOwner are removed by
        // the lifecycle itself.
        PluginServiceManager.userService?.onDetailUserInfoRespLiveData?.removeObserver(detailUserRespObserver)
        super.onDestroyView()
    }

    private fun initializeListener() {
        mCloseBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }
        mOutSideView.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The shadow overlay is shown while typing; tapping it hides the keyboard and the emoji
        // panel and makes itself unclickable again.
        mChatContentShadowContainer.setOnClickListener {
            mChatContentShadowContainer.visibility = View.GONE
            mChatContentShadowContainer.isClickable = false
            hideKeyboard()
            hideEmojiContainerWithAnimation()
        }
        mPrivateChatMenu.setChatPrimaryMenuListener(object : PrivateChatMenuBase.ChatPrimaryMenuListener {
            override fun delegateShowKeyBoard(editText: EditText) {
                ImeUtil.showIME(activity as? Activity, editText)
            }

            override fun delegateHideKeyBoard(editText: EditText) {
                ImeUtil.hideIME(activity, editText)
            }

            override fun onTyping(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun onToggleEmojiBtnClicked() {
                MLog.info(TAG, "onToggleEmojiBtnClicked")
                toggleEmoji()
            }

            override fun onSendBtnClicked(content: String?) {
                MLog.info(TAG, "onSendBtnClicked mTargetUserInfo= $mTargetUserInfo , content=$content")
                // Sending needs non-empty text and known user info; the info stays null while a
                // detail request is pending, so a toast is shown instead.
                if (content.isNullOrEmpty() || mTargetUserInfo == null) {
                    ToastUtils.showToast(context, "发送失败，请稍后重试", Toast.LENGTH_SHORT)
                } else {
                    mTargetUserInfo?.let {
                        sendMessage(mTargetUid, it.nickName, content)
                    }
                }
            }

            override fun onEditTextClicked() {
                MLog.info(TAG, "onEditTextClicked")
                // The emoji panel is hidden at once, without animation, when the text field is
                // tapped.
                hideEmojiContainer()
                mChatContentShadowContainer.visibility = View.VISIBLE
                mChatContentShadowContainer.isClickable = true
            }
        })
    }

    /**
     * chatUid is the conversation of an incoming update and is put first when not yet listed, e.g.
     * list [3, 5] with chatUid 9 becomes [9, 3, 5].
     */
    private fun setUpChatUserList(targetUid: Long, allConversationUser: MutableList<Long>, chatUid: Long?) {
        if (mChatUserAdapter == null) {
            mChatUserAdapter = ChannelPrivateChatUserAdapter()
            mChatUserAdapter?.setLifyCycleOwner(viewLifecycleOwner)
            mChatUserListView.layoutManager = LinearLayoutManager(context)
            mChatUserListView.adapter = mChatUserAdapter
            mChatUserAdapter?.setItemClickListener(object : ChannelPrivateChatUserAdapter.ItemClickListener {
                override fun onItemClick(position: Int) {
                    // Positions outside the current list are ignored.
                    if (position < mConversationUserList.size && position >= 0) {
                        val uid = mConversationUserList[position]
                        switchChatUI(uid)
                    }
                }
            })
        }
        mConversationUserList.clear()
        mConversationUserList.addAll(allConversationUser)
        if (chatUid != null && mConversationUserList.contains(chatUid).not()) {
            mConversationUserList.add(0, chatUid)
        }
        mChatUserAdapter?.setConversationUserList(mConversationUserList)
        mChatUserAdapter?.setSelectedUser(targetUid)
        switchChatUI(targetUid)
    }

    private fun setUpMessageListView() {
        // Refresh and load-more are both off, so the layout only wraps the list.
        mSmartRefreshLayout.setEnableLoadmore(false)
        mSmartRefreshLayout.setEnableRefresh(false)
        if (mChatMessageAdapter == null) {
            mChatMessageAdapter = ChannelPrivateChatMessageAdapter(mMessageList)
            mChatMessageListView.layoutManager = LinearLayoutManager(context)
            mChatMessageListView.adapter = mChatMessageAdapter
            mChatMessageAdapter?.setMessageActionListener(object : ChannelPrivateChatMessageAdapter.MessageActionListener {
                override fun doResend(message: ChannelOneChat0neMessage) {
                    // A resend passes the message's original timestamp instead of the default
                    // current time.
                    sendMessage(message.toUid, message.toNickname, message.text, message.timestamp)
                }
            })
        }
    }

    private fun setUpInputMenu() {
        // Binds an emoticon grid to the container and the menu's EditText; the instance is not
        // kept.
        EmoticonsView(
                context,
                mPrivateChatEmojiContainer,
                null,
                mPrivateChatMenu.getEditText()
        )
    }

    private fun switchChatUI(targetUid: Long) {
        // With 0 the previous title, selection and messages stay as they are.
        if (targetUid == 0L) {
            return
        }
        mTargetUid = targetUid
        mTargetUserInfo = PluginServiceManager.userService?.getCacheUserInfoByUid(mTargetUid)
        if (mTargetUserInfo == null) {
            PluginServiceManager.userService?.requestDetailUserInfo(mTargetUid, true)
        } else {
            setTitleTv(mTargetUserInfo?.nickName)
        }
        mChatUserAdapter?.setSelectedUser(targetUid)
        // The unread count of the opened conversation is cleared before its messages are loaded.
        PrivateChatModel.clearPrivateChatMessageUnreadCount(targetUid)
        var messageList = PrivateChatModel.getCachePrivateChatMessageListByConversationId(targetUid)
        // A null or empty cache is replaced by an empty list, so the !! below never sees null.
        if (FP.empty(messageList)) {
            messageList = LinkedList()
        }
        mMessageList.clear()
        // toList copies the cached messages, so later clears of mMessageList leave the model's
        // cache untouched.
        mMessageList.addAll(messageList!!.toList())
        mChatMessageAdapter!!.notifyDataSetChanged()
        mChatMessageListView.scrollToPosition(mChatMessageAdapter!!.itemCount - 1)
    }

    private fun setTitleTv(nickName: String?) {
        // The nickname is cut by getLimitString with limit 10; a null name gives an empty suffix.
        mTitleTv.text = String.format("私聊 · %s", StringUtil.getLimitString(nickName ?: "", 10))
    }

    /**
     * Called on every private-chat update: picks the first cached conversation if none is
     * selected, then rebuilds both lists and re-selects the current target.
     */
    private fun addOrUpdateChatUserList(chatUid: Long?) {
        val conversationList = PrivateChatModel.getCachePrivateChatMessageConversation()
        if (mTargetUid == 0L && conversationList.size > 0) {
            mTargetUid = conversationList[0]
        }
        setUpMessageListView()
        setUpChatUserList(mTargetUid, conversationList, chatUid)
        setUpInputMenu()
    }

    /**
     * Chat mode shows the user list and content and uses the right-corner border drawable.
     */
    private fun hideEmptyView() {
        mEmptyLayout.visibility = View.GONE
        mChatUserListView.visibility = View.VISIBLE
        mChatContentContainer.visibility = View.VISIBLE
        mChatBorder.setBackgroundResource(R.drawable.live_shape_private_chat_corner_right)
    }

    /**
     * Empty mode hides the user list and content and uses the drawable with corners on both sides.
     */
    private fun showEmptyView() {
        mEmptyLayout.visibility = View.VISIBLE
        mChatUserListView.visibility = View.GONE
        mChatContentContainer.visibility = View.GONE
        mChatBorder.setBackgroundResource(R.drawable.live_shape_private_chat_corner_left_right)
    }

    private fun toggleEmoji() {
        // During a hide animation the container is still VISIBLE, so a toggle then starts another
        // hide.
        if (mPrivateChatEmojiContainer.visibility == View.GONE) {
            showEmojiContainerWithAnimation()
        } else {
            hideEmojiContainerWithAnimation()
        }
    }

    /**
     * Checks run in order network, login, in-channel; the first failure logs, shows its toast and
     * returns false.
     */
    private fun canSendMessage(): Boolean {
        var result = true
        val channelState = ChannelModel.instance.getCurrentChannelState()
        if (!NetworkUtils.isNetworkStrictlyAvailable(context)) {
            MLog.info(TAG, "canSendMessage isNetworkStrictlyAvailable=false")
            ToastUtils.showToast(context, getString(R.string.str_net_error_common), Toast.LENGTH_SHORT)
            result = false
        } else if (!LoginUtil.isLogined()) {
            MLog.info(TAG, "canSendMessage isLogined=false")
            ToastUtils.showToast(context, "您当前没有登录", Toast.LENGTH_SHORT)
            result = false
        } else if (channelState != ChannelState.In_Channel) {
            MLog.info(TAG, "canSendMessage channelState=$channelState")
            ToastUtils.showToast(context, "您当前不在频道中", Toast.LENGTH_SHORT)
            result = false
        }
        return result
    }

    /**
     * The message is built before the checks; when canSendMessage is false nothing is stored or
     * requested.
     */
    private fun sendMessage(toUid: Long, toNickName: String, text: String, timestamp: Long = System.currentTimeMillis()) {
        val sid = ChannelModel.instance.getCurrentTopSid()
        val oneChatMessage = ChannelOneChat0neMessage()
        oneChatMessage.conversationId = toUid
        oneChatMessage.sid = sid
        oneChatMessage.text = text
        oneChatMessage.toUid = toUid
        oneChatMessage.toNickname = toNickName
        oneChatMessage.fromUid = LoginUtil.getUid()
        oneChatMessage.fromNickname = LoginUtil.accountName
        // This JSON snapshot is taken before timestamp and reasonCode are set; the request below
        // serializes the message again after they are set.
        oneChatMessage.context = JsonParser.toJson(oneChatMessage)
        oneChatMessage.timestamp = timestamp
        oneChatMessage.reasonCode = 2020
        if (canSendMessage()) {
            // The message is stored in the model first, then the request is made.
            PrivateChatModel.addOrUpdateChannelOneChat0neMessage(oneChatMessage)
            PrivateChatModel.reqPrivateChat(oneChatMessage.toUid, oneChatMessage.sid, oneChatMessage.text, JsonParser.toJson(oneChatMessage))
        }
    }

    internal fun hideKeyboard() {
        mPrivateChatMenu.hideKeyboard()
    }

    private fun hideEmojiContainer() {
        mPrivateChatEmojiContainer.visibility = View.GONE
        mPrivateChatMenu.resetEmojiBtn()
    }

    private fun showEmojiContainerWithAnimation() {
        // Runs on the UI dispatcher; the delay gives the keyboard time to close before the panel
        // slides in.
        GlobalScope.launch(CoroutinesTask.UI) {
            // let the soft keyboard close before the emoji panel slides in
            mPrivateChatMenu.hideKeyboard()
            delay(DEFAULT_ANIM_TIME)
            // The panel starts one panel height below its place and slides up to 0.
            val panelHeight = EMOJI_PANEL_HEIGHT * mPrivateChatEmojiContainer.resources.displayMetrics.density
            mPrivateChatEmojiContainer.translationY = panelHeight
            mPrivateChatEmojiContainer.visibility = View.VISIBLE
            mPrivateChatEmojiContainer.animate().translationY(0f).setDuration(DEFAULT_ANIM_TIME).start()
        }
    }

    private fun hideEmojiContainerWithAnimation() {
        // Mirror of the show step: slide down first, then hide.
        GlobalScope.launch(CoroutinesTask.UI) {
            val panelHeight = EMOJI_PANEL_HEIGHT * mPrivateChatEmojiContainer.resources.displayMetrics.density
            mPrivateChatEmojiContainer.animate().translationY(panelHeight).setDuration(DEFAULT_ANIM_TIME).start()
            // Waits for the slide to end before going GONE, and resets translation so the next
            // show starts from a known state.
            delay(DEFAULT_ANIM_TIME)
            mPrivateChatEmojiContainer.visibility = View.GONE
            mPrivateChatEmojiContainer.translationY = 0f
            mPrivateChatMenu.resetEmojiBtn()
        }
    }

    private fun initMultiKick() {
        // This and the next two observers are tied to the view lifecycle, so they stop when the
        // view is destroyed.
        viewLifecycleOwner?.let {
            PrivateChatModel.getOnMultiKickLiveData().observe(it, Observer { reason ->
                if (FP.empty(reason).not()) {
                    MLog.info(TAG, "onMultiKickNotify reason=$reason")
                    hideKeyboard()
                    dismissAllowingStateLoss()
                }
            })
        }
    }

    private fun initPrivateChatUpdateLiveData() {
        viewLifecycleOwner?.let {
            PrivateChatModel.getOnPrivateChatUpdateLiveData().observe(it, Observer { bean ->
                bean?.let {
                    // Any update means at least one conversation exists, so the empty view is
                    // left.
                    hideEmptyView()
                    addOrUpdateChatUserList(it.lastChannelOneChat0neMessage?.conversationId)
                    // Only the open conversation's messages are replaced; updates for other
                    // partners refresh just the user list.
                    if (it.lastChannelOneChat0neMessage?.conversationId == mTargetUid) {
                        mMessageList.clear()
                        bean.cacheChannelOneChat0neMessageList?.let { it1 -> mMessageList.addAll(it1.toMutableList()) }
                        mChatMessageAdapter?.let {
                            it.notifyDataSetChanged()
                            mChatMessageListView.scrollToPosition(it.itemCount - 1)
                        }
                    }
                }
            })
        }
    }

    private fun initPrivateChatUpdateUnReadLiveData() {
        viewLifecycleOwner?.let {
            PrivateChatModel.getOnPrivateChatUpdateUnReadLiveData().observe(it, Observer { data ->
                data?.let {
                    // The unread uids are passed to the user adapter for its badges.
                    mChatUserAdapter?.setUnReadUserList(data.unReadUidList)
                }
            })
        }
    }
}
