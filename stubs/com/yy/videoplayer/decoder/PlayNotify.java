// Stand-in for the video renderer SDK's play notifier (com.yy.videoplayer.decoder.PlayNotify): the view calls
// Init when it starts, DrawNotify for every frame drawn and EndPlay when frames stop; the listener hears when
// play starts (cost: ms from Init to the first frame), pauses (EndPlay(false)), resumes (the next frame after a
// pause, cost: ms paused) and ends (EndPlay(true)).
package com.yy.videoplayer.decoder;

import android.os.SystemClock;

public class PlayNotify {
    public interface PlayListner {
        void OnPlayStart(long cost);

        void OnPlayEnd();

        void OnNoFrameCnt(int cnt);

        void OnPlayPause(long cost);

        void OnPlayResume(long cost);
    }

    private volatile PlayListner listener;
    private long userGroupId;
    private long streamId;
    private long initTime;
    private long pauseTime;
    private boolean started;
    private boolean paused;
    private boolean released;

    public synchronized void Init() {
        initTime = SystemClock.uptimeMillis();
        started = false;
        paused = false;
        released = false;
    }

    public void setPlayListner(PlayListner l) { listener = l; }

    public synchronized void setVideoIds(long userGroupId, long streamId) {
        this.userGroupId = userGroupId;
        this.streamId = streamId;
    }

    public long getUserGroupId() { return userGroupId; }

    public long getStreamId() { return streamId; }

    /** A frame was drawn. */
    public void DrawNotify() {
        PlayListner l = listener;
        long now = SystemClock.uptimeMillis();
        synchronized (this) {
            if (released) return;
            if (!started) {
                started = true;
                if (l != null) l.OnPlayStart(now - initTime);
            } else if (paused) {
                paused = false;
                if (l != null) l.OnPlayResume(now - pauseTime);
            }
        }
    }

    /** Frames stopped: for good (true) or for a while (false). */
    public void EndPlay(boolean end) {
        PlayListner l = listener;
        synchronized (this) {
            if (released || !started) return;
            if (end) {
                started = false;
                paused = false;
                if (l != null) l.OnPlayEnd();
            } else if (!paused) {
                paused = true;
                pauseTime = SystemClock.uptimeMillis();
                if (l != null) l.OnPlayPause(pauseTime - initTime);
            }
        }
    }

    public synchronized void Release() {
        released = true;
        listener = null;
    }
}
