/*
 * Builds the team PK area as a group of four child components, each registered against a container
 * id in the inflated team PK layout. Registration runs from the constructor, so the list exists
 * before any view is created, and the main PK zone is the only child given the higher init level.
 */
package com.yy.live.module.teampk.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.lite.plugin.live.R
import com.yy.live.module.teampk.view.TeamPkBarComponent
import com.yy.live.module.teampk.view.TeamPkMainZoneComponent
import com.yy.live.module.teampk.view.TeamPkNoticeComponent
import com.yy.live.module.teampk.view.TeamPkResultComponent
import com.yy.live.template.component.AbstractComponentGroupFragment
import com.yy.live.template.config.InitLevel

class TeamPkContainerComponent : AbstractComponentGroupFragment() {

    init {
        addPkComponent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null parent, the root element's layout_* attributes are not applied here, and the
        // returned view is not yet attached to any container.
        return inflater.inflate(R.layout.live_room_team_pk_component, null, false)
    }

    /**
     * Each child class is paired with the id of the slot it fills in live_room_team_pk_component,
     * so a new child needs a matching id in that layout.
     */
    private fun addPkComponent() {
        addComponent(TeamPkMainZoneComponent::class.java, R.id.module_pk_zone, InitLevel.HIGHT)
        addComponent(TeamPkBarComponent::class.java, R.id.module_pk_bar, InitLevel.NORMAL)
        addComponent(TeamPkNoticeComponent::class.java, R.id.module_pk_notice, InitLevel.NORMAL)
        addComponent(TeamPkResultComponent::class.java, R.id.module_pk_result, InitLevel.NORMAL)
    }
}
