/*
 * Tracks the live streams of one channel for one user. Opening subscribes to the channel's
 * broadcast group and launches a stream query whose result is dispatched on the main thread. That
 * dispatch feeds AVP info, the CMC set and live info to the StreamsReceiver, then starts listening
 * for stream and backup-line broadcasts. Later broadcasts either carry new streams directly or
 * announce a version change, which launches an update query. All these paths share lastVersion, so
 * a version already delivered is not reported again, and state gates every callback that feeds the
 * receiver; teardown steps are queued on logger as they are set up and run together by close.
 */
package tv.athena.live.streamaudience.audience.monitor;

import com.yyproto.base.ProtoManager;
import com.yyproto.base.SessionRequest;
import com.yyproto.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import tv.athena.live.streamaudience.audience.decode.DecodeManager;
import tv.athena.live.streamaudience.audience.operation.BackupLineBroadcastHandler;
import tv.athena.live.streamaudience.audience.operation.StreamsBroadcastHandler;
import tv.athena.live.streamaudience.audience.operation.QueryStreamInfoOperation;
import tv.athena.live.streamaudience.audience.operation.UpdateStreamInfoOperation;
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streamaudience.model.TransConfig;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.LiveSdkContext;
import tv.athena.live.streambase.config.system.SystemConfigManager;
import tv.athena.live.streambase.config.system.StreamQueryConfig;
import tv.athena.live.streambase.protocol.nano.StreamProto;
import tv.athena.live.streambase.thread.MainThreadExecutor;
import tv.athena.live.streambase.device.DelayedTaskQueue;
import tv.athena.live.streambase.device.CidUtil;
import tv.athena.live.streambase.model.Channel2;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.services.option.RetryOption;
import tv.athena.live.streambase.services.option.TimeoutOption;
import tv.athena.live.streambase.services.option.ServiceOption;
import tv.athena.live.streambase.services.ProtoLaunchCallback;

public class StreamsMonitor {

    private static final String TAG = "all==si==mt==StreamsMonitor";

    /**
     * Receives every stream, AVP and CMC update; the fromOpQuery flag is true only for the startup
     * query's result.
     */
    public final StreamsReceiver listener;

    /**
     * Compared with the channel named in each query or update result, so that results for a
     * different channel are dropped.
     */
    private Channel2 channel;
    private final long uid;
    private State state;
    /**
     * Set from the startup query result just before the broadcast handler is built, so the handler
     * gets the rules from that query.
     */
    private AcceptanceRules rules;
    /**
     * The latest query-result dispatch posted to the main thread; it is replaced when a newer
     * result arrives and removed by close.
     */
    private Runnable pendingDispatch;

    // For subscribed broadcast groups.
    private List<SessionRequest.BroadcastGroup> subscribedGroups = new ArrayList<>();

    /**
     * State starts as null, so setState logs null -> Closed here. The service and logger fields,
     * declared below, are already set because field initializers run before the constructor body.
     */
    public StreamsMonitor(long uid, Channel2 channel, StreamsReceiver listener) {
        this.uid = uid;
        this.channel = channel;
        this.listener = listener;

        setState(State.Closed);
        lastVersion = 0;

        StreamLog.info(TAG, "StreamsMonitor create uid:" + uid + ",channel:" + channel + ",hash:" + hashCode());
    }

    private final Service service = Service.getInstance();
    private final DelayedTaskQueue logger = new DelayedTaskQueue(TAG);
    /**
     * Version of the last stream set applied; it is reset to 0 on each open, so a result carrying
     * version 0 counts as already delivered.
     */
    private long lastVersion;


    /**
     * Call order is open, then close; each open resets the version, moves to Opening and reaches
     * Opened only after a query result is dispatched.
     */
    public void open(boolean needAvp, final StartupCallback callback) {
        StreamLog.info(TAG, "StreamsMonitor open hash:" + hashCode());
        lastVersion = 0;
        setState(State.Opening);

        // Dropping any group left from an earlier open before subscribing keeps subscribedGroups
        // at a single group.
        unSubscribeBroadcastGroup();
        subscribeBroadcastGroup();
        // Queued so that close later unsubscribes the group subscribed just above.
        logger.enqueue("unSubscribeBroadcastGroup", new Runnable() {
            @Override
            public void run() {
                unSubscribeBroadcastGroup();
            }
        });

        startup(needAvp, callback);
    }

