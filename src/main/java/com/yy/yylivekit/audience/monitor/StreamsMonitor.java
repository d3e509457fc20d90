/*
 * Tracks which live streams exist in one channel for one user and reports them to a
 * StreamsListener. open() subscribes to the channel's broadcast group and sends a stream query;
 * once the result is dispatched, it registers a StreamsBroadcastTask for later pushes and reports
 * success. Pushes either carry the streams directly or only announce a version change, which
 * triggers an update request. All of these paths end in updateStreams, which forwards streams only
 * when the version differs from the last one seen. Teardown steps are queued on taskQueue as each
 * resource is set up, and close() flushes that queue; the query, dispatch and broadcast callbacks
 * re-check state so results that arrive after close() are dropped.
 */
package com.yy.yylivekit.audience.monitor;

import com.yy.MediaAnalyzer;
import com.yy.MediaEngineFactory;
import com.yy.yylivekit.Env;
import com.yy.yylivekit.log.LiveLogger;
import com.yy.yylivekit.audience.protocol.QueryStreamRequest;
import com.yy.yylivekit.audience.protocol.StreamsBroadcastTask;
import com.yy.yylivekit.audience.protocol.UpdateStreamRequest;
import com.yy.yylivekit.dispatch.TaskDispatcher;
import com.yy.yylivekit.model.ChannelInfo2;
import com.yy.yylivekit.model.ExtraStreamInfo;
import com.yy.yylivekit.model.GroupInfo;
import com.yy.yylivekit.model.LiveInfo;
import com.yy.yylivekit.services.Service;
import com.yy.yylivekit.services.policy.RequestPolicy;
import com.yy.yylivekit.services.policy.RetryPolicy;
import com.yy.yylivekit.services.policy.TimeoutRetryPolicy;
import com.yy.yylivekit.utils.TaskQueue;
import com.yyproto.base.BroadcastGroupProto;
import com.yyproto.base.ProtoManager;
import com.yyproto.utils.ProtoUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.Assert;

public class StreamsMonitor {
    private static final String TAG = "StreamsMonitor";
    public interface OpenCallback {
        void onOpenSuccess();

        void onOpenFailure(Service.LaunchFailure reason, String message);
    }

    /**
     * Internal step between the stream query and open(): success means the query result has been
     * dispatched and streamToken is set.
     */
    private interface StartupCallback {
        void onStartupSuccess();

        void onStartupFailure(Service.LaunchFailure reason, String message);
    }

    /**
     * isQuery is true for results of the initial query and false for broadcast pushes and
     * update-request results.
     */
    public interface StreamsListener {
        void onStreamsUpdated(boolean isQuery, Set<LiveInfo> anchorLiveInfos, Set<LiveInfo> viewerLiveInfos, Set<GroupInfo> groupInfos);

        void onBitratesUpdated(boolean isQuery, Map<Long, Map<Short, Long>> bitrates);

        void onExtraStreamsUpdated(boolean isQuery, Set<ExtraStreamInfo> extraStreams);
    }

    enum State {
        Closed,
        Opening,
        Opened,
    }

    private final MediaAnalyzer mediaAnalyzer;
    private final Service service;
    private final TaskQueue taskQueue;

    private final long uid;
    private ChannelInfo2 channel;

    public final StreamsListener listener;

    /**
     * Written by open(), the startup success path and close(); async callbacks compare it against
     * Closed to discard late results.
     */
    private State state;
    /**
     * Last version forwarded to the listener; updateStreams compares each new version against it.
     */
    private long streamVersion;
    /**
     * Set from the query result before startup success, and then read by setupStreamsBC to build
     * the broadcast task.
     */
    private StreamToken streamToken;

    /**
     * Groups sent in a subscribe request, kept so that unSubscribeBroadcastGroup can unsubscribe
     * exactly those.
     */
    private List<BroadcastGroupProto.SubscribeGroupItem> subscribedGroups = new ArrayList<>();

    /**
     * Holds the latest posted query dispatch so that a newer result or close() can remove it
     * before it runs.
     */
    private Runnable pendingDispatch;


    public StreamsMonitor(long uid, ChannelInfo2 channel, StreamsListener streamsListener) {
        service = Service.instance();
        mediaAnalyzer = MediaEngineFactory.instance().mediaAnalyzer();
        taskQueue = new TaskQueue(TAG);

        setState(State.Closed);
        streamVersion = 0;

        this.uid = uid;
        this.channel = channel;
        this.listener = streamsListener;
        LiveLogger.info(TAG, "StreamsMonitor create uid:" + uid + ",channel:" + channel + ",hash:" + hashCode());

    }

