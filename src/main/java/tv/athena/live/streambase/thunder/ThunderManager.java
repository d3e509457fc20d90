package tv.athena.live.streambase.thunder;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.athena.core.axis.AxisFacade;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.report.ThunderFunction;
import tv.athena.live.streambase.report.ThunderReportUtil;
import tv.athena.live.thunderapi.IAthThunderEngineApi;

/**
 * The one media engine of the process and its room: creates the engine (init), joins and leaves
 * one room at a time, and passes the engine's events to the registered listeners through one
 * ThunderEventDispatcher. State: IDLE until joinRoom, JOINING until the engine reports the join,
 * JOINED until leaveRoom.
 */
public class ThunderManager {
    private static final String TAG = "ThunderManager";

    public enum ThunderState {
        IDLE, JOINING, JOINED
    }

    private static final class Holder {
        private static final ThunderManager INSTANCE = new ThunderManager();
    }

    public static ThunderManager getInstance() {
        return Holder.INSTANCE;
    }

    private final ThunderEventDispatcher dispatcher = new ThunderEventDispatcher();
    /** The listeners told about ThunderManager's own state (onStateChanged, onJoined). */
    private final List<ThunderEventListener> listeners = new CopyOnWriteArrayList<>();

    private IAthThunderEngineApi engineApi;
    private boolean engineCreated;
    private volatile ThunderState state = ThunderState.IDLE;
    private String roomId;
    private String sidJson;
    private int remotePlayType = -1;
    private int playMode = -1;

    private ThunderManager() {
        // Registered first, so the state is current before any other listener hears of a join.
        dispatcher.registerEventListener(new ThunderEventListener() {
            @Override
            public void onJoinRoomSuccess(String room, String joinedUid, int elapsed) {
                onEngineJoined(room, joinedUid);
            }
        });
    }

    /**
     * Creates the engine for appId (once; later calls only log) with the dispatcher as its event
     * handler, and applies the play type and mode set before.
     */
    public synchronized void init(Context context, String appId, long sceneId) {
        IAthThunderEngineApi api = engineApi();
        if (api == null) {
            StreamLog.error(TAG, "init: no engine service");
            return;
        }
        if (engineCreated) {
            StreamLog.info(TAG, "init: engine already created");
            return;
        }
        api.createEngine(context, appId, sceneId, 0, dispatcher);
        engineCreated = true;
        if (remotePlayType >= 0) {
            api.setRemotePlayType(remotePlayType);
        }
        if (playMode >= 0) {
            api.setMediaMode(playMode);
        }
        StreamLog.info(TAG, "init: appId:" + appId + ", sceneId:" + sceneId + ", version:" + api.getVersion());
    }

    private synchronized IAthThunderEngineApi engineApi() {
        if (engineApi == null) {
            engineApi = AxisFacade.instance.getService(IAthThunderEngineApi.class);
        }
        return engineApi;
    }

    /** The engine, or null before init. */
    public IAthThunderEngineApi getThunderEngine() {
        return engineCreated ? engineApi : null;
    }

    public IAthThunderEngineApi getEngineApi() {
        return getThunderEngine();
    }

    /** The engine the remote streams play in. */
    public IAthThunderEngineApi getPlayer() {
        return getThunderEngine();
    }

    public String getThunderVersion() {
        IAthThunderEngineApi api = engineApi();
        return api != null ? api.getVersion() : "";
    }

    public ThunderState getState() {
        return state;
    }

    /** The room joined or being joined, null when idle. */
    public String getCurrentRoomId() {
        return state == ThunderState.IDLE ? null : roomId;
    }

    /** The room once the engine has reported the join, else null. */
    public String getJoinedRoomId() {
        return state == ThunderState.JOINED ? roomId : null;
    }

    /** The channel of the room to join (see ThunderCompat.makeSidJson), passed to the engine on join. */
    public void setSidJson(String sidJson) {
        this.sidJson = sidJson;
    }