    public void close() {
        StreamLog.info(TAG, "StreamsMonitor close hash:" + hashCode());

        // Removing the posted dispatch keeps a query result that has not run yet from reaching the
        // receiver; the dispatch also rechecks state in case it has already started.
        if (pendingDispatch != null) {
            MainThreadExecutor.remove(pendingDispatch);
            pendingDispatch = null;
        }

        setState(State.Closed);

        // Hands the queued teardown tasks from open and setupStreamsBC to runAll.
        logger.runAll(null);
    }

    // Subscribe and unsubscribe broadcast groups.
    private void subscribeBroadcastGroup() {
        List<SessionRequest.BroadcastGroup> groups = new ArrayList<>();

        SessionRequest.BroadcastGroup group = new SessionRequest.BroadcastGroup();
        group.groupType = 2;
        // The group id is the channel's subStr converted to a long by CidUtil.
        group.groupId = CidUtil.toLong(channel.subStr);
        LiveSdkContext.getInstance();
        group.appIds = new int[]{10588};
        groups.add(group);

        SessionRequest.SubscribeGroups req = new SessionRequest.SubscribeGroups(groups.toArray(new SessionRequest.BroadcastGroup[groups.size()]));
        ProtoManager.getInstance().getSession().sendRequest(req);

        // Logged before addAll, so the log shows the groups held before this subscription.
        StreamLog.info(TAG, "subscribeBroadcastGroup :" + subscribedGroups);

        subscribedGroups.addAll(groups);
    }

    private void unSubscribeBroadcastGroup() {
        // A copy is sent so that subscribedGroups can be cleared once the request is out.
        List<SessionRequest.BroadcastGroup> elements = new ArrayList<>();
        if (!CollectionUtils.isEmpty(subscribedGroups)) {
            elements.addAll(subscribedGroups);
        }

        StreamLog.info(TAG, "unSubscribeBroadcastGroup :" + subscribedGroups);

        // No request is sent when no group is held, for example on the first open.
        if (!CollectionUtils.isEmpty(elements)) {
            SessionRequest.UnsubscribeGroups usreq = new SessionRequest.UnsubscribeGroups(elements.toArray(new SessionRequest.BroadcastGroup[elements.size()]));
            ProtoManager.getInstance().getSession().sendRequest(usreq);
            subscribedGroups.clear();
        }
    }

    // Queries stream info for the channel
    private void startup(boolean needAvp, final StartupCallback callback) {

        StreamLog.info(TAG, "startup YlkMediaConfigs=" + LiveSdkContext.getInstance().getMediaConfig() + ",hash:" + hashCode());

        final boolean supportH265Decode = DecodeManager.instance.hasH265Config();
        // Used only to compute costTime in the dispatch.
        final long startTime = System.currentTimeMillis();

        final QueryStreamInfoOperation req = new QueryStreamInfoOperation(
            uid,
            channel,
            needAvp,
            supportH265Decode,
            new QueryStreamInfoOperation.QueryStreamInfoListener() {
                @Override
                public void onStreamInfo(final byte[] origData, final long version, final Channel2 resultToChannel, final AcceptanceRules rules,
                                         final List<LiveInfo> hostLiveInfo, final Set<LiveInfo> viewerLiveInfo, final List<GroupInfo> groupInfoList,
                                         final Map<Long, Map<Short, Long>> av, final Set<TransConfig> cmcSet,
                                         final StreamLineInfo backupStreamInfo
                ) {
                    // First check, on the callback's thread: the result is dropped if the monitor
                    // is closed or the result is for another channel.
                    if (channel == null || !channel.equals(resultToChannel) || State.Closed.equals(state)) {
                        StreamLog.warn(TAG, "OpQueryStreamInfo return ignore! CurrentChannel=" + channel + ", resultToChannel=" + resultToChannel);
                        return;
                    }

                    // Only the newest result is dispatched; an older one still waiting on the main
                    // thread is cancelled.
                    if (pendingDispatch != null) {
                        MainThreadExecutor.remove(pendingDispatch);
                    }

                    pendingDispatch = new Runnable() {
                        @Override
                        public void run() {
                            StreamLog.info(TAG, "OpQueryStreamInfo dispatch begin hash:" + hashCode());

                            // Checked again because close or a channel change can happen between
                            // posting and running.
                            if (channel == null || !channel.equals(resultToChannel) || State.Closed.equals(state)) {
                                StreamLog.info(TAG, "OpQueryStreamInfo dispatch ignore, channel is nil Or unSame!!");
                                return;
                            }

                            long costTime = System.currentTimeMillis() - startTime;
                            if (origData == null || origData.length == 0) {
                                StreamLog.info(TAG, "OpQueryStreamInfo avp is nul ");
                            } else {
                                StreamLog.info(TAG, "OpQueryStreamInfo set avp ");
                            }

                            // Must be stored before onStartupSuccess, which builds the broadcast
                            // handler from these rules.
                            StreamsMonitor.this.rules = rules;

                            listener.updateAvpInfo(true, av);
                            listener.updateCmcSet(true, cmcSet);
                            boolean switchMode = listener.updateLiveInfo(true, hostLiveInfo, viewerLiveInfo, groupInfoList);
                            StreamLog.infoFormatted(TAG, "OpQueryStreamInfo: switchMode:%b", switchMode);

                            // In switch mode, the backup line, updateStreams and onStreamsReady
                            // are all skipped, but lastVersion still advances and broadcasts are
                            // still set up.
                            if (!switchMode) {
                                // Set backup line info
                                StreamLineRepo.INSTANCE.setLineHasUrlFromOpQuery(backupStreamInfo);
                                // Notify that the streams were updated
                                notifyStreamsUpdated(true, version, hostLiveInfo, viewerLiveInfo, groupInfoList);
                                callback.onStreamsReady();
                            }
                            // Update version number
                            lastVersion = version;
                            // On startup success callback
                            onStartupSuccess(callback);

                            StreamLog.info(TAG, "OpQueryStreamInfo dispatch end hash:" + hashCode());

                        }
                    };

                    MainThreadExecutor.post(pendingDispatch);

                }
            });
        sendOpQueryStreamRequest(req, callback, getStreamQueryStrategy());
    }

