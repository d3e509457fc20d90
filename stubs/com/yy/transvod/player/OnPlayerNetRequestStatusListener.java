// Stand-in for the transvod player SDK's listener com.yy.transvod.player.OnPlayerNetRequestStatusListener (called members only).
package com.yy.transvod.player;

/** Network request status of the data source: 1 request started, 3 succeeded, 4 failed. */
public interface OnPlayerNetRequestStatusListener {
    void onPlayerNetRequestStatus(VodPlayer player, int status, String info);
}
