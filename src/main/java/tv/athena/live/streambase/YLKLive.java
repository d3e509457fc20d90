/*
 * Process-wide singleton that tracks one user's presence in a channel. join and joinWithJson
 * record the uid and the Channel2, move the state toward Joined and notify ChannelCallback
 * handlers on the main thread, posting each piece of state to undo on leaving as a named task to a
 * DelayedTaskQueue. When the service is not ready, join returns 3, retries itself after 500 ms,
 * and reports error 3 after repeated misses. Role changes store the role in LiveSdkContext, tell
 * LiveChangeEventHandlers, and join or leave the Thunder media room, with an anchor switch
 * confirmed by onJoined.
 */
package tv.athena.live.streambase;

import android.os.Handler;
import android.os.Looper;

import com.yyproto.h.SdkUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import tv.athena.live.streambase.token.AvpTokenManager;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.config.NetConfig;
import tv.athena.live.streambase.device.DelayedTaskQueue;
import tv.athena.live.streambase.thread.MainThreadExecutor;
import tv.athena.live.streambase.model.Channel2;
import tv.athena.live.streambase.model.ChannelCallback;
import tv.athena.live.streambase.model.ClientRole;
import tv.athena.live.streambase.report.CdnPlayerReportUtil;
import tv.athena.live.streambase.report.PlayerEvent;
import tv.athena.live.streambase.report.ThunderFunction;
import tv.athena.live.streambase.report.ThunderReportUtil;
import tv.athena.live.streambase.thunder.ThunderCompat;
import tv.athena.live.streambase.thunder.ThunderEventListener;
import tv.athena.live.streambase.thunder.ThunderManager;

public class YLKLive {
    private static final String TAG = "YLKLive";
    private Channel2 channel;
    private long uid = 0L;
    private State state = State.Idle;
    /**
     * Holds the named cleanup tasks posted during join and Thunder setup.
     */
    private final DelayedTaskQueue taskQueue = new DelayedTaskQueue(TAG);
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts consecutive joins made while the service is not ready; it is reset by a ready join or
     * by leave.
     */
    private final AtomicInteger joinRetryCount = new AtomicInteger(0);
    private String channelJson;
    /**
     * Only the latest retry is kept here; each CleanJoin task removes whichever runnable this
     * field holds when that task runs.
     */
    private Runnable retryJoinTask;
    /**
     * Defaults to 1; setRemotePlayTypeOnPlayer does not update it.
     */
    private int remotePlayType = 1;

    /**
     * Created on the first add; not synchronized.
     */
    private List<LiveChangeEventHandler> roleChangeHandlers = null;

    public interface StateCallback {
        void onStart();

        void onStop();
    }

    /** Gives the uid the media room is joined with. */
    public interface ThunderCallback {
        String getUid();
    }

    private ThunderCallback thunderCallback;

    public void setThunderCallback(ThunderCallback callback) {
        this.thunderCallback = callback;
    }

    public interface LiveChangeEventHandler {
        void roleChanged(ClientRole newRole, boolean isSwitched);
    }

    private interface HandlerAction {
        void perform(ChannelCallback callback);
    }

    private static class YLKLiveHolder {
        private static final YLKLive instance = new YLKLive();
    }

    private YLKLive() {
    }

    public static YLKLive getInstance() {
        return YLKLiveHolder.instance;
    }

