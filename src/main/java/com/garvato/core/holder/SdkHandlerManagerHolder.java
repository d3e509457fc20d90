/*
 * Generic get and set access to one handler-manager object of a caller-chosen type.
 */
package com.garvato.core.holder;

public interface SdkHandlerManagerHolder<TSdkHandlerManager> {

    TSdkHandlerManager getHandlerManager();

    void setHandlerManager(TSdkHandlerManager manager);
}
