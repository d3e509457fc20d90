// Stand-in for com.alibaba.android.arouter.a.f, the obfuscated name of ARouter's launcher
// (com.alibaba.android.arouter.launcher.ARouter) in the build the code was written against:
// ai() is getInstance(), aw(path) is build(path), ah(application) is init(application), and aj()/al()
// are the two debug switches, openLog() and openDebug(); all hand on to the served ARouter.
package com.alibaba.android.arouter.a;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public final class f {

    private static final f INSTANCE = new f();

    private f() {
    }

    public static f ai() {
        return INSTANCE;
    }

    public static void ah(Application application) {
        ARouter.init(application);
    }

    public static void aj() {
        ARouter.openLog();
    }

    public static void al() {
        ARouter.openDebug();
    }

    public Postcard aw(String path) {
        return ARouter.getInstance().build(path);
    }
}
