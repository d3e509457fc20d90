/*
 * Bound service that receives Messenger messages and forwards each one to HostMessageHandler. The
 * Messenger is created in onCreate and returned from onBind. IncomingHandler holds the service
 * only weakly and drops messages once the service is gone. Plain start requests stop the service
 * at once, so it lives only while bound.
 */
package com.duowan.gamecenter.pluginlib;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.duowan.gamecenter.pluginlib.transport.HostMessageHandler;
import com.duowan.gamecenter.pluginlib.transport.MessageEnum;
import com.duowan.gamecenter.pluginlib.utils.Logger;

import java.lang.ref.WeakReference;

/**
 * 通过 Messenger 接收消息并转交处理
 */
public class RemoteService extends Service {
    private Messenger messenger;

    @Override
    public void onCreate() {
        super.onCreate();
        messenger = new Messenger(new IncomingHandler(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without binding has no work to do, so the service stops and asks not to be
        // restarted.
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        messenger = null;
        return super.onUnbind(intent);
    }

    private static class IncomingHandler extends Handler {
        private WeakReference<RemoteService> serviceRef;

        IncomingHandler(RemoteService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the service has been collected, the message is dropped without being handled.
            if (serviceRef.get() != null) {
                RemoteService remoteService = serviceRef.get();
                remoteService.dispatchMessage(msg);
            }
        }
    }

    private void dispatchMessage(Message msg) {
        Logger.debug("RemoteGetMessage=====" + MessageEnum.getEnumNameByValue(msg.what));
        HostMessageHandler.getInstance().handleMessage2(msg);
    }
}
