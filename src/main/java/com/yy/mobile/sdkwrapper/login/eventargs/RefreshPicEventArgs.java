/*
 * Immutable event for one picture fetch: the constructor fixes the success flag, picture bytes,
 * error code and description, and each getter returns its value as given.
 */
package com.yy.mobile.sdkwrapper.login.eventargs;

import com.yy.mobile.bizmodel.login.LoginParams;
import com.yy.mobile.bizmodel.login.LoginResType;
import java.util.List;

/**
 * A new verification picture (pic) or the error of getting it.
 */
public class RefreshPicEventArgs {
    private final boolean success;
    private final byte[] pic;
    private final int errCode;
    private final String description;

    public RefreshPicEventArgs(boolean success, byte[] pic, int errCode, String description) {
        this.success = success;
        this.pic = pic;
        this.errCode = errCode;
        this.description = description;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns the stored array itself, so writing into it changes what later readers see.
     */
    public byte[] getPic() {
        return pic;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getDescription() {
        return description;
    }
}
