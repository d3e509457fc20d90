/*
 * Intent action and service class name that ServiceConnector uses to bind the remote service in
 * the caller's own package.
 */
package com.duowan.gamecenter.pluginlib.transport;

public class ServiceConstants {
    public static final String ACTION_REMOTE_SERVICE = "com.duowan.gamecenter.remoteservice.ACTION";
    public static final String REMOTE_SERVICE_CLASS = "com.duowan.gamecenter.pluginlib.RemoteService";
}
