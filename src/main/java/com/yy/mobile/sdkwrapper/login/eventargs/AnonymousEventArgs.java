/*
 * Event carrying only whether anonymous login succeeded; the value is fixed at construction and
 * read through isSuccess().
 */
package com.yy.mobile.sdkwrapper.login.eventargs;

import com.yy.mobile.bizmodel.login.LoginParams;
import com.yy.mobile.bizmodel.login.LoginResType;
import java.util.List;

/**
 * The anonymous login finished.
 */
public class AnonymousEventArgs {
    private final boolean success;

    public AnonymousEventArgs(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
