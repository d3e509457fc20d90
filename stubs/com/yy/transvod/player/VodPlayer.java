// Stand-in for the transvod VOD / live-stream player (com.yy.transvod.player.VodPlayer), called members only.
// It decodes nothing: it takes the DataSource, checks what it can of it, and runs the player's state machine on
// the main thread, reporting to the listeners what the real player reports:
//   start(): state 1 (preparing) -> the source is checked -> state 2 (ready) -> video size, first video frame
//   -> state 4 (playing), then the play position every second and a download report every 10 s; at the end
//   of the media its completion, once unless the app asked for loops (setNumberOfLoops);
//   pause()/resume(): states 5 / 4; stop(): state 6; start() after release(): state 7.
// Source checks: a network url needs an http, https, rtmp or quic scheme and a host; when the app set a DNS hook
// (Preference) and it answers failure, the request fails. A local file (absolute path or file://) must exist,
// be readable and hold an FLV or MP4 header, whose width, height and duration are read from it. An http(s)
// source that is not live (an on-demand video) has its header fetched the same way on a worker thread; an HTTP
// error answer fails it as a missing file. A live stream, or a source whose host can't be reached or whose bytes
// are no media header, is shown at 1280x720 with no duration.
// Errors go to OnPlayerErrorListener with the source url: 1000 no source, 1001 unsupported url, 1002 DNS failed,
// 1003 file missing or unreadable (or the HTTP status as extra), 1004 unknown file format.
// Statistics (first access, type 1; download report, type 2) go to the listener and to Preference's global
// statistics hook with the task id start() returned.
package com.yy.transvod.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;

