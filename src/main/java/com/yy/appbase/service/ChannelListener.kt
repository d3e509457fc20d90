package com.yy.appbase.service

/**
 * Told about the channel a channel service is in (see [IChannelService.addListener]).
 */
interface ChannelListener