    /**
     * Asserts that a callback is given and that the monitor is not already Opened. Reopening from
     * Closed or Opening is allowed.
     */
    public void open(boolean needMix, final OpenCallback openCallback) {
        Assert.assertNotNull(openCallback);
        Assert.assertTrue(!State.Opened.equals(state));
        LiveLogger.info(TAG, "StreamsMonitor open hash:" + hashCode());
        // Resetting the version means any first result whose version is nonzero reaches the
        // listener; a result with version 0 would be skipped by updateStreams.
        streamVersion = 0;
        setState(State.Opening);
        // Drops any groups left over from an earlier open before subscribing again, so
        // subscribedGroups holds only the current channel's group.
        unSubscribeBroadcastGroup();
        subscribeBroadcastGroup();

        // Queued as a teardown step so that flushing taskQueue in close() can release the
        // broadcast group.
        taskQueue.enqueue("unSubscribeBroadcastGroup", new Runnable() {
            @Override
            public void run() {
                unSubscribeBroadcastGroup();
            }
        });

        startup(needMix, new StartupCallback() {
            @Override
            public void onStartupSuccess() {
                LiveLogger.info(TAG, "StreamsMonitor onStartupSuccess hash:" + hashCode());
                // close() may run while the query dispatch is in flight; in that case the
                // broadcast task is not registered and no success is reported.
                if (State.Closed.equals(state)) {
                    LiveLogger.info(TAG, "startup state has closed!");
                    return;
                }
                // Must come after the query dispatch, which sets streamToken, because the
                // broadcast task is built from that token.
                setupStreamsBC();
                setState(State.Opened);
                openCallback.onOpenSuccess();
            }

            @Override
            public void onStartupFailure(Service.LaunchFailure reason, String message) {
                openCallback.onOpenFailure(reason, message);
            }
        });
    }

    public void close() {
        LiveLogger.info(TAG, "StreamsMonitor close hash:" + hashCode());
        // Removing the pending dispatch stops a query result that has been posted but not yet run
        // from reaching the listener after close.
        if (pendingDispatch != null) {
            TaskDispatcher.remove(pendingDispatch);
            pendingDispatch = null;
        }
        setState(State.Closed);
        // Flushes the queued teardown steps: the group unsubscribe and, if startup succeeded, the
        // broadcast task unregistration.
        taskQueue.flush(null);
    }


    private void subscribeBroadcastGroup() {
        List<BroadcastGroupProto.SubscribeGroupItem> groupItems = new ArrayList<>();
        BroadcastGroupProto.SubscribeGroupItem subscribeGroupItem = new BroadcastGroupProto.SubscribeGroupItem();
        subscribeGroupItem.groupType = 2;
        subscribeGroupItem.groupId = channel.channelId;
        subscribeGroupItem.appIds = new int[]{10588};
        groupItems.add(subscribeGroupItem);

        // One subscribe request is sent for the single group item, which is then recorded in
        // subscribedGroups for a later unsubscribe.
        BroadcastGroupProto.SubscribeRequest subscribeRequest = new BroadcastGroupProto.SubscribeRequest(groupItems.toArray(new BroadcastGroupProto.SubscribeGroupItem[groupItems.size()]));
        ProtoManager.instance().session().sendRequest(subscribeRequest);
        LiveLogger.info(TAG, "subscribeBroadcastGroup :" + subscribedGroups);
        subscribedGroups.addAll(groupItems);
    }

    /**
     * Sends an unsubscribe only when groups are recorded, and clears the record after sending, so
     * a second call does nothing.
     */
    private void unSubscribeBroadcastGroup() {
        List<BroadcastGroupProto.SubscribeGroupItem> groupItems = new ArrayList<>();
        if (!ProtoUtils.isEmpty(subscribedGroups)) {
            groupItems.addAll(subscribedGroups);
        }
        LiveLogger.info(TAG, "unSubscribeBroadcastGroup :" + subscribedGroups);
        if (!ProtoUtils.isEmpty(groupItems)) {
            BroadcastGroupProto.UnsubscribeRequest unsubscribeRequest = new BroadcastGroupProto.UnsubscribeRequest(groupItems.toArray(new BroadcastGroupProto.SubscribeGroupItem[groupItems.size()]));
            ProtoManager.instance().session().sendRequest(unsubscribeRequest);
            subscribedGroups.clear();
        }

    }