import com.yy.transvod.api.VodConfig;
import com.yy.transvod.preference.DnsHostInfo;
import com.yy.transvod.preference.OnStatisticsCallback;
import com.yy.transvod.preference.Preference;
import com.yy.transvod.utils.TLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class VodPlayer {
    private static final String TAG = "VodPlayer";
    private static final String VERSION = "transvod-standin-1.0";

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_STOPPED = 6;
    public static final int STATE_RELEASED = 7;

    public static final int ERROR_NO_SOURCE = 1000;
    public static final int ERROR_UNSUPPORTED_URL = 1001;
    public static final int ERROR_DNS = 1002;
    public static final int ERROR_FILE = 1003;
    public static final int ERROR_FORMAT = 1004;

    public static final int NET_REQUEST_START = 1;
    public static final int NET_REQUEST_SUCCESS = 3;
    public static final int NET_REQUEST_FAIL = 4;

    public static final int INFO_DURATION = 3;

    static final int DEFAULT_WIDTH = 1280;
    static final int DEFAULT_HEIGHT = 720;
    private static final long POSITION_INTERVAL_MS = 1000;
    private static final long REPORT_INTERVAL_MS = 10_000;
    private static final AtomicInteger TASK_IDS = new AtomicInteger();
    private static final int HEADER_BYTES = 256 * 1024;
    /** Fetches the headers of on-demand network sources. */
    private static final ExecutorService FETCHER = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "VodPlayer-fetch");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlayerOptions options;
    private final Object playerView;

    private OnPlayerStateUpdateListener stateListener;
    private OnPlayerErrorListener errorListener;
    private OnPlayerFirstVideoFrameShowListener firstFrameListener;
    private OnPlayerNetRequestStatusListener netRequestListener;
    private OnPlayerInfoListener infoListener;
    private OnPlayerStatisticsListener statisticsListener;
    private OnPlayerLoadingUpdateListener loadingListener;
    private OnPlayerPlayPositionUpdateListener positionListener;
    private OnPlayerCachePositionUpdateListener cachePositionListener;
    private OnPlayerPlayCompletionListener completionListener;

    private DataSource dataSource;
    private volatile int state = STATE_IDLE;
    private boolean released;
    /** Bumped by every start and stop, so the steps of an older start are dropped. */
    private int generation;
    private int taskId = -1;
    private long startTime;
    private long position;
    private long durationMs;
    private int width;
    private int height;
    private int loopsDone;
    private long ticks;
    /** Plays once unless the app asks for loops (setNumberOfLoops, -1: without end). */
    private int numberOfLoops = 0;
    private int volume = 1000;
    private int displayMode = 1;
    private boolean videoPaused;
    private boolean audioPaused;
    private boolean videoExtrasInfoEnabled;
    private boolean specialMp4WithAlpha;

    public VodPlayer(Context context, PlayerOptions options) {
        this.options = options != null ? options : new PlayerOptions();
        if (this.options.cacheDirectory != null) {
            VodConfig.getInstance().setCacheDir(this.options.cacheDirectory);
        }
        if (context == null) {
            playerView = null;
        } else if (this.options.usingSurfaceView) {
            playerView = new SurfaceView(context);
        } else {
            playerView = new TextureView(context);
        }
    }

    public static String getVersion() { return VERSION; }

    public static boolean isSupportH264HwDecode() { return hasHardwareDecoder("video/avc"); }

    public static boolean isSupportH265HwDecode() { return hasHardwareDecoder("video/hevc"); }

    /** A decoder of the type on this device that is not one of the platform's software codecs. */
    private static boolean hasHardwareDecoder(String mime) {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder()) continue;
                String name = info.getName().toLowerCase();
                if (name.startsWith("omx.google.") || name.startsWith("c2.android.")) continue;
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mime)) return true;
                }
            }
        } catch (RuntimeException e) {
            TLog.warn(TAG, "codec list: " + e);
        }
        return false;
    }

    /** A SurfaceView or a TextureView (PlayerOptions.usingSurfaceView); null without a context. */
    public Object getPlayerView() { return playerView; }

    public boolean isH264HwDecodeEnabled() { return options.avcCodec == 1 && isSupportH264HwDecode(); }

    public boolean isH265HwDecodeEnabled() { return options.hevcCodec == 1 && isSupportH265HwDecode(); }

    public void setOnPlayerStateUpdateListener(OnPlayerStateUpdateListener l) { stateListener = l; }

    public void setOnPlayerErrorListener(OnPlayerErrorListener l) { errorListener = l; }

    public void setOnPlayerFirstVideoFrameShowListener(OnPlayerFirstVideoFrameShowListener l) { firstFrameListener = l; }

    public void setOnPlayerNetRequestStatusListener(OnPlayerNetRequestStatusListener l) { netRequestListener = l; }

    public void setOnPlayerInfoListener(OnPlayerInfoListener l) { infoListener = l; }

    public void setOnPlayerStatisticsListener(OnPlayerStatisticsListener l) { statisticsListener = l; }

    public void setOnPlayerLoadingUpdateListener(OnPlayerLoadingUpdateListener l) { loadingListener = l; }

    public void setOnPlayerPlayPositionUpdateListener(OnPlayerPlayPositionUpdateListener l) { positionListener = l; }

    public void setOnPlayerCachePositionUpdateListener(OnPlayerCachePositionUpdateListener l) { cachePositionListener = l; }

    public void setOnPlayerPlayCompletionListener(OnPlayerPlayCompletionListener l) { completionListener = l; }

    public void setDataSource(DataSource source) { dataSource = source; }

    public int getState() { return state; }

    /**
     * Starts playing the data source. Returns the task id of this play (also the key of its statistics), or -1
     * when it can't start: released (state 7 is reported) or no data source set (error 1000).
     */
    public int start() {
        final int gen = ++generation;
        if (released) {
            post(gen, () -> setState(STATE_RELEASED, 0));
            return -1;
        }
        final DataSource source = dataSource;
        if (source == null || source.getUrl() == null || source.getUrl().isEmpty()) {
            post(gen, () -> fail(source == null ? null : source.getUrl(), ERROR_NO_SOURCE, 0));
            return -1;
        }
        taskId = TASK_IDS.incrementAndGet();
        startTime = SystemClock.uptimeMillis();
        position = 0;
        loopsDone = 0;
        ticks = 0;
        TLog.info(TAG, "start task " + taskId + " " + source);
        post(gen, () -> {
            setState(STATE_PREPARING, 0);
            if (source.isLocal()) {
                openLocal(gen, source);
            } else {
                openNetwork(gen, source);
            }
        });
        return taskId;
    }

    private void openNetwork(int gen, DataSource source) {
        String url = source.getUrl();
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        boolean knownScheme = scheme.equals("http") || scheme.equals("https") || scheme.equals("rtmp") || scheme.equals("quic");
        String host = uri.getHost();
        if (!knownScheme || host == null || host.isEmpty()) {
            fail(url, ERROR_UNSUPPORTED_URL, 0);
            return;
        }
        netStatus(NET_REQUEST_START, host);
        DnsHostInfo dns = Preference.resolveHost(host);
        if (dns != null && !dns.success) {
            netStatus(NET_REQUEST_FAIL, dns.errMsg);
            fail(url, ERROR_DNS, 0);
            return;
        }
        netStatus(NET_REQUEST_SUCCESS, host);
        if (source.isLive() || !(scheme.equals("http") || scheme.equals("https"))) {
            prepared(gen, DEFAULT_WIDTH, DEFAULT_HEIGHT, 0);
            return;
        }
        FETCHER.execute(() -> {
            int status = 0;
            MediaHeader header = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(2000);
                conn.setReadTimeout(2000);
                status = conn.getResponseCode();
                if (status < 400) {
                    try (InputStream in = conn.getInputStream()) {
                        header = MediaHeader.read(in, HEADER_BYTES);
                    }
                }
                conn.disconnect();
            } catch (IOException e) {
                TLog.warn(TAG, "can't fetch the header of " + url + ": " + e);
            }
            final int answer = status;
            final MediaHeader media = header;
            post(gen, () -> {
                if (answer >= 400) {
                    fail(url, ERROR_FILE, answer);
                } else if (media == null) {
                    prepared(gen, DEFAULT_WIDTH, DEFAULT_HEIGHT, 0);
                } else {
                    prepared(gen, media.width > 0 ? media.width : DEFAULT_WIDTH,
                            media.height > 0 ? media.height : DEFAULT_HEIGHT, media.durationMs);
                }
            });
        });
    }

    private void openLocal(int gen, DataSource source) {
        String url = source.getUrl();
        File file = new File(source.getLocalPath());
        if (!file.isFile() || !file.canRead() || file.length() == 0) {
            fail(url, ERROR_FILE, 0);
            return;
        }
        MediaHeader header;
        try {
            header = MediaHeader.read(file);
        } catch (IOException e) {
            fail(url, ERROR_FILE, 1);
            return;
        }
        if (header == null) {
            fail(url, ERROR_FORMAT, 0);
            return;
        }
        if (loadingListener != null) loadingListener.onLoadingUpdate(this, 100);
        if (cachePositionListener != null) {
            cachePositionListener.onPlayerCachePositionUpdate(this, header.durationMs);
        }
        prepared(gen, header.width > 0 ? header.width : DEFAULT_WIDTH,
                header.height > 0 ? header.height : DEFAULT_HEIGHT, header.durationMs);
    }

    private void prepared(int gen, int w, int h, long duration) {
        width = w;
        height = h;
        durationMs = duration;
        setState(STATE_READY, 0);
        if (infoListener != null) {
            infoListener.onPlayerVideoSizeUpdate(this, w, h);
            if (duration > 0) infoListener.onPlayerInfo(this, INFO_DURATION, duration);
        }
        post(gen, () -> {
            if (!videoPaused && firstFrameListener != null) {
                firstFrameListener.onPlayerFirstVideoFrameShow(this, w, h, 0);
            }
            setState(STATE_PLAYING, 0);
            report(1, "url=" + dataSource.getUrl() + "&ffms=" + (SystemClock.uptimeMillis() - startTime)
                    + "&width=" + w + "&height=" + h + "&hw=" + (isH264HwDecodeEnabled() ? 1 : 0)
                    + "&proto=" + dataSource.getProtocolKind());
            postDelayed(gen, POSITION_INTERVAL_MS, new Runnable() {
                @Override
                public void run() {
                    tick(gen);
                    postDelayed(gen, POSITION_INTERVAL_MS, this);
                }
            });
        });
    }

    /** One second of play: the position moves on while playing; loops and the end of the media are handled. */
    private void tick(int gen) {
        if (state != STATE_PLAYING) return;
        position += POSITION_INTERVAL_MS;
        if (durationMs > 0 && position >= durationMs) {
            position = durationMs;
            if (positionListener != null) positionListener.onPlayerPlayPositionUpdate(this, position);
            loopsDone++;
            if (completionListener != null) completionListener.onPlayerPlayCompletionOneLoop(this);
            if (numberOfLoops < 0 || loopsDone < Math.max(1, numberOfLoops)) {
                position = 0;
                return;
            }
            if (completionListener != null) completionListener.onPlayerPlayCompletion(this);
            // The play ends at its last frame: the completion tells it, no state is reported.
            generation++;
            state = STATE_STOPPED;
            return;
        }
        if (positionListener != null) positionListener.onPlayerPlayPositionUpdate(this, position);
        ticks++;
        if (ticks % (REPORT_INTERVAL_MS / POSITION_INTERVAL_MS) == 0) {
            report(2, "url=" + dataSource.getUrl() + "&played=" + (SystemClock.uptimeMillis() - startTime)
                    + "&position=" + position);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING || state == STATE_READY || state == STATE_BUFFERING) {
            setStateLater(STATE_PAUSED);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            setStateLater(STATE_PLAYING);
        }
    }

    /** Stops the current play; state 6 is reported unless nothing was started. */
    public void stop() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        if (state == STATE_IDLE || state == STATE_STOPPED || state == STATE_RELEASED) return;
        position = 0;
        final int gen = generation;
        post(gen, () -> setState(STATE_STOPPED, 0));
    }

    /** Stops without reporting and drops the listeners; a later start reports state 7. */
    public void release() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        released = true;
        state = STATE_IDLE;
        stateListener = null;
        errorListener = null;
        firstFrameListener = null;
        netRequestListener = null;
        infoListener = null;
        statisticsListener = null;
        loadingListener = null;
        positionListener = null;
        cachePositionListener = null;
        completionListener = null;
    }

    public void seekTo(long positionMs) {
        long max = durationMs > 0 ? durationMs : Long.MAX_VALUE;
        position = Math.max(0, Math.min(positionMs, max));
        if (positionListener != null) positionListener.onPlayerPlayPositionUpdate(this, position);
    }

    public long getCurrentPosition() { return position; }

    public long getDuration() { return durationMs; }

    public void setNumberOfLoops(int loops) { numberOfLoops = loops; }

    public void setVolume(int volume) { this.volume = volume; }

    public int getVolume() { return volume; }

    public void setDisplayMode(int mode) { displayMode = mode; }

    public int getDisplayMode() { return displayMode; }

    public void pausePlayWithVideo() { videoPaused = true; }

    public void resumePlayWithVideo() { videoPaused = false; }

    public void pausePlayWithAudio() { audioPaused = true; }

    public void resumePlayWithAudio() { audioPaused = false; }

    public boolean isVideoPaused() { return videoPaused; }

    public boolean isAudioPaused() { return audioPaused; }

    public void setVideoExtrasInfoEnable(boolean enable) { videoExtrasInfoEnabled = enable; }

    public void setIsSpecialMp4WithAlpha(boolean special) { specialMp4WithAlpha = special; }

    /**
     * A shot of the shown frame, delivered on the executor: a black frame of the video's size while a frame is
     * shown (playing or paused, video not hidden), else null.
     */
    public void screenShot(Executor executor, OnScreenshotListener listener) {
        final boolean shown = (state == STATE_PLAYING || state == STATE_PAUSED) && !videoPaused;
        final int w = width;
        final int h = height;
        Runnable task = () -> {
            Bitmap bitmap = null;
            if (shown && w > 0 && h > 0) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.BLACK);
            }
            if (listener != null) listener.onScreenshot(bitmap);
        };
        if (executor != null) executor.execute(task); else task.run();
    }

    private void setStateLater(int newState) {
        final int gen = generation;
        post(gen, () -> setState(newState, 0));
    }

    private void setState(int newState, int reason) {
        state = newState;
        OnPlayerStateUpdateListener l = stateListener;
        if (l != null) l.onPlayerStateUpdate(this, newState, reason);
    }

    private void fail(String url, int what, int extra) {
        TLog.error(TAG, "error " + what + "/" + extra + " url=" + url);
        generation++;
        state = STATE_IDLE;
        OnPlayerErrorListener l = errorListener;
        if (l != null) l.onPlayerError(this, url, what, extra);
    }

    private void netStatus(int status, String info) {
        OnPlayerNetRequestStatusListener l = netRequestListener;
        if (l != null) l.onPlayerNetRequestStatus(this, status, info);
    }

    private void report(int type, String text) {
        OnPlayerStatisticsListener l = statisticsListener;
        if (l != null) l.onPlayerStatistics(this, type, text);
        OnStatisticsCallback global = Preference.getStatisticsCallback();
        if (global != null) global.onStatistics(taskId, type, text);
    }

    private void post(int gen, Runnable r) {
        handler.post(() -> {
            if (gen == generation) r.run();
        });
    }

    private void postDelayed(int gen, long delay, Runnable r) {
        handler.postDelayed(() -> {
            if (gen == generation) r.run();
        }, delay);
    }

    /** Width, height and duration read from the header of an FLV or MP4 file. */
    static final class MediaHeader {
        int width;
        int height;
        long durationMs;

        /** The header of the file, or null when it is neither FLV nor MP4. */
        static MediaHeader read(File file) throws IOException {
            try (InputStream in = new FileInputStream(file)) {
                return read(in, (int) Math.min(file.length(), HEADER_BYTES));
            }
        }

        /** The header in the first bytes (up to max) of the stream, or null when it is neither FLV nor MP4. */
        static MediaHeader read(InputStream in, int max) throws IOException {
            byte[] head = new byte[max];
            int off = 0;
            while (off < head.length) {
                int n = in.read(head, off, head.length - off);
                if (n < 0) break;
                off += n;
            }
            head = Arrays.copyOf(head, off);
            if (head.length >= 3 && head[0] == 'F' && head[1] == 'L' && head[2] == 'V') {
                MediaHeader h = new MediaHeader();
                h.width = (int) amfNumber(head, "width");
                h.height = (int) amfNumber(head, "height");
                h.durationMs = (long) (amfNumber(head, "duration") * 1000);
                return h;
            }
            if (head.length >= 8 && new String(head, 4, 4, StandardCharsets.US_ASCII).equals("ftyp")) {
                MediaHeader h = new MediaHeader();
                int mvhd = indexOf(head, "mvhd", 0);
                if (mvhd > 0 && mvhd + 24 <= head.length) {
                    int version = head[mvhd + 4];
                    long timescale = version == 1 ? u32(head, mvhd + 24) : u32(head, mvhd + 16);
                    long duration = version == 1 ? u32(head, mvhd + 28) << 32 | u32(head, mvhd + 32) : u32(head, mvhd + 20);
                    if (timescale > 0) h.durationMs = duration * 1000 / timescale;
                }
                int tkhd = indexOf(head, "tkhd", 0);
                while (tkhd > 0) {
                    int version = head[tkhd + 4];
                    int sizeAt = tkhd + (version == 1 ? 92 : 80);
                    if (sizeAt + 8 > head.length) break;
                    int w = (int) (u32(head, sizeAt) >> 16);
                    int hh = (int) (u32(head, sizeAt + 4) >> 16);
                    if (w > 0 && hh > 0) {
                        h.width = w;
                        h.height = hh;
                        break;
                    }
                    tkhd = indexOf(head, "tkhd", tkhd + 4);
                }
                return h;
            }
            return null;
        }

        /** The AMF0 number after the key in an FLV onMetaData tag; 0 when absent. */
        private static double amfNumber(byte[] data, String key) {
            int at = indexOf(data, key, 0);
            if (at < 0 || at + key.length() + 9 > data.length || data[at + key.length()] != 0) return 0;
            long bits = u32(data, at + key.length() + 1) << 32 | u32(data, at + key.length() + 5);
            double v = Double.longBitsToDouble(bits);
            return Double.isNaN(v) ? 0 : v;
        }

        private static long u32(byte[] b, int at) {
            return ((b[at] & 0xffL) << 24) | ((b[at + 1] & 0xffL) << 16) | ((b[at + 2] & 0xffL) << 8) | (b[at + 3] & 0xffL);
        }

        private static int indexOf(byte[] data, String text, int from) {
            byte[] t = text.getBytes(StandardCharsets.US_ASCII);
            outer:
            for (int i = Math.max(0, from); i <= data.length - t.length; i++) {
                for (int j = 0; j < t.length; j++) {
                    if (data[i + j] != t[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
