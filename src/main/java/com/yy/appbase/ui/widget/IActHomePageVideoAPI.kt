package com.yy.appbase.ui.widget

/**
 * 活动-首页视频 view interface, 标识是首页视频.<br>
 */
interface IActHomePageVideoAPI : IActViewAPI
