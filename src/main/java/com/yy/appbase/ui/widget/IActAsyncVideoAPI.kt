package com.yy.appbase.ui.widget

/**
 * 活动-异步视频 view interface, 标识是异步视频.<br>
 */
interface IActAsyncVideoAPI : IActViewAPI
