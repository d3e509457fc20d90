/*
 * Immutable wrapper holding the Uint32 result code of a profile update.
 */
package com.yy.appbase.profile.event;

import com.yy.base.yyprotocol.Uint32;

public class UpdateProfileEventArgs {
    private final Uint32 result;
    
    public UpdateProfileEventArgs(Uint32 result) {
        this.result = result;
    }

    public Uint32 getResult() {
        return result;
    }
}
