/*
 * Base fragment for team-PK UI pieces. Once its view exists it registers itself as a PK lifecycle
 * listener on the TeamPkViewModel of the nearest BaseFragment ancestor, and it unregisters on
 * destroy. All lifecycle callbacks are empty here, so each subclass reacts only to the phases it
 * overrides.
 */
package com.yy.live.module.teampk.view

import android.os.Bundle
import android.view.View
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.live.module.teampk.model.TeamPKNotify
import com.yy.live.module.teampk.viewmodel.TeamPkLifeCycleListener
import com.yy.live.module.teampk.viewmodel.TeamPkViewModel
import com.yy.live.template.component.AbstractComponentFragment

open class BaseTeamPkComponent : AbstractComponentFragment(), TeamPkLifeCycleListener {

    // 取最近的 BaseFragment 父级所持有的 TeamPkViewModel
    protected val mTeamPkViewModel: TeamPkViewModel?
        get() {
            // Each access repeats this walk up through parentFragment and the provider lookup;
            // nothing is cached. The result is null when no ancestor is a BaseFragment.
            var parent = parentFragment
            while(parent != null){
                if(parent is BaseFragment<*, *>){
                    break
                }else{
                    parent = parent.parentFragment
                }
            }
            val baseFragment = parent
            if(baseFragment == null){
                return null
            }else{
                return YYViewModelProviders.of(baseFragment).get(TeamPkViewModel::class.java)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there is no BaseFragment ancestor, registration is skipped without notice and the
        // component never receives PK callbacks.
        mTeamPkViewModel?.addTeamPkLifeCycleListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is looked up again here instead of being stored, so the parent chain must
        // still reach the same BaseFragment for the listener to be removed.
        mTeamPkViewModel?.removeTeamPkLifeCycleListener(this)

    }

    /**
     * Empty defaults, so a subclass overrides only the phases it needs.
     */
    override fun onTeamPkPluginClose(pkNotifyInfo: TeamPKNotify) {}
    override fun onPkEmpty(pkNotifyInfo: TeamPKNotify) {}
    override fun onPkStart(pkNotifyInfo: TeamPKNotify) {}
    override fun onPkGoing(phase: Int, pkNotifyInfo: TeamPKNotify) {}
    override fun onPkEnd(pkNotifyInfo: TeamPKNotify) {}


}
