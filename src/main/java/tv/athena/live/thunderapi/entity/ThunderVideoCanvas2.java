package tv.athena.live.thunderapi.entity;

import android.view.View;

/**
 * Where the engine draws one user's video: the view, how the picture fits it (renderMode), whose
 * video (uid) and, for a multi-seat view, its seat (seatIdx, which the engine's canvas takes in
 * the place the converter reads as mirrorMode).
 */
public class ThunderVideoCanvas2 {
    public View view;
    public int renderMode;
    public String uid;
    public int seatIdx;

    public ThunderVideoCanvas2(View view, int renderMode, String uid) {
        this(view, renderMode, uid, 0);
    }

    public ThunderVideoCanvas2(View view, int renderMode, String uid, int seatIdx) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
        this.seatIdx = seatIdx;
    }

    public int getMirrorMode() {
        return seatIdx;
    }

    @Override
    public String toString() {
        return "ThunderVideoCanvas2{uid=" + uid + ", renderMode=" + renderMode + ", seatIdx=" + seatIdx + '}';
    }
}
