package com.yy.live.template.config

import com.yy.live.template.component.IComponent

/**
 * A component class waiting to be attached into the view of layoutId, at its init level.
 */
data class ComponentBinderConfig(val cls: Class<out IComponent>, val layoutId: Int, val initLevel: InitLevel)