    private void startup(boolean needMix, final StartupCallback startupCallback) {

        LiveLogger.info(TAG, "startup YlkMediaConfigs=" + Env.instance().mediaConfigs() + ",hash:" + hashCode());
        boolean enableLowStream = Env.instance().mediaConfigs().isLowStreamEnabled();

        // Start time of the query; the dispatch subtracts it from the current time to get the
        // elapsed milliseconds passed with the avp data.
        long pdoBegin = System.currentTimeMillis();
        QueryStreamRequest requestdata = new QueryStreamRequest(uid, channel, needMix, enableLowStream,
                new QueryStreamRequest.QueryCallback() {

                    @Override
                    public void onResult(final byte[] avp, final long version, final ChannelInfo2 resultToChannel,
                                         final StreamToken newToken, final List<LiveInfo> anchorLiveInfos,
                                         final Set<LiveInfo> viewerLiveInfos, final List<GroupInfo> groupInfos,
                                         final Map<Long, Map<Short, Long>> bitrates, final Set<ExtraStreamInfo> extraStreams) {
                        final long startTime = pdoBegin;
                        // Discards results for another channel or that arrive after close, before
                        // anything is posted.
                        if (channel == null || !channel.equals(resultToChannel) || State.Closed.equals(state)) {
                            LiveLogger.error(TAG, "OpQueryStreamInfo return ignore! CurrentChannel=" + channel + ", resultToChannel=" + resultToChannel);
                            return;
                        }
                        // A newer result replaces a posted dispatch that has not yet run, so only
                        // the latest query result is applied.
                        if (pendingDispatch != null) {
                            TaskDispatcher.remove(pendingDispatch);
                        }
                        pendingDispatch = new Runnable() {
                            @Override
                            public void run() {
                                LiveLogger.info(TAG, "OpQueryStreamInfo dispatch begin hash:" + hashCode());
                                // Checked again when the task runs, because the channel or state
                                // may have changed between posting and running.
                                if (channel == null || !channel.equals(resultToChannel) || State.Closed.equals(state)) {
                                    LiveLogger.info(TAG, "OpQueryStreamInfo dispatch ignore, channel is nil Or unSame!!");
                                    return;
                                }
                                int total = (int) (System.currentTimeMillis() - startTime);
                                if (avp != null && avp.length != 0) {
                                    LiveLogger.info(TAG, "OpQueryStreamInfo set avp ");
                                    mediaAnalyzer.setAvpInfo(avp, total);
                                } else {
                                    LiveLogger.info(TAG, "OpQueryStreamInfo avp is nul ");
                                }
                                // Assigned before the startup callback runs, since setupStreamsBC
                                // reads it there.
                                streamToken = newToken;
                                // The listener receives bitrates and extra streams before the
                                // stream sets, then startup success follows.
                                listener.onBitratesUpdated(true, bitrates);
                                listener.onExtraStreamsUpdated(true, extraStreams);
                                updateStreams(true, version, anchorLiveInfos, viewerLiveInfos, groupInfos);
                                startupCallback.onStartupSuccess();
                                LiveLogger.info(TAG, "OpQueryStreamInfo dispatch end hash:" + hashCode());
                            }
                        };
                        TaskDispatcher.post(pendingDispatch);
                    }
                });
        // Only the first attempt uses this policy; after a timeout, retries switch to the timeout
        // policy in sendOpQueryStreamRequest.
        sendOpQueryStreamRequest(requestdata, startupCallback, new RetryPolicy(3, 5000));
    }

    private void sendOpQueryStreamRequest(final QueryStreamRequest request, final StartupCallback startupCallback,
                                          RequestPolicy policy) {
        service.launch(request, new Service.RequestCallback() {
            @Override
            public void onFailure(Service.LaunchFailure reason, String message) {
                // A timeout resends the same request with TimeoutRetryPolicy(Integer.MAX_VALUE)
                // and does not notify the callback; any other failure goes to onStartupFailure,
                // which open() passes on to its caller.
                if (Service.LaunchFailure.RequestTimeout.equals(reason)) {
                    LiveLogger.info(TAG, "sendOpQueryStreamRequest try request");
                    sendOpQueryStreamRequest(request, startupCallback, new TimeoutRetryPolicy(Integer.MAX_VALUE));
                } else {
                    startupCallback.onStartupFailure(reason, message);
                }
            }
        }, policy);
    }

