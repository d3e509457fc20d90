/*
 * Video player for a feed card that plays with sound off and replay on, and starts or pauses
 * itself according to how much of it is on screen. While the player is attached to a window,
 * pollRunnable runs on handler every checkIntervalMs, calls isVisibleEnough, and passes the result
 * to handlePlayState. Window focus changes also call handlePlayState. handlePlayState starts or
 * pauses playback and sends one report with action 16 each time the card comes into view, using
 * the game, tab and template ids set beforehand. Detaching from the window removes every pending
 * callback, which ends the polling loop.
 */
package com.cmcm.cmgame.cube.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.report.ReportBuilder;
import com.cmcm.cmgame.utils.ViewUtils;
import com.tanjinc.omgvideoplayer.BaseVideoPlayer;

public class CubeVideoPlayer extends BaseVideoPlayer {
    /**
     * Posts to the looper of the thread that constructs the player; the poll loop and the cleanup
     * in onDetachedFromWindow both go through this handler.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * The value is read again at each reschedule, so a change applies from the next poll; at 500
     * ms a card scrolled off screen pauses within about half a second.
     */
    public int checkIntervalMs = 500;

    private String videoUrl;
    private String gameId = "";
    private String tabId;
    private String templateId;
    /**
     * True once the visible report has been sent; every hidden state resets it, so the next return
     * into view reports again.
     */
    private boolean reported;

    public CubeVideoPlayer(Context context) {
        super(context, new a_2()
                .a(R.layout.cmgame_sdk_item_video_player_controller)
                .a(if_.TextureView)
                .a(byte_.FULL_SCREEN)
                .a(int_.MEDIA_PLAYER));
        configure();
    }

    private void configure() {
        setMute(true);
        enableMultiPlay(true);
        setReplay(true);
        useVideoCache(true);
        setScreenOnWhilePlaying(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // periodically check visibility while attached
        handler.postDelayed(pollRunnable, checkIntervalMs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing null removes every pending callback and message, including the self-rescheduling
        // pollRunnable; without this the loop would keep running after the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        Log.d("CmVideoPlayer", "onStartTemporaryDetach: ");
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        Log.d("CmVideoPlayer", "onFinishTemporaryDetach: ");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d("CmVideoPlayer", "onWindowFocusChanged: " + hasFocus);
        // Focus drives playback directly: losing focus pauses and clears reported even while the
        // card is on screen, and gaining focus starts playback and may report even while the card
        // is off screen, until the next poll corrects it.
        handlePlayState(hasFocus);
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        super.setVideoUrl(videoUrl);
        this.videoUrl = videoUrl;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    private boolean isVisibleEnough() {
        // 0.5f is passed to ViewUtils as the threshold for how much of the view must be on screen.
        return ViewUtils.isVisibleOnScreen(this, 0.5f);
    }

    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            boolean b = isVisibleEnough();
            handlePlayState(b);
            // The runnable reposts itself after each run, so the loop only stops when
            // onDetachedFromWindow clears the handler.
            handler.postDelayed(pollRunnable, checkIntervalMs);
        }
    };

    /**
     * Repeated calls with the same state do nothing extra: a playing video is not restarted, the
     * report is not resent, and pause only runs while playing. For example, the sequence visible,
     * visible, hidden, visible sends two reports.
     */
    private void handlePlayState(boolean visible) {
        if (visible) {
            if (!isPlaying()) {
                start();
            }
            if (!reported) {
                new ReportBuilder()
                        .setAction(16)
                        .setGameId(gameId)
                        .setTabId(tabId)
                        .setTemplateId(templateId)
                        .report();
                reported = true;
            }
        } else {
            if (isPlaying()) {
                pause();
            }
            reported = false;
        }
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
