/*
 * Runnable that resolves host through manager, discarding the resulting list.
 */
package com.melvirex.duowan.mobile.framework;

class ResolveHostTask implements Runnable {
    String host;
    ServerAddrManager manager;
    @Override
    public void run() {
        manager.resolveHost(host);
    }
}