    /**
     * The timeout is the configured seconds times 1000 plus a random jitter. For example, a
     * queryTimeout of 5 and a queryTimeoutRandomMs of 2000 give a delay from 0 to 1999, so 5000 to
     * 6999 ms per try, with getQueryTimes tries.
     */
    private ServiceOption getStreamQueryStrategy() {
        final StreamQueryConfig streamQueryConfig = SystemConfigManager.INSTANCE.getStreamQueryConfig();

        Random rnd = new Random(System.currentTimeMillis());
        final int timeout = streamQueryConfig.getQueryTimeoutRandomMs();
        // Random.nextInt throws IllegalArgumentException unless queryTimeoutRandomMs is positive.
        int delay = rnd.nextInt(timeout);
        final int queryTimeout = delay + streamQueryConfig.getQueryTimeout() * 1000;
        final int times = streamQueryConfig.getQueryTimes();
        StreamLog.infoFormatted(TAG,"getStreamQueryStrategy: retry count:%d, interval:%d", times, queryTimeout);
        return  new RetryOption(times, queryTimeout);
    }

    private void onStartupSuccess(final StartupCallback callback) {
        StreamLog.info(TAG, "StreamsMonitor onStartupSuccess hash:" + hashCode());

        // If close ran while the result was being dispatched, no broadcast handlers are registered
        // and the state stays Closed.
        if (State.Closed.equals(state)) {
            StreamLog.info(TAG, "startup state has closed!");
            return;
        }

        // Listen for stream broadcasts
        setupStreamsBC();
        setState(State.Opened);
    }

    private void sendOpQueryStreamRequest(final QueryStreamInfoOperation query,
                                          final StartupCallback callback,
                                          final ServiceOption strategy) {

        service.launchWithPolicy(query, new ProtoLaunchCallback<StreamProto.ChannelStreamsQueryRequest>() {
            @Override
            public Class<StreamProto.ChannelStreamsQueryRequest> getMessageClass() {
                return StreamProto.ChannelStreamsQueryRequest.class;
            }

            @Override
            public void onFailure(Service.LaunchFailure failure, String reason) {
                // A timeout, after the strategy's retries, resends the same query with the same
                // callback under a TimeoutOption of Integer.MAX_VALUE, so later timeouts resend
                // again. Any other failure goes to onStartupFailed.
                if (Service.LaunchFailure.RequestTimeout.equals(failure)) {
                    StreamLog.info(TAG, "sendOpQueryStreamRequest try request");
                        sendOpQueryStreamRequest(query, callback, new TimeoutOption(Integer.MAX_VALUE));
                } else {
                    callback.onStartupFailed(failure, reason);
                }

            }

        }, strategy);
    }


