/*
 * Declares one accessor through which an implementation hands out its HostApi.
 */
package com.duowan.gamecenter.pluginlib.transport.host;

public interface HostApiProvider {

    HostApi getHostApi();

}