    public void setRemotePlayType(int remotePlayType) {
        this.remotePlayType = remotePlayType;
        IAthThunderEngineApi api = getThunderEngine();
        if (api != null) {
            api.setRemotePlayType(remotePlayType);
        }
    }

    public void setPlayMode(int mode) {
        this.playMode = mode;
        IAthThunderEngineApi api = getThunderEngine();
        if (api != null) {
            api.setMediaMode(mode);
        }
    }

    /**
     * Joins roomId as uid. Only from IDLE; returns the engine's result, or -1 without an engine
     * or when a room is already joined or being joined. JOINED follows when the engine reports
     * the join.
     */
    public int joinRoom(byte[] token, String roomId, String uid) {
        IAthThunderEngineApi api = getThunderEngine();
        if (api == null) {
            StreamLog.error(TAG, "joinRoom: null engine, room:" + roomId);
            return -1;
        }
        synchronized (this) {
            if (state != ThunderState.IDLE) {
                StreamLog.error(TAG, "joinRoom: refused in state " + state + ", room:" + this.roomId);
                return -1;
            }
            this.roomId = roomId;
        }
        ThunderReportUtil.INSTANCE.recordFunctionCall(ThunderFunction.JoinThunderRoom.INSTANCE);
        changeState(ThunderState.JOINING);
        if (sidJson != null) {
            api.setParameters(sidJson);
        }
        int ret = api.joinRoom(token, roomId, uid);
        StreamLog.info(TAG, "joinRoom: room:" + roomId + ", uid:" + uid + ", ret:" + ret);
        if (ret != 0) {
            synchronized (this) {
                this.roomId = null;
            }
            changeState(ThunderState.IDLE);
        }
        return ret;
    }

    /** Leaves the room joined or being joined; nothing happens when idle. */
    public void leaveRoom() {
        if (state == ThunderState.IDLE) {
            return;
        }
        IAthThunderEngineApi api = getThunderEngine();
        if (api != null) {
            api.leaveRoom();
        }
        synchronized (this) {
            roomId = null;
        }
        changeState(ThunderState.IDLE);
    }

    /** Stops receiving every remote stream's video and audio. */
    public void stopRemotePlay() {
        IAthThunderEngineApi api = getThunderEngine();
        if (api != null) {
            api.stopAllRemoteVideoStreams(true);
            api.stopAllRemoteAudioStreams(true);
        }
    }

    private void onEngineJoined(String room, String joinedUid) {
        synchronized (this) {
            if (state != ThunderState.JOINING || room == null || !room.equals(roomId)) {
                StreamLog.info(TAG, "onJoinRoomSuccess ignored: room:" + room + ", state:" + state);
                return;
            }
        }
        changeState(ThunderState.JOINED);
        for (ThunderEventListener listener : listeners) {
            listener.onJoined(joinedUid, room, ThunderState.JOINED.ordinal());
        }
    }

    private void changeState(ThunderState target) {
        if (state == target) {
            return;
        }
        StreamLog.info(TAG, "changeState: " + state + " -> " + target);
        state = target;
        for (ThunderEventListener listener : listeners) {
            listener.onStateChanged(target.ordinal());
        }
    }

    public void registerEventListener(ThunderEventListener listener) {
        if (listener == null) {
            return;
        }
        dispatcher.registerEventListener(listener);
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterEventListener(ThunderEventListener listener) {
        if (listener == null) {
            return;
        }
        dispatcher.unregisterEventListener(listener);
        listeners.remove(listener);
    }

    public void registerListener(ThunderEventListener listener) {
        registerEventListener(listener);
    }

    public void unregisterListener(ThunderEventListener listener) {
        unRegisterEventListener(listener);
    }

    public void addListener(ThunderEventListener listener) {
        registerEventListener(listener);
    }

    public void removeListener(ThunderEventListener listener) {
        unRegisterEventListener(listener);
    }
}
