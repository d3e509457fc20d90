/*
 * Hands out a new HomePageDetailController on each call. The controller has no fields, so every
 * caller gets an independent one.
 */
package com.yy.yylite.asyncvideo

import com.yy.appbase.service.homepage.IHomePageDetailController
import com.yy.appbase.service.homepage.IHomePageDetailControllerFactory

/**
 * 点播页的视频详情控制器工厂，由 AsyncVideoController 发布到首页服务的 mHomePageDetailControllerFactoryLiveData。
 */
class HomePageDetailControllerFactory : IHomePageDetailControllerFactory {

    override fun createHomePageDetailController(): IHomePageDetailController = HomePageDetailController()
}
