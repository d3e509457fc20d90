// Stand-in for the transvod player SDK's player interface (com.yy.transvod.api.IVodPlayer): only its callback,
// through which the cache layer sends messages to its player.
package com.yy.transvod.api;

import android.os.Message;

public interface IVodPlayer {
    interface Callback {
        void handleMessage(Message msg);
    }
}
