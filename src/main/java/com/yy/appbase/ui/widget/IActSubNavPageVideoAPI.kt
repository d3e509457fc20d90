package com.yy.appbase.ui.widget

/**
 * 活动-二分页视频 view interface, 标识是二分页视频.<br>
 */
interface IActSubNavPageVideoAPI : IActViewAPI
