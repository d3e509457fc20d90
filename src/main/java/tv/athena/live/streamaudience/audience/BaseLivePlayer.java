package tv.athena.live.streamaudience.audience;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.utils.CallbackHelper;
import tv.athena.live.streambase.log.StreamLog;

/**
 * What LivePlayer and MultiLivePlayer share: the four listener sets the sdk wrapper fills through
 * the set*Handler methods, the notify methods the players raise their events with (typed for the
 * Java player, untyped for the Kotlin one), and the player-message registration, which is set up
 * when the player is made and torn down in release.
 */
public abstract class BaseLivePlayer implements ILivePlayer {

    private static final String TAG = "BaseLivePlayer";

    private final Set<PlayStateListener> playStateListeners = new CopyOnWriteArraySet<>();
    private final Set<PlayerEventListener> playerEventListeners = new CopyOnWriteArraySet<>();
    private final Set<DataListener> dataListeners = new CopyOnWriteArraySet<>();
    private final Set<StreamInfoListener> streamInfoListeners = new CopyOnWriteArraySet<>();

    protected BaseLivePlayer() {
        setupMessageHandle();
    }

    /** Play state: start, playing, stop, fail, line info. */
    public void setPlayerEventHandler(PlayStateListener listener) {
        StreamLog.info(TAG, "setPlayerEventHandler: " + listener + ", hash:" + hashCode());
        if (listener != null) {
            playStateListeners.add(listener);
        }
    }

    /** Quality of service: bitrate, fps, code rates, first frame, video size, decoder. */
    public void setQosEventHandler(PlayerEventListener listener) {
        StreamLog.info(TAG, "setQosEventHandler: " + listener + ", hash:" + hashCode());
        if (listener != null) {
            playerEventListeners.add(listener);
        }
    }

    /** Viewer statistics and sei data. */
    public void setViewerEventHandler(DataListener listener) {
        StreamLog.info(TAG, "setViewerEventHandler: " + listener + ", hash:" + hashCode());
        if (listener != null) {
            dataListeners.add(listener);
        }
    }

    public void setStreamEventHandler(StreamInfoListener listener) {
        StreamLog.info(TAG, "setStreamEventHandler: " + listener + ", hash:" + hashCode());
        if (listener != null) {
            streamInfoListeners.add(listener);
        }
    }

    public boolean isMultiVideo() {
        return false;
    }

    /** Registers the player's message listener; called once, when the player is made. */
    protected void setupMessageHandle() {
    }

    /** Unregisters what setupMessageHandle registered. */
    protected void teardownMessageHandle() {
        unSetupMessageHandle();
    }

    protected void unSetupMessageHandle() {
    }

    /** Stops the message handling and drops every listener: a released player reports nothing. */
    public void release() {
        StreamLog.info(TAG, "release hash:" + hashCode());
        teardownMessageHandle();
        playStateListeners.clear();
        playerEventListeners.clear();
        dataListeners.clear();
        streamInfoListeners.clear();
    }

    protected void notifyPlayerListeners(CallbackHelper.EventCallback<PlayStateListener> callback) {
        CallbackHelper.notify(playStateListeners, callback);
    }

    protected void notifyPlayerEventListeners(CallbackHelper.EventCallback<PlayerEventListener> callback) {
        CallbackHelper.notify(playerEventListeners, callback);
    }

    protected void notifyLiveStreamListeners(CallbackHelper.EventCallback<DataListener> callback) {
        CallbackHelper.notify(dataListeners, callback);
    }

    protected void notifyStreamInfoListeners(CallbackHelper.EventCallback<StreamInfoListener> callback) {
        CallbackHelper.notify(streamInfoListeners, callback);
    }

    protected void notifyPlayStateListeners(CallbackHelper.Untyped.EventCallback callback) {
        CallbackHelper.Untyped.notify(playStateListeners, callback);
    }

    protected void notifyPlayerEventListeners(CallbackHelper.Untyped.EventCallback callback) {
        CallbackHelper.Untyped.notify(playerEventListeners, callback);
    }

    protected void notifyDataListeners(CallbackHelper.Untyped.EventCallback callback) {
        CallbackHelper.Untyped.notify(dataListeners, callback);
    }

    protected void notifyStreamInfoListeners(CallbackHelper.Untyped.EventCallback callback) {
        CallbackHelper.Untyped.notify(streamInfoListeners, callback);
    }
}
