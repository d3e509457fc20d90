package com.yy.mobile.sdkwrapper.sdkinitialize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.mobile.sdkwrapper.servicespi.OnDataReceiveListener;
import com.yy.mobile.sdkwrapper.servicespi.ServiceManager;
import com.yy.yylite.TestStart;
import com.yyproto.base.ProtoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The protocol layer as the app starts it (SdkInitializer), talking to the SDK stand-ins: the service
 * channel reports its state and delivers its data (the login over it: LoginServiceTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolStackTest {
    @Before
    public void setUp() {
        // As the app's start does before any task runs: the api providers and the setting flags.
        TestStart.apis();
        SdkInitializer.Companion.init();
    }

    @Test
    public void serviceChannelReportsReadyAndDeliversData() {
        final List<byte[]> received = new CopyOnWriteArrayList<>();
        ServiceManager.ServiceManagerHolder.getApi().addOnDataReceiveListener(new OnDataReceiveListener() {
            @Override
            public void onDataReceive(int appId, byte[] data) {
                received.add(data);
            }

            @Override
            public void onStateChange(int state) {
            }

            @Override
            public void onServiceApIp(String ip) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ServiceManager.Companion.getService().getState());

        byte[] payload = {0, 0, 0, 1, 0, 0, 0, 0};
        ProtoManager.getInstance().getSvc().deliver(15013, payload);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }
}
