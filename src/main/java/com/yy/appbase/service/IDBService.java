/*
 * Service contract that hands out IDB implementations by class and tears itself down through
 * uninit.
 */
package com.yy.appbase.service;

public interface IDBService extends IService {
    /**
     * 反初始化
     */
    void uninit();


    <T extends IDB> T getDb(Class<T> clazz);
}
