/*
 * Factory contract whose single method returns a video detail controller.
 */
package com.yy.appbase.service.homepage

interface IHomePageDetailControllerFactory {

    /**
     * 创建视频详情控制器
     */
    fun createHomePageDetailController():IHomePageDetailController
}
