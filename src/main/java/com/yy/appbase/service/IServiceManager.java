/*
 * Central lookup contract for app services. Typed getters return specific services. getService and
 * registerService let callers fetch or add any IService implementation keyed by its class.
 */
package com.yy.appbase.service;

import com.yy.appbase.web.IWebService;

public interface IServiceManager {
    IShareService getShareService();

    IReportService getReportService();

    IProfileService getProfileService();

    IWebService getWebService();

    /**
     * 获取订阅相关服务
     *
     * @return ISubscribeService
     */
    ISubscribeService getSubscribeService();

    IUserService getUserService();

    IDBService getDBService();

    IYYUriService getYYUriService();

    IYYProtocolService getYYProtocolService();

    <T extends IService> T getService(Class<T> clz);

    <T extends IService> void registerService(Class<T> clz, T serviceImpl);
}
