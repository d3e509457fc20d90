// Stand-in for the media SDK's video canvas (com.thunder.livesdk.ThunderVideoCanvas): the view a
// user's video is drawn in.
package com.thunder.livesdk;

import android.view.View;

public class ThunderVideoCanvas {
    public View view;
    public int renderMode;
    public String uid;
    public int seatIndex;

    public ThunderVideoCanvas(View view, int renderMode, String uid, int seatIndex) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
        this.seatIndex = seatIndex;
    }
}