    private void updateStreams(boolean isQuery, final long newVersion, List<LiveInfo> anchorLiveInfos,
                               Set<LiveInfo> viewerLiveInfos, List<GroupInfo> groupInfos) {

        // Skips only an equal version, not an older one. For example, after version 5, a push with
        // 5 is ignored, while 6 or 4 is forwarded and becomes the stored version.
        if (newVersion == streamVersion) {
            return;
        }
        LiveLogger.info(TAG, "StreamsMonitor streams updated (" + streamVersion + " -> " + newVersion + ") hash:" + hashCode());
        LiveLogger.info(TAG, "StreamsMonitor anchorLiveInfo: " + anchorLiveInfos);
        LiveLogger.info(TAG, "StreamsMonitor viewerLiveInfo: " + viewerLiveInfos);
        LiveLogger.info(TAG, "StreamsMonorot groupInfoList: " + groupInfos);
        streamVersion = newVersion;
        // Each collection is copied into a new HashSet, so the listener gets its own sets and
        // duplicate anchor entries collapse into one.
        listener.onStreamsUpdated(isQuery, new HashSet<LiveInfo>(anchorLiveInfos),
                new HashSet<LiveInfo>(viewerLiveInfos), new HashSet<GroupInfo>(groupInfos));
    }

    private void setupStreamsBC() {
        LiveLogger.info(TAG, "StreamsMonitor setupStreamsBC hash:" + hashCode());
        // Built with the token from the query, so open() must dispatch the query before calling
        // this.
        final StreamsBroadcastTask task = new StreamsBroadcastTask(streamToken, new StreamsBroadcastTask.BroadcastListener() {
            @Override
            public void onStreamsBroadcasting(final long newVersion, List<LiveInfo> anchorLiveInfos, Set<LiveInfo> viewerLiveInfos,
                                              List<GroupInfo> groupInfos, final Map<Long, Map<Short, Long>> bitrates, final Set<ExtraStreamInfo> extraStreams) {
                if (State.Closed.equals(state)) {
                    LiveLogger.info(TAG, "onStreamsBroadcasting state has closed!");
                    return;
                }
                LiveLogger.info(TAG, "StreamsMonitor onStreamsBroadcasting hash:" + hashCode());
                listener.onBitratesUpdated(false, bitrates);
                listener.onExtraStreamsUpdated(false, extraStreams);
                updateStreams(false, newVersion, anchorLiveInfos, viewerLiveInfos, groupInfos);
            }

            @Override
            public void onUpdateStreamInfo(final long currentVersion, final long newVersion) {
                if (State.Closed.equals(state)) {
                    LiveLogger.info(TAG, "onUpdateStreamInfo state has closed!");
                    return;
                }
                LiveLogger.info(TAG, "StreamsMonitor onUpdateStreamInfo hash:" + hashCode());
                boolean enableLowStream = Env.instance().mediaConfigs().isLowStreamEnabled();
                UpdateStreamRequest updateReq = new UpdateStreamRequest(uid, channel, enableLowStream, currentVersion, newVersion, new UpdateStreamRequest.UpdateCallback() {
                    @Override
                    public void onUpdateResult(final long newVersion, final ChannelInfo2 resultToChannel,
                                               final List<LiveInfo> anchorLiveInfos, final Set<LiveInfo> viewerLiveInfos,
                                               final List<GroupInfo> groupInfos, final Map<Long, Map<Short, Long>> bitrates, final Set<ExtraStreamInfo> extraStreams) {
                        // Filters results the same way as the query: another channel or a closed
                        // monitor means the result is ignored.
                        if (channel == null || !channel.equals(resultToChannel) || State.Closed.equals(state)) {
                            LiveLogger.error(TAG, "OpUpdateStreamInfoV2 return ignore! CurrentChannel=" + channel + ", resultToChannel=" + resultToChannel);
                            return;
                        }
                        LiveLogger.info(TAG, "StreamsMonitor didUpdateStreamInfo hash:" + hashCode());
                        listener.onBitratesUpdated(false, bitrates);
                        listener.onExtraStreamsUpdated(false, extraStreams);
                        updateStreams(false, newVersion, anchorLiveInfos, viewerLiveInfos, groupInfos);
                    }
                });
                // Launched without a request callback; results arrive only through the
                // UpdateCallback above.
                Service.instance().launch(updateReq, null, new RetryPolicy(3, 5000));
            }
        });

        // The matching unregister is queued at once, so flushing taskQueue in close() removes this
        // task.
        service.register(task);
        taskQueue.enqueue("unregister streamsBC", new Runnable() {
            @Override
            public void run() {
                LiveLogger.info(TAG, "unregister streamsBC hash:" + hashCode());
                service.unregister(task);
            }
        });
    }

    /**
     * Writing the same state again is a no-op and is not logged; only real transitions are logged.
     */
    private void setState(State state) {
        if (this.state == state) {
            return;
        }
        LiveLogger.info(TAG, "StreamsMonitor state: " + this.state + " -> " + state + ",hash:" + hashCode());
        this.state = state;
    }

}
