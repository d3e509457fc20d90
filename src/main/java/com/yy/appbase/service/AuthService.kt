package com.yy.appbase.service

/**
 * The caller side that a channel service asks about the signed-in user (see
 * [IChannelService.setCallback]).
 */
interface AuthService
