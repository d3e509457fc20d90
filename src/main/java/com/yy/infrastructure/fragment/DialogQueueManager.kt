/*
 * Shows dialogs one after another through a FIFO queue. showDialog launches a coroutine in the
 * given scope that raises showingDialogCount, suspends in suspendShow until it returns, lowers the
 * count and then calls checkQueueAndShow, so each finished dialog starts the next queued one. The
 * queue and the counter are the shared state, and the count changes only once a launched coroutine
 * runs. showDialogNow skips the queue, and showDialogOnFirst jumps to its head. onDestroy drops
 * pending items but does not cancel launched coroutines.
 */
package com.yy.infrastructure.fragment

import androidx.fragment.app.Fragment

import com.yy.base.logger.KLog

import java.util.LinkedList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DialogQueueManager(private val mFragment: Fragment, private val mCoroutineScope: CoroutineScope) {
    companion object {
        const val TAG = "DialogQueueManager"
    }

    /**
     * Number of dialogs now counted as showing; showDialogNow can push it above one.
     */
    private var showingDialogCount = 0

    /**
     * Pending dialogs; the head is the next to show.
     */
    private val dialogQueue: LinkedList<DialogItem> by lazy { LinkedList<DialogItem>() }

    fun isDialogShowing() = showingDialogCount > 0
    fun getDialogQueueSize() = dialogQueue.size

    /**
     * 进队列，如果此时队列空闲就显示，不然等待队列空闲再显示(显示指代码调用非延时显示)
     */
    fun showDialogInQueue(dialog: AbstractDialogFragment, tag: String?): Job? {
        // offer() appends at the tail, so poll() takes items in the order they were queued.
        dialogQueue.offer(DialogItem(dialog, tag))
        KLog.i(TAG) { "push queue:$dialogQueue, showingCount:$showingDialogCount" }
        // The Job is returned only when this call starts a dialog; null means it waits behind the
        // one showing.
        return if (!isDialogShowing()) {
            checkQueueAndShow()
        } else {
            null
        }
    }

    /**
     * 马上显示，跳过队列
     */
    fun showDialogNow(dialog: AbstractDialogFragment, tag: String?) {
        showDialog(DialogItem(dialog, tag))
    }

    /**
     * 放到队列首
     */
    fun showDialogOnFirst(dialog: AbstractDialogFragment, tag: String?) {
        // With nothing showing, the dialog is shown at once instead of being queued.
        if (isDialogShowing()) {
            dialogQueue.addFirst(DialogItem(dialog, tag))
            KLog.i(TAG) { "add first push queue:$dialogQueue, showingCount:$showingDialogCount" }
        } else {
            showDialog(DialogItem(dialog, tag))
        }
    }

    /**
     * Polls only when idle with items waiting; in every other case, including an empty queue, a
     * BaseFragment host is told through onDialogQueueShowEmpty.
     */
    private fun checkQueueAndShow(): Job? {
        return if (!isDialogShowing() && dialogQueue.isNotEmpty()) {
            showDialog(dialogQueue.poll())
        } else {
            (mFragment as? BaseFragment<*, *>)?.onDialogQueueShowEmpty()
            null
        }
    }

    private fun showDialog(dialogItem: DialogItem): Job {
        return mCoroutineScope.launch {
            showingDialogCount++
            KLog.i(TAG) { "show dialog:${dialogItem.dialog.javaClass}, showingCount:$showingDialogCount" }
            // Suspends until suspendShow returns, which holds the chain on this dialog.
            dialogItem.dialog.suspendShow(mFragment.childFragmentManager, dialogItem.tag)
            showingDialogCount--
            KLog.i(TAG) { "onDismiss showingCount:$showingDialogCount, queue:$dialogQueue" }
            // Example: with queue [B, C], when A returns the count drops from 1 to 0, so B is
            // polled and launched, and C follows B.
            checkQueueAndShow()
        }
    }

    fun onDestroy() {
        dialogQueue.clear()
        showingDialogCount = 0
    }

    private class DialogItem(val dialog: AbstractDialogFragment, val tag: String? = null)
}
