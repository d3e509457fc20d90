/*
 * Implements IGslb, registered for that interface through @ServiceRegister, by passing the config,
 * and the pre-resolve host list with its timeout, straight to the GslbUtils singleton; it keeps no
 * state of its own.
 */
package tv.athena.live.player.vodplayer.utils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import tv.athena.annotation.ServiceRegister;
import tv.athena.live.player.IGslb;
import tv.athena.live.player.config.GslbConfig;

@ServiceRegister(serviceInterface = tv.athena.live.player.IGslb.class)
public class GslbIml implements IGslb {
    @Override
    public void initGslbService(@NotNull GslbConfig gslbConfig) {
        GslbUtils.INSTANCE.initGslbService(gslbConfig);
    }

    @Override
    public void setPreResolveHosts(@NotNull ArrayList<String> arrayList, long timeout) {
        GslbUtils.INSTANCE.setPreResolveHosts(arrayList, timeout);
    }
}
