// Stand-in for com.alibaba.android.arouter.a.f, the obfuscated name of ARouter's launcher
// (com.alibaba.android.arouter.launcher.ARouter) in the build the code was written against:
// ai() is getInstance(), aw(path) is build(path); both hand on to the served ARouter.
package com.alibaba.android.arouter.a;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public final class f {

    private static final f INSTANCE = new f();

    private f() {
    }

    public static f ai() {
        return INSTANCE;
    }

    public Postcard aw(String path) {
        return ARouter.getInstance().build(path);
    }
}
