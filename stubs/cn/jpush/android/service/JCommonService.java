// Stand-in for the JPush SDK's common service (cn.jpush.android.service.JCommonService): the service the
// push SDK binds to wake the app; here it does nothing when bound.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) { return null; }
}