    /**
     * Returns 0 both for uid 0, which does nothing, and after a ready join; returns 3 when the
     * service is not ready. Unlike joinWithJson, it does not check the current state.
     */
    public int join(final long uid, final String topCid, final String subCid) {
        StreamLog.infoFormatted(TAG, "join: uid:%d, topCid:%s, subCid:%s", uid, topCid, subCid);
        if (uid == 0L) return 0;
        // The state becomes Pending and handlers get onJoin before the readiness check, so both
        // also happen on every retry.
        changeState(State.Pending);
        dispatchEvent(new HandlerAction() {
            @Override
            public void perform(ChannelCallback callback) {
                // This Channel2 goes only to the callback and is separate from the channel field.
                // A subCid for which SdkUtils.isEmpty holds, or the literal "0", means top channel only.
                Channel2 channelInfo = (SdkUtils.isEmpty(subCid) || "0".equals(subCid)) ? new Channel2(topCid) : new Channel2(topCid, subCid);
                callback.onJoin(channelInfo);
            }
        });

        if (!LiveSdkContext.isServiceReady()) {
            StreamLog.error(TAG, "join failed service not ready! uid:" + uid + ",top:" + topCid + ",sub:" + subCid);

            // getAndIncrement returns the count before this attempt: calls that see 0, 1, 2 and 3
            // retry, and the fifth miss in a row sees 4 and reports error 3 instead.
            int count = joinRetryCount.getAndIncrement();
            if (count > 3) {
                dispatchEvent(new HandlerAction() {
                    @Override
                    public void perform(ChannelCallback callback) {
                        // changeState runs inside each handler's action on the main thread, so the
                        // state goes back to Idle only if at least one handler is registered.
                        changeState(State.Idle);
                        callback.onError(3, "service not ready");
                    }
                });
            } else {
                //延时500重试
                retryJoinTask = new Runnable() {
                    @Override
                    public void run() {
                        StreamLog.error(TAG, "ChannelManager join retry!");
                        join(uid, topCid, subCid);
                    }
                };
                // Each miss posts another delayed retry and another CleanJoin task under the same
                // name.
                mainHandler.postDelayed(retryJoinTask, 500);

                /** 退频道时要清理重试任务 */
                taskQueue.post("CleanJoin", new Runnable() {
                    @Override
                    public void run() {
                        mainHandler.removeCallbacks(retryJoinTask);
                    }
                });
            }
            return 3;
        } else {
            // TODO joinRetryCount清0的时机需要再考虑，不能只考虑重试4次的情况。
            joinRetryCount.set(0);

            // uid is set before startChannel so that joinThunderRoom can fall back to it for the
            // Thunder uid.
            this.uid = uid;

            if (SdkUtils.isEmpty(subCid) || "0".equals(subCid)) {
                channel = new Channel2(topCid);
            } else {
                channel = new Channel2(topCid, subCid);
            }

            /** 退频道时要重置状态 */
            taskQueue.post("reset (uid, channel)", new Runnable() {
                @Override
                public void run() {
                    YLKLive.this.channel = null;
                    YLKLive.this.uid = 0L;
                    channelJson = null;
                }
            });

            startChannel();
            return 0;
        }
    }

    /**
     * Returns 0 for uid 0 without changes, 1 when the state is not Idle, and otherwise 0 after
     * starting the channel. Unlike join, it skips the service readiness check and builds the
     * Channel2 with true as its third argument.
     */
    public int joinWithJson(long uid, String topStr, String subStr, String jsonInfo) {
        StreamLog.info(TAG, "joinWithJson uid = [" + uid + "], topStr = [" + topStr + "], subStr = [" + subStr + "], json = [" + jsonInfo + "]");
        if (uid == 0L) return 0;
        if (state != YLKLive.State.Idle) {
            return 1;
        }

        this.uid = uid;
        channelJson = jsonInfo;
        channel = new Channel2(topStr, subStr, true);

        /** 退频道时要重置状态 */
        taskQueue.post("reset (uid, channel)", new Runnable() {
            @Override
            public void run() {
                YLKLive.this.channel = null;
                YLKLive.this.uid = 0L;
                YLKLive.this.channelJson = null;
            }
        });

        startChannel();
        return 0;
    }

    public void setLiveConfig(NetConfig config) {
        LiveSdkContext.getInstance().setLiveConfig(config);
    }

    /**
     * 设置推流方式
     */
    public void setRemotePlayType(int remotePlayType) {
        // Stored here and also pushed to ThunderManager as the global setting.
        this.remotePlayType = remotePlayType;
        //设置全局配置
        ThunderManager.getInstance().setRemotePlayType(remotePlayType);
    }


    /**
     * 返回当前的推流方式
     */
    public int getRemotePlayType() {
        return this.remotePlayType;
    }

    public void setThunderPlayMode(int mode) {
        ThunderManager.getInstance().setPlayMode(mode);
    }

    /**
     * leaveChannel receives null as the task to remove, then sets Idle and resets the retry count
     * before the report utilities are updated.
     */
    public void leave() {
        StreamLog.info(TAG, "leave ");
        leaveChannel(null);
        ThunderReportUtil.INSTANCE.setJoinYlkStatus(ThunderFunction.ResetYlk.INSTANCE);
        CdnPlayerReportUtil.INSTANCE.setJoinYlkStatus(PlayerEvent.UnitEventTwo.INSTANCE);
    }

    public enum State {
        Idle, Pending, Joined
    }

    public interface RoleSwitchCallback {
        void onSwitched();

        void onSwitchFailed();
    }

    public YLKLive.State getState() {
        return state;
    }

    private final Set<ChannelCallback> eventHandlers = new HashSet<>();

    /**
     * A HashSet keyed by the handler, so a second add of the same handler is ignored; always
     * returns 0.
     */
    public int addEventHandler(ChannelCallback e) {
        synchronized (eventHandlers) {
            eventHandlers.add(e);
        }
        return 0;
    }

    public int removeEventHandler(ChannelCallback e) {
        synchronized (eventHandlers) {
            eventHandlers.remove(e);
        }
        return 0;
    }

