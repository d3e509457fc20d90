/*
 * Turns the server-supplied entry list into top-right home items and keeps them current. The
 * constructor asks the shared entry view model to load once and observes its LiveData. Every
 * delivered list rebuilds the items and calls the invalidator, so the owning service republishes
 * them. Each item's icon gets a click handler that reports the tap and navigates, possibly after
 * login, activation or phone binding. Icons of entries with the login flag are also remembered,
 * and after a user-data change they are enabled or disabled again and given a new handler.
 */
package com.yy.yylite.module.homepage.topright

import android.widget.ImageView

import androidx.lifecycle.Observer

import com.yy.appbase.service.homepage.ITopRightItem
import com.yy.appbase.service.homepage.ITopRightItemsProvider
import com.yy.appbase.service.homepage.Invalidator
import com.yy.base.logger.KLog

private const val TAG = "DefaultTopRight"

class DefaultTopRightItemsProvider(private val invalidator: Invalidator) : ITopRightItemsProvider {

    private val tag = TAG

    /**
     * Items handed out through items; rebuilt from scratch on each non-null list.
     */
    private val entryItems = mutableListOf<ITopRightItem>()

    /**
     * Icons paired with their entry data for re-evaluation by the login callback; cleared together
     * with entryItems so views from an earlier list are dropped.
     */
    private val loginEntries = mutableListOf<Pair<ImageView, TopRightEntryData>>()

    /**
     * Keeps the user-data callback to a single registration for the provider's lifetime; stays
     * false while the user center service is unavailable, so the next login entry tries again.
     */
    private var loginCallbackRegistered = false

    private val topRightEntryObserver = Observer<List<TopRightEntryData>> { list ->
        if (list == null) {
            KLog.i(tag) { "requestNewEntryList topRightEntryObserver: null new entry" }
            return@Observer
        }

        entryItems.clear()
        loginEntries.clear()

        for (data in list) {
            val item = TopRightItem(data.pic)
            // The block receives the item's icon view or null; with null the entry is still listed
            // but gets no click handler.
            item.withIcon {
                if (it == null) {
                    KLog.e(tag) { "requestNewEntryList builder icon: null" }
                    return@withIcon
                }
                // Only entries whose login flag is 1 are re-checked by the login callback.
                if (data.needLogin) updateLoginCallback(it, data)
                it.setOnClickListener { _ -> entryItemClickCallback(data) }
            }
            entryItems.add(item)
        }

        KLog.i(tag) { "requestNewEntryList entries size: ${entryItems.size}" }
        // Makes the owning service pull items again; without it the rebuilt list would not reach
        // its LiveData.
        invalidator.notifyDataChange()
    }

    init {
        KLog.i(tag) { "init, on create" }
        TopRightNewEntryViewModel.requestNewEntryList()
        // observeForever has no lifecycle owner and must be called on the main thread; if an
        // earlier provider already caused the list to load, LiveData delivers it at once.
        TopRightNewEntryViewModel.showEntriesLiveData.observeForever(topRightEntryObserver)
    }

    override val items: List<ITopRightItem>
        get() {
            // Returns a copy so callers cannot change entryItems.
            val result = mutableListOf<ITopRightItem>()
            result.addAll(entryItems)
            return result
        }

    private fun updateLoginCallback(it: ImageView, data: TopRightEntryData) {
        loginEntries.add(it to data)
        if (loginCallbackRegistered) return
        val loginCallback = object : IUserDataCallback {
            override fun dataChanged(classify: Int) {
                if (classify == IUserDataCallback.ALL || classify == IUserDataCallback.YYID) {
                    // Iterates a snapshot, so a new list that clears loginEntries during the loop
                    // does not disturb it.
                    for ((view, entry) in loginEntries.toList()) updateEntryNextCheck(view, entry)
                }
            }

            override fun onDataUpdateException(e: Exception?) {
                KLog.e(tag, e)
            }
        }
        val service = BasicConfig.getInstance().appContext.getService(IUserCenter::class.java)
        service?.registerUserDataCallback(loginCallback)
        loginCallbackRegistered = service != null
    }

    /**
     * Recomputes whether the icon is enabled from login and binding state, and replaces the click
     * handler set by the observer. Example: type 1 with no next is enabled only when a user is
     * logged in and not verified and the login service exists. Type 2 with no next needs the user
     * bound and both services present. With a next entry, types 1 and 2 need both conditions. Any
     * other type is disabled.
     */
    private fun updateEntryNextCheck(it: ImageView, data: TopRightEntryData) {
        val context = BasicConfig.getInstance().appContext
        val loginService = context.getService(ILoginService::class.java)
        val bindService = context.getService(IBindMobileService::class.java)
        val loginFlag = loginService != null
        val bindFlag = bindService != null
        // Counts as unverified when there is no login service, but loginFlag is then false, so the
        // login condition still fails.
        val notVerified = loginService?.let { !it.isVerify() } ?: true
        val loginCondition: () -> Boolean = { loginService?.isLogined() ?: false && notVerified && loginFlag }
        val bindPhoneCondition: () -> Boolean = { bindService?.isBind() ?: false && loginFlag && bindFlag }

        val nextExecute: (TopRightEntryData, ImageView) -> Unit = { entry, view ->
            LoginHelper.doAfterNewLogin(view.context, needBindPhone = true) {
                NavMgr.getInstance().toUri(entry.uri)
            }
        }
        val next = data.next
        val isEnable = if (next == null) {
            when (data.type) {
                1 -> loginCondition()
                2 -> bindPhoneCondition()
                else -> false
            }
        } else {
            when (data.type) {
                1 -> loginCondition() && bindPhoneCondition()
                2 -> bindPhoneCondition() && loginCondition()
                else -> false
            }
        }
        it.isEnabled = isEnable
        // The new handler skips the report and opens this entry's own uri after login with phone
        // binding, not the uri of the next entry.
        it.setOnClickListener { _ -> nextExecute(data, it) }
    }

    /**
     * Reports the tap, then navigates. With no next entry it opens data.uri directly. Otherwise it
     * first requires login with phone binding, then activation for type 1 or binding for type 2,
     * and opens next.uri, which is only one hop of the chain.
     */
    private fun entryItemClickCallback(data: TopRightEntryData) {
        MobileReportManager.getInstance().get(PageId.PG_LIVE_HOME).reportEvent(Event.HP_ANCHOR_ENTRANCE).bindTag(
                String.format(Define.TAGKEY_NEW_USER_ENTRANCE, data.uri)
        ).bindAction(Define.ACTION_COMMON).flush()
        val nextExecute: (TopRightEntryData) -> Unit = {
            NavMgr.getInstance().toUri(it.uri)
        }
        val next = data.next
        if (next == null) {
            nextExecute(data)
            return
        }
        LoginHelper.doAfterNewLogin(BasicConfig.getInstance().appContext, needBindPhone = true ) {
            when (data.type) {
                // 需要手机绑定和激活
                1 -> LoginHelper.doAfterActivate (BasicConfig.getInstance().appContext,null,  scene = Config.ACTIVATE_2) {
                    nextExecute(next)
                }
                // 需要手机绑定
                2 -> LoginHelper.doAfterBindphone(BasicConfig.getInstance().appContext,null ) {
                    nextExecute(next)
                }
                else -> nextExecute(data)
            }
        }
    }
}
