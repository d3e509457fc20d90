package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.event

/** Switching the clarity failed. */
class SwitchQualityErrorEvent
