/*
 * Maps each max and min type pair to the protocol class that decodes it, with one table per
 * service app. Instances come only from getInstanceByServiceApp, which keeps one per ServiceApp in
 * a static map. The table has two SparseArray levels, max type first and min type second. Classes
 * passed without types are instantiated through their no-argument constructor to read their type
 * pair, so they need one. Adds, removes and lookups all create an empty inner table for a max type
 * not seen before.
 */
package com.yy.yyprotocol.base.v2;

import android.util.SparseArray;

import com.yy.base.logger.MLog;
import com.yy.base.utils.Validation;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用方根据协议数据的 {ProtocolMaxType:protocolMaxType} {ProtocolMinType:protocolMinType}
 * 将响应协议正确对应的协议注册到对应的 {@link ProtosMapperV2} 对象中
 * <p>
 * 不要随意的创建 {@link ProtosMapperV2} 对象，通过
 * {@link #getInstanceByServiceApp(ServiceApp)} 获取对应的 {@link ProtosMapperV2}
 * <p>
 * ProtosMapper包含两部分
 * 1）ProtocolMaxType:protocolMaxType  即协议大类型/主题类型
 * 2) ProtocolMinType:protocolMinType  即协议小类型/协议类型
 * <p>
 * {@link IEntProtocol}
 */

public class ProtosMapperV2 {

    private static final String TAG = "ProtosMapperV2";

    /**
     * 每个 ServiceApp 对应一个 ProtosMapperV2
     */
    private static Map<ServiceApp, ProtosMapperV2> sAppidMapper = new HashMap<>();
    /**
     * map[ProtocolMaxType{map[ProtocolMinType:protocolMinType protocolMaxType] e.g. [10000 10003]}]
     * <p>
     * {@link IEntProtocol}
     */
    private SparseArray<SparseArray<Class<? extends IEntProtocol>>> mMapper = new SparseArray<>();

    private ProtosMapperV2() {
    }

    /**
     * Creates a mapper on the first call for an app; later calls with an equal app get that same
     * instance.
     */
    public static synchronized ProtosMapperV2 getInstanceByServiceApp
            (ServiceApp serviceApp) {
        ProtosMapperV2 protosMapper = sAppidMapper.get(serviceApp);
        if (protosMapper == null) {
            protosMapper = new ProtosMapperV2();
            sAppidMapper.put(serviceApp, protosMapper);
        }
        return protosMapper;
    }

    public void add(Class<? extends IEntProtocol>... clazzes) {

        if (clazzes != null) {

            for (Class<? extends IEntProtocol> clazz : clazzes) {

                try {
                    // If a class cannot be instantiated, for example because it has no accessible
                    // no-arg constructor, it is logged and skipped, and the remaining classes are
                    // still added.
                    IEntProtocol entProtocol = clazz
                            .newInstance();
                    if (entProtocol != null) {
                        add(clazz, entProtocol.getMaxType().intValue(), entProtocol.getMinType().intValue());
                    }
                } catch (Exception e) {
                    MLog.error(TAG, "add error.", e);
                }
            }
        }
    }

    public void add(Class<? extends IEntProtocol> clazz, int max, int min) {

        Validation.checkNull("protocolClass", clazz);

        SparseArray<Class<? extends IEntProtocol>> minMapper = getMinTypeMapper(max);
        Class<? extends IEntProtocol> exists = minMapper.get(min);

        // The first registration wins: re-adding the same class does nothing, and a different
        // class for a taken pair is logged and dropped.
        if (exists == null) {

            minMapper.put(min, clazz);

        } else if (!exists.equals(clazz)) {
            /**
             * alert when clazz added multi-times
             */
            MLog.error(TAG, "%s add fail, %s[max:%d min:%d] has added to the mapper", clazz, exists, max, min);
        }
    }

    public void remove(Class<? extends IEntProtocol>... clazzs) {

        if (clazzs != null) {

            for (Class<? extends IEntProtocol> clazz : clazzs) {

                try {
                    IEntProtocol entProtocol = clazz
                            .newInstance();
                    if (entProtocol != null) {

                        int max = entProtocol.getMaxType().intValue(), min = entProtocol.getMinType().intValue();

                        // The debug message is built only when debug logging is on.
                        if (!MLog.isLogLevelAboveDebug()) {
                            MLog.debug(TAG, "remove " + clazz.getName() + ", max = " + max + ", min = " + min);
                        }

                        // Removes whatever class sits at the instance's type pair, even if another
                        // class was registered there.
                        getMinTypeMapper(max)
                                .remove(min);
                    }
                } catch (Exception e) {
                    MLog.error(TAG, "remove error.", e);
                }
            }
        }

    }

    public Class<? extends IEntProtocol> get(int max, int min) {

        // Returns null for an unregistered pair, e.g. get(10000, 99) when only 10003 was added
        // under 10000.
        return getMinTypeMapper(max).get(min);
    }

    private SparseArray<Class<? extends IEntProtocol>> getMinTypeMapper(int max) {

        SparseArray<Class<? extends IEntProtocol>> minMapper = mMapper.get(max);
        if (minMapper == null) {

            minMapper = new SparseArray<>();
            mMapper.put(max, minMapper);
        }
        return minMapper;
    }
}
