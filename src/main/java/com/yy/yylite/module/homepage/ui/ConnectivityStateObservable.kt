/*
 * Delegate for the presenter's connectivity state. It logs each assignment and, when the new value
 * is 3, launches the presenter's onConnectivityAction on the UI coroutine dispatcher.
 */
package com.yy.yylite.module.homepage.ui

import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ConnectivityStateObservable(
        private val initialValue: Int,
        initial: Int,
        private val presenter: HomePageWindowPresenter
) : ObservableProperty<Int>(initial) {

    /**
     * Runs on every assignment, even one that keeps the value, so a repeated 3 can launch the
     * action more than once; the presenter's own flag lets only the first run through.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        KLog.i("HomePageWindowPresenter"){"onConnectivityAction changed->oldValue:$oldValue  newValue:$newValue"}
        // 3: ready state
        if (newValue == 3) {
            KLog.i("HomePageWindowPresenter"){"onConnectivityAction RUN->oldValue:$oldValue  newValue:$newValue"}
            GlobalScope.launch(CoroutinesTask.UI) {
                presenter.onConnectivityAction()
            }
        }
    }

}
