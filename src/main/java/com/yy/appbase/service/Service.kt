package com.yy.appbase.service

/**
 * A part of the live room that the room holds and releases with it (see [IChannelService]).
 */
interface Service