    /**
     * Forwards a stream set only when its version differs from lastVersion. For example, with
     * lastVersion 7, version 7 returns early, while version 8 is logged, stored as lastVersion and
     * sent to updateStreams.
     */
    private void notifyStreamsUpdated(boolean fromOpQuery, long theVersion, List<LiveInfo> hostLiveInfo, Set<LiveInfo> viewerLiveInfo, List<GroupInfo> groupInfoList) {
        if (theVersion == lastVersion) {
            return;
        }
        StreamLog.info(TAG, "StreamsMonitor streams updated (" + lastVersion + " -> " + theVersion + ") hash:" + hashCode());
        StreamLog.info(TAG, "StreamsMonitor anchorLiveInfo: " + hostLiveInfo);
        StreamLog.info(TAG, "StreamsMonitor viewerLiveInfo: " + viewerLiveInfo);

        StreamLog.info(TAG, "StreamsMonorot groupInfoList: " + groupInfoList);

        lastVersion = theVersion;
        // The lists and set are copied into new HashSets, so duplicates collapse and they must be
        // non-null.
        listener.updateStreams(fromOpQuery, new HashSet<LiveInfo>(hostLiveInfo), new HashSet<LiveInfo>(viewerLiveInfo), new HashSet<>(groupInfoList));
    }

    // Responding to broadcasts
    private void setupStreamsBC() {

        StreamLog.info(TAG, "StreamsMonitor setupStreamsBC hash:" + hashCode());

        // The stream handler receives streams directly, version-change notices and line info; each
        // path is registered below and unregistered by close.
        final StreamsBroadcastHandler streamsHandler = new StreamsBroadcastHandler(rules, new StreamsBroadcastHandler.StreamsCallback() {
            @Override
            public void onStreamsUpdated(long theVersion, List<LiveInfo> hostLiveInfo,
                                         Set<LiveInfo> viewerLiveInfo,
                                         List<GroupInfo> groupInfoList,
                                         final Map<Long, Map<Short, Long>> av,
                                         final Set<TransConfig> cmcSet
            ) {
                // Broadcasts can still arrive after close until the handlers are unregistered, so
                // they are ignored here.
                if (State.Closed.equals(state)) {
                    StreamLog.info(TAG, "onStreamsBroadcasting state has closed!");
                    return;
                }

                StreamLog.info(TAG, "StreamsMonitor onStreamsBroadcasting hash:" + hashCode());
                listener.updateAvpInfo(false, av);
                listener.updateCmcSet(false, cmcSet);

                boolean switchMode = listener.updateLiveInfo(false, hostLiveInfo, viewerLiveInfo, groupInfoList);
                StreamLog.infoFormatted(TAG, "StreamsMonitor onStreamsBroadcasting: switchMode:%b", switchMode);

                if (!switchMode) {
                    notifyStreamsUpdated(false, theVersion, hostLiveInfo, viewerLiveInfo, groupInfoList);
                }
                // Set after notifyStreamsUpdated so its version comparison sees the previous
                // value; it advances even in switch mode.
                lastVersion = theVersion;

            }

            @Override
            public void onVersionChanged(long version, final long avpVersion) { // Queries the updated stream info
                // A version change carries no streams, so an update query is launched with the
                // announced version and avpVersion, using the same retry strategy as startup.
                if (State.Closed.equals(state)) {
                    StreamLog.info(TAG, "onUpdateStreamInfo state has closed!");
                    return;
                }

                StreamLog.info(TAG, "StreamsMonitor onUpdateStreamInfo hash:" + hashCode());

                final boolean supportH265Decode = DecodeManager.instance.hasH265Config();
                Service.getInstance().launchWithPolicy(
                    new UpdateStreamInfoOperation(uid, channel, supportH265Decode, version, avpVersion, new UpdateStreamInfoOperation.UpdateStreamInfoListener() {
                        @Override
                        public void onUpdateInfo(long theVersion, Channel2 resultToChannel,
                                                 List<LiveInfo> hostLiveInfo,
                                                 Set<LiveInfo> viewerLiveInfo,
                                                 List<GroupInfo> groupInfoList,
                                                 Map<Long, Map<Short, Long>> av,
                                                 Set<TransConfig> cmcSet
                        ) {
                            // The update result is applied only if the monitor is still open on
                            // the same channel, like the startup result.
                            if (channel == null || !channel.equals(resultToChannel) || State.Closed.equals(state)) {
                                StreamLog.warn(TAG, "OpUpdateStreamInfoV2 return ignore! CurrentChannel=" + channel + ", resultToChannel=" + resultToChannel);
                                return;
                            }

                            StreamLog.info(TAG, "StreamsMonitor didUpdateStreamInfo hash:" + hashCode());

                            listener.updateAvpInfo(false, av);
                            listener.updateCmcSet(false, cmcSet);
                            boolean switchMode = listener.updateLiveInfo(false, hostLiveInfo, viewerLiveInfo, groupInfoList);
                            StreamLog.infoFormatted(TAG, "StreamsMonitor didUpdateStreamInfo: switchMode:%b", switchMode);


                            if (!switchMode) {
                                StreamsMonitor.this.notifyStreamsUpdated(false, theVersion, hostLiveInfo, viewerLiveInfo, groupInfoList);
                            }
                            lastVersion = theVersion;
                        }
                    }),
                    new ProtoLaunchCallback<StreamProto.ChannelStreamsUpdateRequest>() {
                        @Override
                        public Class<StreamProto.ChannelStreamsUpdateRequest> getMessageClass() {
                            return StreamProto.ChannelStreamsUpdateRequest.class;
                        }
                    }, getStreamQueryStrategy()
            );
            }

            @Override
            public void onLineInfo(long version, StreamLineInfo line) {
                // Line info whose version matches the last applied stream version is ignored; any
                // other version goes to StreamLineRepo.
                if (version == lastVersion) {
                    StreamLog.warnFormatted(TAG, "onUpdateAvInfoResMulti: sameVersion:%s", version);
                    return;
                }

                StreamLineRepo.INSTANCE.setLineFromAvpInfoResMulti(line);
            }

        });

        // A backup line chosen by broadcast replaces the repo's backup line info, with no version
        // or state check.
        final BackupLineBroadcastHandler lineHandler = new BackupLineBroadcastHandler(new BackupLineBroadcastHandler.LineListener() {
            @Override
            public void onLineSelected(StreamLineInfo line) {
                StreamLineRepo.INSTANCE.updateBackUpStreamLineInfo(line);
            }
        });


        service.registerListener(streamsHandler);
        service.registerListener(lineHandler);
        // Unregistering is queued so that close removes both handlers together.
        logger.enqueue("unregister streamsBC", new Runnable() {
            @Override
            public void run() {
                StreamLog.info(TAG, "unregister streamsBC hash:" + hashCode());
                service.unregisterListener(streamsHandler);
                service.unregisterListener(lineHandler);
            }
        });

    }

