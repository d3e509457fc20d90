package com.yy.mobile.sdkwrapper.flowmanagement.event.audience.player

/** The player failed to switch the clarity. */
class AudienceVideoSwitchQualityFailEvent