    /**
     * 1.0用户使用
     */
    private RoleSwitchCallback roleSwitchCallback = null;

    /**
     * Same as applyClientRole with isSwitched set to true.
     */
    public void setClientRole(ClientRole newRole, RoleSwitchCallback roleSwitchCallback) {
        applyClientRole(newRole, true, roleSwitchCallback);
    }

    /**
     * 2.0用户使用
     */
    public void applyClientRole(ClientRole newRole, boolean isSwitched, RoleSwitchCallback roleSwitchCallback) {
        // Audience notifies, then leaves the Thunder room, which also clears the callback. Anchor
        // notifies and joins, calling onSwitched at once only when joinThunderRoom returns true,
        // and otherwise leaves it to the Thunder listener's onJoined. Any other role only stores
        // the callback.
        StreamLog.info(TAG, "YLKLive setClientRole role: " + newRole + ",updateImmediate:" + isSwitched);
        this.roleSwitchCallback = roleSwitchCallback;
        if (newRole == ClientRole.Audience) {
            //角色通知业务
            notifyRoleChanged(newRole, isSwitched);

            leaveThunderRoom();
            if (this.roleSwitchCallback != null) {
                this.roleSwitchCallback.onSwitched();
                this.roleSwitchCallback = null;
            }
        }

        if (newRole == ClientRole.Anchor) {
            //角色通知业务
            notifyRoleChanged(newRole, isSwitched);

            boolean ret = joinThunderRoom();
            if (ret) {
                if (this.roleSwitchCallback != null) {
                    this.roleSwitchCallback.onSwitched();
                    this.roleSwitchCallback = null;
                }
            }
        }
    }

    private void notifyRoleChanged(ClientRole newRole, boolean updateImmediate) {
        // The role is stored first, so joinThunderRoom's isAnchor check already sees the new role.
        LiveSdkContext.getInstance().setClientRole(newRole);

        // Handlers are called in the order they were added, on the calling thread.
        if (roleChangeHandlers != null) {
            for (LiveChangeEventHandler handler : roleChangeHandlers) {
                handler.roleChanged(newRole, updateImmediate);
            }
        }
    }

    public void addLiveChangeEventHandler(LiveChangeEventHandler handler) {
        if (SdkUtils.isEmpty(roleChangeHandlers)) {
            roleChangeHandlers = new ArrayList<>();
        }
        roleChangeHandlers.add(handler);
    }

    public void removeLiveChangeEventHandler(LiveChangeEventHandler handler) {
        if (!SdkUtils.isEmpty(roleChangeHandlers)) {
            roleChangeHandlers.remove(handler);
        }
    }

    public String getChannelJson() {
        // Returns a fresh copy of the JSON, or null when SdkUtils.isEmpty holds for it.
        return SdkUtils.isEmpty(channelJson) ? null : new String(channelJson);
    }

    public Channel2 getChannel() {
        return channel;
    }

    public long getUid() {
        return uid;
    }