    /**
     * onStreamsReady fires once the startup result is dispatched outside switch mode;
     * onStartupFailed fires for any failure other than a timeout.
     */
    public interface StartupCallback {
        void onStreamsReady();

        void onStartupFailed(Service.LaunchFailure failure, String reason);
    }

    public interface StreamsReceiver {
        void updateAvpInfo(boolean fromOpQuery, Map<Long, Map<Short, Long>> info);

        void updateCmcSet(boolean fromOpQuery, Set<TransConfig> cmcSet);

        /**
         * Returns the switch-mode flag; when it is true, the monitor skips updateStreams for that
         * result.
         */
        boolean updateLiveInfo(boolean fromOpQuery, List<LiveInfo> hostLiveInfo, Set<LiveInfo> viewerLiveInfo, List<GroupInfo> groupInfoList);

        void updateStreams(boolean fromOpQuery, Set<LiveInfo> hostLiveInfo,
                           Set<LiveInfo> viewerLiveInfo,
                           Set<GroupInfo> groupInfoSet
        );
    }

    /**
     * Closed until open, Opening while the startup query is pending, and Opened once broadcasts
     * are registered; close returns to Closed from any state.
     */
    enum State {
        Closed,
        Opening,
        Opened
    }

    /**
     * Setting the current state again is a no-op with no log entry.
     */
    private void setState(State newState) {
        if (state == newState) {
            return;
        }

        StreamLog.info(TAG, "StreamsMonitor state: " + state + " -> " + newState + ",hash:" + hashCode());
        state = newState;
    }

}
