/*
 * Shared radio playback facade that forwards the auto-subscribe, delayed audio and release calls
 * to the instance from RadioPlayerManagerImpl.getInstance(). getInstance is declared to return
 * IRadioPlayerManager, so callers see only the interface.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.radioplayer;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.radioplayer.IRadioPlayerManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.radioplayer.RadioPlayerManagerImpl;

public class RadioPlayerManager implements IRadioPlayerManager {


    private static final String TAG = "RadioPlayerManager";

    private IRadioPlayerManager delegate;

    private RadioPlayerManager() {
        delegate = RadioPlayerManagerImpl.getInstance();
    }

    /**
     * The holder puts off building the singleton, and fetching the delegate, until getInstance is
     * first called.
     */
    private static class Holder {

        private static RadioPlayerManager INSTANCE = new RadioPlayerManager();

    }

    public static IRadioPlayerManager getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void play() {

    }

    @Override
    public void stopPlay() {

    }

    /**
     * 设置是否需要自动订阅电台流。
     */
    @Override
    public void enableAutoSubscribeRadio(boolean enable) {
        delegate.enableAutoSubscribeRadio(enable);
    }


    @Override
    public void delayPlayAudio(boolean delayPlayAudio) {
        delegate.delayPlayAudio(delayPlayAudio);
    }

    @Override
    public void releaseRadioPlayer() {
        delegate.releaseRadioPlayer();
    }
}