    /**
     * 取出所有订阅，遍历回调对应的分发函数。
     */
    private void dispatchEvent(HandlerAction action) {
        // The handler set is copied under its lock and each action is posted to the main thread,
        // so actions run later and read fields such as channel at that time, not at dispatch.
        StreamLog.info(TAG, "iterateEventHandlers handlers = [" + SdkUtils.size(eventHandlers) + "]");

        synchronized (eventHandlers) {
            List<ChannelCallback> handlers = new ArrayList<>(eventHandlers);
            for (final ChannelCallback eventHandler : handlers) {
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        action.perform(eventHandler);
                    }
                });
            }
        }
    }


    private void leaveChannel(final DelayedTaskQueue.Task topStrLeaveTask) {
        // Removes the given task from the queue, sets Idle and resets the retry count, so a later
        // join starts with a full set of retries.
        taskQueue.remove(topStrLeaveTask);
        changeState(State.Idle);

        joinRetryCount.set(0);
    }

    private void changeState(State target) {
        // A request for the current state is ignored, so only real transitions are logged.
        if (state == target) return;

        StreamLog.info(TAG, "ChannelManager changeState:" + state + " -> " + target);
        state = target;
    }

    /**
     * Returns false only when this client is an anchor with a channel and Thunder is IDLE, which
     * starts a join, or JOINING. Every other case, including an audience role or no channel,
     * returns true.
     */
    private boolean joinThunderRoom() {
        ThunderManager.ThunderState thunderState = ThunderManager.getInstance().getState();
        boolean isAnchor = ClientRole.Anchor.equals(LiveSdkContext.getInstance().getClientRole());
        StreamLog.infoFormatted(TAG, "thunderJoinRoom: isAnchor:%b, channel:%s, thunderState: %s", isAnchor, channel, thunderState);

        boolean isJoinRoomSucc = true;

        if (isAnchor && channel != null) {
            if (thunderState == ThunderManager.ThunderState.IDLE) {
                // Sets the sid JSON from the top and sub ids, starts the token manager and
                // registers a listener whose onJoined completes a pending role switch.
                ThunderManager.getInstance().setSidJson(ThunderCompat.makeSidJson(channel.topStr, channel.subStr));
                AvpTokenManager avpTokenManager = AvpTokenManager.companion.getInstance();
                avpTokenManager.init();

                thunderListener = new ThunderEventListener() {
                    @Override
                    public void onStateChanged(int toState) {
                        super.onStateChanged(toState);
                    }

                    @Override
                    public void onJoined(String uid, String channel, int state) {
                        super.onJoined(uid, channel, state);

                        if (roleSwitchCallback != null) {
                            roleSwitchCallback.onSwitched();
                            roleSwitchCallback = null;
                        }
                    }
                };
                ThunderManager.getInstance().addListener(thunderListener);

                String avpToken = AvpTokenManager.companion.getInstance().getAvpToken();
                // A missing token is passed as null bytes.
                byte[] token = avpToken != null ? avpToken.getBytes() : null;
                // The Thunder room is the sub channel, and the uid is the ThunderCallback's, or
                // else the join uid as its decimal string.
                String thunderUid = thunderCallback != null ? thunderCallback.getUid() : null;
                ThunderManager.getInstance().joinRoom(token, channel.subStr, SdkUtils.isEmpty(thunderUid) ? String.valueOf(uid) : thunderUid);

                // Posted so that leaving the channel also leaves the Thunder room.
                taskQueue.post("退thunder频道", new Runnable() {
                    @Override
                    public void run() {
                        YLKLive.this.leaveThunderRoom();
                    }
                });

                // Joining has only started, so the caller waits for onJoined instead of reporting
                // a switch now.
                isJoinRoomSucc = false;
            }

            if (thunderState == ThunderManager.ThunderState.JOINING) {
                isJoinRoomSucc = false;
            }

        }

        return isJoinRoomSucc;
    }

    public void setAvpTokenCallback(AvpTokenManager.AuthTokenCallback callback) {
        AvpTokenManager.companion.getInstance().setCallBack(callback);
    }

    public void setThunderExtras(Map<String, String> extras) {
        AvpTokenManager.companion.getInstance().updateWithExtra(extras);
    }

    public void removeThunderExtras(Map<String, String> extras) {
        AvpTokenManager.companion.getInstance().removeExtraAndUpdate(extras);
    }

    /**
     * Changes only the Thunder player; the remotePlayType field here keeps its value.
     */
    public void setRemotePlayTypeOnPlayer(int remotePlayType) {
        ThunderManager.getInstance().getPlayer().setRemotePlayType(remotePlayType);
    }

    private void startChannel() {
        StreamLog.info(TAG, "ChannelManager joinStart");

        changeState(State.Joined);
        dispatchEvent(new HandlerAction() {
            @Override
            public void perform(ChannelCallback callback) {
                // onLeave is the handlers' join-success callback (see ChannelCallback).
                callback.onLeave(channel);
            }
        });
        /** 退频道时要清理状态 */
        taskQueue.post("onLeave", new Runnable() {
            @Override
            public void run() {
                // onDisconnect is dispatched and channel is cleared right away, while uid and
                // channelJson are cleared inside each handler's action, so with no handlers
                // registered they keep their values.
                dispatchEvent(new HandlerAction() {
                    @Override
                    public void perform(ChannelCallback callback) {
                        callback.onDisconnect();
                        uid = 0L;
                        channelJson = null;
                    }
                });
                channel = null;
            }
        });

        joinThunderRoom();

        ThunderReportUtil.INSTANCE.setJoinYlkStatus(ThunderFunction.JoinYlkRoom.INSTANCE);
        CdnPlayerReportUtil.INSTANCE.setJoinYlkStatus(PlayerEvent.UnitEventOne.INSTANCE);

    }

    private ThunderEventListener thunderListener = null;

    /**
     * Clears any pending role-switch callback, unregisters the listener, shuts down the token
     * manager and then leaves the Thunder room, in that order.
     */
    private void leaveThunderRoom() {
        StreamLog.info(TAG, "thunderLeaveRoom ");

        roleSwitchCallback = null;
        if (thunderListener != null) {
            ThunderManager.getInstance().removeListener(thunderListener);
        }
        thunderListener = null;

        AvpTokenManager.companion.getInstance().deInit();
        ThunderManager.getInstance().leaveRoom();
    }

}
