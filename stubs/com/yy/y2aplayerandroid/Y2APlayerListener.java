// Stand-in for the alpha-video player SDK's listener (com.yy.y2aplayerandroid.Y2APlayerListener): load and play
// results (0 ok, else an error code) and the end of playing.
package com.yy.y2aplayerandroid;

public interface Y2APlayerListener {
    void onLoaded(int errorCode);

    void onPlayed(int errorCode);

    void onStopped();

    void onDestroyed();
}
