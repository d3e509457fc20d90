/*
 * Keeps, as one shared instance, the audience-side view of a channel's live infos and group infos,
 * and reports each change to registered AudienceEventHandler objects. Channel callbacks drive it:
 * onLeave opens a StreamsMonitor whose receiver copies, filters and diffs each update into
 * liveInfos and cachedGroupInfos, while teardown work waits on taskQueue until the next onLeave or
 * onDisconnect. On a delayed join, info parsed from the channel JSON is announced first as
 * fastLiveInfos and later diffed against the monitor's result. The needMixture flag follows the
 * client role, chooses viewer infos or transcode-filtered anchor infos, and is replayed over
 * cached copies when it changes. Player messages, avp metadata and transcode configs reach the
 * same handlers through dispatchEvent.
 */
package tv.athena.live.streamaudience.audience;

import android.util.Log;

import com.yyproto.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.athena.core.messagebus.MessageBus;
import tv.athena.live.player.model.ChannelStatusEvent;
import tv.athena.live.streamaudience.audience.decode.CodecSupport;
import tv.athena.live.streamaudience.audience.decode.DecodeManager;
import tv.athena.live.streamaudience.audience.monitor.StreamsMonitor;
import tv.athena.live.streamaudience.audience.play.PureAudioManager;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos;
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.TransConfig;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.LiveSdkContext;
import tv.athena.live.streambase.LiveEngine;
import tv.athena.live.streambase.device.DelayedTaskQueue;
import tv.athena.live.streambase.device.DiffEvaluator;
import tv.athena.live.streambase.device.DiffResult;
import tv.athena.live.streambase.device.UpdateResult;
import tv.athena.live.streambase.model.ClientRole;
import tv.athena.live.streambase.model.Channel2;
import tv.athena.live.streambase.model.ChannelCallback;
import tv.athena.live.streambase.model.MediaConfigs;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.thunderapi.IAthThunderEngineApi;

public class AudienceManager implements ChannelCallback {
    private static final String TAG = "all==si==ad==Audience";

    /**
     * Holds per-channel teardown work by tag: clearing cached copies, withdrawing fast infos and
     * closing the monitor. onLeave and onDisconnect call runTasks(null), and updateStreams cancels
     * the fast-info task by its tag.
     */
    private final DelayedTaskQueue taskQueue = new DelayedTaskQueue(this.getClass().getSimpleName());

    /**
     * Guards the diff of liveInfos and cachedGroupInfos in updateStreams against the queued
     * teardown, which dispatches and clears the same sets.
     */
    private final Object lock = new Object();
    /**
     * Group infos last announced to handlers, after filterGroupInfos; diffGroupInfoSets edits this
     * set in place and the teardown task clears it.
     */
    private Set<GroupInfo> cachedGroupInfos;
    /**
     * Live infos last announced to handlers: reset to an empty set when a monitor opens, replaced
     * on the first update (needVideo true), then rewritten in place by diffLiveInfoSets.
     */
    private Set<LiveInfo> liveInfos;

    /**
     * Single-element set parsed from the channel JSON on a delayed join; emptied by
     * cleanFastLiveInfo and diffed into liveInfos in onStreamsReady.
     */
    private Set<LiveInfo> fastLiveInfos;
    /**
     * Latest avp map from the monitor, kept so onStreamsReady can send it even when updateAvpInfo
     * skipped dispatch for the first update.
     */
    private Map<Long, Map<Short, Long>> metaData;
    /**
     * Previous transcode config set, compared with each new one in updateCmcSet to decide whether
     * handlers hear about it.
     */
    private Set<TransConfig> transConfigs;
    /**
     * Tag shared by fastPlayWithoutJoin, which queues the fast-info removal, and updateStreams,
     * which cancels it.
     */
    private final String cleanFastJoinTag = "clean fastJoin";
    private PlayerMessageCenter.MessageListener playerMessageListener;

    /**
     * Each event is wrapped in one of these and run once per registered handler by dispatchEvent.
     */
    private interface EventDispatch {

        void dispatch(AudienceEventHandler handler);
    }

    /**
     * Guarded by its own monitor in add, remove and dispatch. A handler added twice stays in the
     * list twice and receives each event twice.
     */
    private final List<AudienceEventHandler> eventHandlers = new ArrayList<>();

    /**
     * Returns 0 in every case; the handler is appended with no duplicate check.
     */
    public int addEventHandler(AudienceEventHandler handler) {
        StreamLog.info(TAG, "addEventHandler handler:" + handler);

        synchronized (eventHandlers) {
            eventHandlers.add(handler);
        }
        return 0;
    }

    /**
     * Removes one occurrence of the handler if present, and returns 0 either way.
     */
    public int removeEventHandler(AudienceEventHandler handler) {
        StreamLog.info(TAG, "removeEventHandler handler:" + handler);
        synchronized (eventHandlers) {
            eventHandlers.remove(handler);
        }
        return 0;
    }

    /**
     * Receives join and leave notices and, from updateLiveInfo, the viewer live infos it uses to
     * pick a mode.
     */
    private PureAudioManager streamSelector = new PureAudioManager();

    /**
     * Monitor of the current channel: replaced in openStreamsMonitor, closed and nulled by the
     * queued teardown, and reused by updateByMixture through its listener.
     */
    private StreamsMonitor streamsMonitor;
    private Channel2 channelInfo;
    private long joinTime;
    /**
     * True when the client role is Audience. It picks viewer infos over filtered anchor infos,
     * drops type 3 groups, allows fast play and blocks volume indication.
     */
    private boolean needMixture = true;

    /**
     * Returns the field's set itself, not a copy; diffLiveInfoSets and the teardown task change
     * its contents later.
     */
    public Set<LiveInfo> getLiveInfos(){
        return liveInfos;
    }

    /**
     * Holder idiom: the constructor runs once, when InstanceHolder is first loaded by this call.
     */
    public static AudienceManager getInstance() {
        return InstanceHolder.instance;
    }

    /** The hardware decoders this device has for h264 and h265. */
    public CodecSupport getCodecSupport() {
        return CodecSupport.query();
    }

    public boolean isH264HwDecodeEnabled() {
        return DecodeManager.instance.canDecodeH264();
    }

    public boolean isH265HwDecodeEnabled() {
        return DecodeManager.instance.canDecodeH265();
    }

    /**
     * Asking for hardware decoding the device cannot do stores false and returns 1; any other
     * request is stored as given and returns 0. For example, true on a device where canDecodeH264
     * is false stores false and returns 1.
     */
    public int enableH264HwDecode(boolean hwDecode) {
        StreamLog.info(TAG, "enableH264HwDecode hwDecode:" + hwDecode);
        if (hwDecode && !isH264HwDecodeEnabled()) {
            StreamLog.info(TAG, "enableH264HwDecode hwDecode:" + hwDecode + " failed!");

            DecodeManager.instance.setH264Support(false);
            return 1;
        }
        DecodeManager.instance.setH264Support(hwDecode);
        return 0;
    }

    /**
     * Same rules as enableH264HwDecode, applied to H265.
     */
    public int enableH265HwDecode(boolean hwDecode) {
        StreamLog.info(TAG, "enableH265HwDecode hwDecode:" + hwDecode);
        if (hwDecode && !isH265HwDecodeEnabled()) {
            StreamLog.info(TAG, "enableH265HwDecode hwDecode:" + hwDecode + " failed!");

            DecodeManager.instance.setH265Support(false);
            return 1;
        }
        DecodeManager.instance.setH265Support(hwDecode);
        return 0;
    }

    public void setPreferGear(int gear) {
        StreamLog.infoFormatted(TAG, "setPreferGear: %d", gear);
        LiveSdkContext.getInstance().setReportMode(gear);
    }

    /**
     * A line number of 0 is passed on as -1; every other value goes to setPlayType unchanged.
     */
    public void setPreferLineNum(int lineNum) {
        StreamLog.infoFormatted(TAG, "setPreferLineNum: %d", lineNum);
        if (lineNum == 0) {
            StreamLog.info(TAG, "setPreferLineNum change lineNum 0 to -1");
            lineNum = -1;
        }
        LiveSdkContext.getInstance().setPlayType(lineNum);
    }

    /**
     * Always asks for an immediate update, so cached stream data is replayed under the new flag;
     * returns updateByMixture's result.
     */
    public int setNeedMixture(boolean needMixture) {
        StreamLog.info(TAG, "setNeedMixture needMixture:" + needMixture);

        return innerSetNeedMixture(needMixture, true);
    }

    /**
     * Stores the flag, passes it to DecodeManager as the local decode check and, when
     * updateImmediate is true, replays cached data. Returns 1 for a skipped call, otherwise 0 or
     * the replay result.
     */
    private int innerSetNeedMixture(boolean needMixture, boolean updateImmediate) {
        StreamLog.info(TAG, "innerSetNeedMixture cacheNeedMixture:" + this.needMixture + ","
                + "needMixture:" + needMixture + ",updateImmediate" + updateImmediate);
        // The XOR is false when the flag is unchanged, so an unchanged value with no immediate
        // update returns 1 early, e.g. cached true, new true, updateImmediate false.
        if (!(this.needMixture ^ needMixture) && !updateImmediate) {
            return 1;
        }

        DecodeManager.instance.setLocalDecodeCheck(needMixture);

        this.needMixture = needMixture;

        if (updateImmediate) {
            // Replaying lets handlers see the adds and removes that the new filtering causes
            // without waiting for the monitor's next update.
            return updateByMixture();
        } else {
            return 0;
        }

    }

    public void enableRenderVolumeDisplay(boolean enable) {
        StreamLog.info(TAG, "enableRenderVolumeDisplay enable:" + enable + " ; " + "needMixture: " + needMixture);

        // Volume indication is switched on or off only when needMixture is false.
        if (!needMixture) {
            //要拿到volume 需要开启这个api
            IAthThunderEngineApi athThunderEngineApi = ThunderManager.getInstance().getThunderEngine();
            if (athThunderEngineApi != null) {
                // Passes 200 as the first argument when enabling and 0 when disabling; the other
                // three arguments stay 0.
                athThunderEngineApi.setAudioVolumeIndication(enable ? 200 : 0, 0, 0, 0);
            } else {
                StreamLog.error(TAG, "enableRenderVolumeDisplay: null engine");
            }
        }
    }

    public void enableLowLatency(boolean enable) {
        StreamLog.info(TAG, "enableLowLatency enable:" + enable);
    }

    /**
     * Wires the singleton into its event sources (player messages, channel callbacks, role
     * changes, service readiness), then applies the flag and transmitter switch for the role
     * already held by LiveSdkContext.
     */
    private AudienceManager() {
        StreamLog.debug(TAG, "Audience init begin>>>>");
        registerPlayerMessage();
        YLKLive.getInstance().addEventHandler(this);
        YLKLive.getInstance().addLiveChangeEventHandler(new YLKLive.LiveChangeEventHandler() {
            @Override
            public void roleChanged(ClientRole clientRole, boolean updateImmediately) {
                StreamLog.info(TAG, "roleChanged clientRole:" + clientRole + ",updateImmediately:" + updateImmediately);

                // Audience turns mixture on and any other role turns it off, replaying cached
                // stream data under the new setting before transmitters are switched.
                setNeedMixture(ClientRole.Audience.equals(clientRole));
                switchTransmitters(clientRole);
            }
        });
        LiveEngine.getInstance().addReadyListener(new LiveEngine.ServiceReadyListener() {
            @Override
            public void onServiceReady() {
                StreamLog.info(TAG, "svcStateReady YLKLive.State:" + YLKLive.getInstance().getState()
                        + ", needRetryRequest:" + needRetryRequest);
                // When a monitor open failed with SvcUnReady, needRetryRequest is set; once the
                // service is ready and the state is not Idle, the stored monitor is opened again
                // without the avp request.
                if (!YLKLive.getInstance().getState().equals(YLKLive.State.Idle) && needRetryRequest) {
                    monitorOpen(streamsMonitor, false);
                }
            }
        });
        // Applies the role known at construction the same way roleChanged does for later changes.
        setNeedMixture(LiveSdkContext.getInstance().getClientRole() == ClientRole.Audience);
        switchTransmitters(LiveSdkContext.getInstance().getClientRole());
        StreamLog.debug(TAG, "Audience init finish!!!!");
    }

    /**
     * Shows streams for a delayed join before the monitor reports them. Nothing happens unless
     * needMixture is true. A null or empty string, or JSON that generateByJson turns into null,
     * ends in onNoLiveInfoNotify; otherwise handlers get didAddLiveInfoSet with the parsed info
     * and a removal is queued for teardown.
     */
    private void fastPlayWithoutJoin(String liveInfo) {
        if (!needMixture) {
            StreamLog.info(TAG, "fastPlayWithoutJoin will return!");

            return;
        }
        if (!CollectionUtils.isNullOrEmpty(liveInfo)) {
            final LiveInfo fastLiveInfo = LiveInfo.generateByJson(liveInfo);
            StreamLog.info(TAG, "fastPlayWithoutJoin fastLiveInfo = [" + fastLiveInfo + "]");
            // Empties the previous fast set in place before the field is replaced; earlier events
            // handed handlers that same set object.
            cleanFastLiveInfo();
            if (fastLiveInfo == null) {
                dispatchEvent(new EventDispatch() {
                    @Override
                    public void dispatch(AudienceEventHandler handler) {
                        handler.onNoLiveInfoNotify();
                    }
                });
            } else {
                fastLiveInfos = new HashSet<LiveInfo>() {
                    {
                        add(fastLiveInfo);
                    }
                };
                // The task reads fastLiveInfos when it runs, so it withdraws whatever the field
                // holds at teardown. updateStreams cancels it by tag on the first full update.
                taskQueue.addTask(cleanFastJoinTag, new Runnable() {
                    @Override
                    public void run() {
                        dispatchEvent(new EventDispatch() {
                            @Override
                            public void dispatch(AudienceEventHandler handler) {
                                handler.didRemoveLiveInfoSet(fastLiveInfos);
                            }
                        });
                    }
                });
                dispatchEvent(new EventDispatch() {
                    @Override
                    public void dispatch(AudienceEventHandler handler) {
                        handler.didAddLiveInfoSet(fastLiveInfos);
                    }
                });
            }
        } else {
            StreamLog.info(TAG, "fastPlayWithoutJoin onNoLiveInfoNotify");
            dispatchEvent(new EventDispatch() {
                @Override
                public void dispatch(AudienceEventHandler handler) {
                    handler.onNoLiveInfoNotify();
                }
            });
        }
    }

    private void switchTransmitters(ClientRole clientRole) {
        // Becoming Anchor withdraws any fast-play infos from handlers without clearing the set;
        // other roles do nothing.
        if (clientRole == ClientRole.Anchor && !CollectionUtils.isEmpty(fastLiveInfos)) {
            StreamLog.info(TAG, "switchTransmitters didRemove fastLiveInfoSet!!");
            dispatchEvent(new EventDispatch() {
                @Override
                public void dispatch(AudienceEventHandler handler) {
                    handler.didRemoveLiveInfoSet(fastLiveInfos);
                }
            });
        }
    }

    /**
     * Starts tracking a newly joined channel: resets the announced sets, builds a StreamsMonitor
     * whose receiver turns updates into handler events, opens it and queues the matching teardown.
     * needReqAvp goes to monitor.open; onLeave passes false on a delayed join.
     */
    private void openStreamsMonitor(boolean needReqAvp) {
        liveInfos = new HashSet<>();
        cachedGroupInfos = new HashSet<>();
        // Cached copies are dropped now and again at teardown, so between channels updateByMixture
        // finds nothing to replay and returns 1.
        clearStreamInfos();
        taskQueue.addTask("Clean Old StreamInfos & GroupInfos", new Runnable() {
            @Override
            public void run() {
                clearStreamInfos();
            }
        });
        // The monitor is built from joinTime and channelInfo as onLeave just set them.
        final StreamsMonitor monitor = new StreamsMonitor(joinTime, channelInfo, new StreamsMonitor.StreamsReceiver
                () {
            // With needMixture true, type 3 groups are left out; otherwise every group passes.
            // Returns a new set and leaves src untouched.
            private Set<GroupInfo> filterGroupInfos(Set<GroupInfo> src) {
                Set<GroupInfo> out = new HashSet<>();
                for (GroupInfo groupInfo : src) {
                    boolean needDrop = needMixture && groupInfo.type == 3;
                    if (!needDrop) {
                        out.add(groupInfo);
                    }
                }
                return out;
            }

            // Copies each LiveInfo with cloned streams, so later in-place edits to the monitor's
            // objects, such as filterTranscode removing streams, never reach the cached copies.
            private Set<LiveInfo> copyLiveInfos(Collection<LiveInfo> infos) {
                Set<LiveInfo> result = new HashSet<>();
                for (LiveInfo liveInfo : infos) {
                    result.add(new LiveInfo(liveInfo.uid, liveInfo.micNo, liveInfo.source,
                            copyStreamInfos(liveInfo.streamInfoList), liveInfo.isMix));
                }
                return result;
            }

            // A StreamInfo whose clone throws is logged and left out of the copy instead of
            // failing the whole update.
            private List<StreamInfo> copyStreamInfos(List<StreamInfo> src) {
                List<StreamInfo> result = new CopyOnWriteArrayList<>();
                for (StreamInfo item : src) {
                    try {
                        result.add(item.clone());
                    } catch (Throwable t) {
                        StreamLog.info(TAG, "copyStreamInfoList failed:" + t);
                    }
                }
                return result;
            }

            private Set<GroupInfo> copyGroupInfos(Collection<GroupInfo> groupInfos) {
                Set<GroupInfo> result = new HashSet<>();
                for (GroupInfo groupInfo : groupInfos) {
                    try {
                        result.add(groupInfo.clone());
                    } catch (Throwable t) {
                        StreamLog.info(TAG, "copyGroupInfoSet failed: " + t);
                    }

                }
                return result;
            }

            // Caches copies of the inputs for updateByMixture, turning null live-info inputs into
            // empty collections first, then returns the selector's decision for the viewer infos:
            // switchToAnchorModeIfNeeded when needMixture is true, switchToAudienceModeIfNeeded
            // otherwise.
            @Override
            public boolean updateLiveInfo(boolean needVideo, List<LiveInfo> anchorLiveInfos,
                                          Set<LiveInfo> viewerLiveInfos, List<GroupInfo> anchorGroupInfos) {
                if (anchorLiveInfos == null) {
                    anchorLiveInfos = new ArrayList<>();
                }

                if (viewerLiveInfos == null) {
                    viewerLiveInfos = new HashSet<>();
                }

                AudienceManager.this.anchorLiveInfos = copyLiveInfos(anchorLiveInfos);
                AudienceManager.this.viewerLiveInfos = copyLiveInfos(viewerLiveInfos);
                AudienceManager.this.anchorGroupInfos = copyGroupInfos(anchorGroupInfos);

                if (needMixture) {
                    return streamSelector.switchToAnchorModeIfNeeded(AudienceManager.this.viewerLiveInfos);
                } else {
                    return streamSelector.switchToAudienceModeIfNeeded(AudienceManager.this.viewerLiveInfos);
                }
            }

            // Main update path, also called by updateByMixture with needVideo false. The first
            // update (needVideo true) replaces liveInfos and cachedGroupInfos without sending
            // events here; onStreamsReady dispatches them. Later updates are diffed under lock
            // into add, remove and update events.
            @Override
            public void updateStreams(boolean needVideo, Set<LiveInfo> anchorLiveInfoSet,
                                      Set<LiveInfo> viewerLiveInfoSet, Set<GroupInfo> anchorGroupInfoSet) {
                StreamLog.info(TAG, "onUpdateLiveInfo firstUpdate = [" + needVideo + "], anchorSet = ["
                        + anchorLiveInfoSet + "], viewerSet = [" + viewerLiveInfoSet + "], groupSet = ["
                        + anchorGroupInfoSet + "]");
                if (anchorLiveInfoSet == null) {
                    anchorLiveInfoSet = new HashSet<>();
                }
                if (viewerLiveInfoSet == null) {
                    viewerLiveInfoSet = new HashSet<>();
                }
                AudienceManager.this.anchorLiveInfos = copyLiveInfos(anchorLiveInfoSet);
                AudienceManager.this.viewerLiveInfos = copyLiveInfos(viewerLiveInfoSet);
                AudienceManager.this.anchorGroupInfos = copyGroupInfos(anchorGroupInfoSet);

                // Works on the original anchor set, whose LiveInfos lose their type 1 streams
                // here; the copies cached just above keep them.
                Set<LiveInfo> filtered = filterTranscode(anchorLiveInfoSet);

                if (CollectionUtils.isEmpty(filtered) && CollectionUtils.isEmpty(viewerLiveInfoSet)) {
                    // 没有任何流时，若只剩类型为 5 的分组，则一并清空
                    boolean hasRealGroupInfo = false;
                    for (GroupInfo infoNode : anchorGroupInfoSet) {
                        if (infoNode.type != 5) {
                            hasRealGroupInfo = true;
                            break;
                        }
                    }
                    // Example: no streams and groups of types 5 and 5 clear both group sets, while
                    // any group of another type keeps them all. An empty group set also ends here
                    // and is cleared.
                    if (!hasRealGroupInfo) {
                        AudienceManager.this.anchorGroupInfos.clear();
                        anchorGroupInfoSet.clear();
                    }
                }

                if (needVideo) {
                    liveInfos = needMixture ? viewerLiveInfoSet : filtered;

                    cachedGroupInfos = filterGroupInfos(anchorGroupInfoSet);
                    // The first full update has arrived, so the queued fast-info removal is
                    // cancelled; fast infos are reconciled in onStreamsReady instead.
                    taskQueue.removeTask(cleanFastJoinTag);
                } else {
                    //needMixture == true 为观众 ， false 为主播。
                    synchronized (lock) {
                        Set<LiveInfo> newLiveInfos = needMixture ? viewerLiveInfoSet : filtered;
                        // liveInfos is the old set and is rewritten in place by diffLiveInfoSets
                        // to match newLiveInfos.
                        diffLiveInfoSets(liveInfos, newLiveInfos);
                        Set<GroupInfo> filteredGroupInfoSet = filterGroupInfos(anchorGroupInfoSet);
                        diffGroupInfoSets(cachedGroupInfos, filteredGroupInfoSet);
                    }
                }
            }


            /**
             * 去掉转码的流（类型为 1），保留原本带流的 LiveInfo
             */

            Set<LiveInfo> filterTranscode(Set<LiveInfo> anchorLiveInfoSet) {
                StreamLog.info(TAG, "filterTranscode start: anchorSet = [" + anchorLiveInfoSet + "]");
                Set<LiveInfo> result = new HashSet<>();
                for (LiveInfo anchorInfo : anchorLiveInfoSet) {
                    List<StreamInfo> removedStream = new ArrayList<>();
                    for (int i = 0; i < anchorInfo.streamInfoList.size(); i++) {
                        StreamInfo node = anchorInfo.streamInfoList.get(i);
                        if (node.type == 1) {
                            removedStream.add(node);
                        }
                    }
                    // An info with an empty stream list is dropped; one with streams keeps only
                    // its non-type-1 streams, so types [1, 2] become [2] and [1] alone is kept
                    // with an empty list.
                    if (!CollectionUtils.isEmpty(anchorInfo.streamInfoList)) {
                        anchorInfo.streamInfoList.removeAll(removedStream);
                        result.add(anchorInfo);
                    }
                }

                StreamLog.info(TAG, "filterTranscode end: anchorSet = [" + result + "]");
                return result;
            }

            @Override
            public void updateAvpInfo(boolean needVideo, Map<Long, Map<Short, Long>> avpInfo) {
                // Stored first so onStreamsReady can replay it. The first update (needVideo true)
                // dispatches nothing here; later ones give handlers a shallow copy of the map.
                metaData = avpInfo;

                if (needVideo) {
                    return;
                }

                dispatchEvent(new EventDispatch() {
                    @Override
                    public void dispatch(AudienceEventHandler handler) {
                        handler.onUpdateMetaData(new HashMap<>(avpInfo));

                    }
                });

            }

            @Override
            public void updateCmcSet(boolean needVideo, Set<TransConfig> items) {
                DiffResult diff = DiffEvaluator.diff(transConfigs,
                        items);

                // Only additions and removals count. When neither is reported, the stored set
                // stays and handlers are not told; otherwise handlers get a copy of the new set.
                if (CollectionUtils.isEmpty((Collection) diff.removed)
                        && CollectionUtils.isEmpty((Collection) diff.added)) {
                    return;
                }

                transConfigs = items;

                dispatchEvent(new EventDispatch() {
                    @Override
                    public void dispatch(AudienceEventHandler handler) {
                        handler.onTransConfigNotify(new HashSet<>(transConfigs));
                    }
                });

            }
        });

        StreamLog.info(TAG, "StreamsMonitor open hash:" + hashCode());

        // Stored before open so onStartupFailed sees a non-null monitor when it decides on a
        // retry.
        streamsMonitor = monitor;

        monitorOpen(streamsMonitor, needReqAvp);

        // Runs on the next onLeave or onDisconnect: withdraws a copy of each announced set,
        // empties those sets, then closes the monitor the field holds at that moment and nulls it.
        taskQueue.addTask("teardownStreamsMonitor", new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (CollectionUtils.isEmpty(liveInfos)) {
                        liveInfos = new HashSet<>();
                    }
                    final Set<LiveInfo> removedLiveInfos = new HashSet<>(liveInfos);
                    if (!CollectionUtils.isEmpty(removedLiveInfos)) {
                        StreamLog.info(TAG, "StreamsMonitor close removeLiveInfo:" + hashCode());

                        dispatchEvent(new EventDispatch() {
                            @Override
                            public void dispatch(AudienceEventHandler handler) {
                                handler.didRemoveLiveInfoSet(removedLiveInfos);

                            }
                        });
                        liveInfos.clear();
                    }

                    if (CollectionUtils.isEmpty(cachedGroupInfos)) {
                        cachedGroupInfos = new HashSet<>();
                    }
                    final Set<GroupInfo> removedGroupInfos = new HashSet<>(cachedGroupInfos);
                    if (!CollectionUtils.isEmpty(removedGroupInfos)) {
                        StreamLog.info(TAG, "StreamsMonitor close removeGroupInfo:" + hashCode());

                        dispatchEvent(new EventDispatch() {
                            @Override
                            public void dispatch(AudienceEventHandler handler) {
                                handler.didRemoveGroupInfoSet(removedGroupInfos);
                            }
                        });
                        cachedGroupInfos.clear();
                    }


                }
                // Reads the field, not the local monitor. onLeave runs this before
                // openStreamsMonitor replaces the field, so it closes the previous channel's
                // monitor.
                if (streamsMonitor != null) {
                    streamsMonitor.close();
                    streamsMonitor = null;
                }
            }
        });
    }

    /**
     * Opens the monitor. On success it sends metadata, group infos and live infos to handlers. A
     * SvcUnReady failure while not Idle with a monitor set marks needRetryRequest for the
     * service-ready listener. A null monitor is only logged.
     */
    void monitorOpen(final StreamsMonitor monitor, final boolean needReqAvp) {
        if (monitor == null) {
            StreamLog.info(TAG, "monitorOpen" + " monitor = [" + monitor + "], needReqAvp = [" + needReqAvp + "]");
            return;
        }
        monitor.open(needReqAvp, new StreamsMonitor.StartupCallback() {

            @Override
            public void onStreamsReady() {
                StreamLog.info("YLK", "onStreamsMonitorOpenSuccess");
                needRetryRequest = false;
                // Snapshot taken now; handlers get a copy, or an empty map when no avp data has
                // arrived yet.
                final Map<Long, Map<Short, Long>> openMetaData = metaData;
                // True only for a delayed join whose fast infos are still non-empty at this point.
                final boolean diffFast = channelInfo != null && channelInfo.delayJoin
                        && !CollectionUtils.isEmpty(fastLiveInfos);
                dispatchEvent(new EventDispatch() {
                    @Override
                    public void dispatch(AudienceEventHandler handler) {
                        handler.onUpdateMetaData(openMetaData == null ? new HashMap<Long, Map<Short, Long>>()
                                : new HashMap<Long, Map<Short, Long>>(openMetaData));
                        handler.didAddGroupInfoSet(new HashSet<>(cachedGroupInfos));
                        // On a delayed join whose fast infos were announced, those infos are
                        // diffed into liveInfos once, after this dispatch. Handlers then see
                        // removals, additions and updates relative to fast play rather than a
                        // second add, after which the fast set is emptied.
                        if (!diffFast) {
                            if (!CollectionUtils.isEmpty(liveInfos)) {
                                StreamLog.info(TAG, "onStreamsMonitorOpenSuccess didAddLiveInfoSet=" + " [" + liveInfos + "]");

                                // Handlers get the liveInfos set object itself here, not a copy.
                                handler.didAddLiveInfoSet(liveInfos);
                            } else {
                                handler.onNoLiveInfoNotify();

                            }
                        }
                    }
                });
                if (diffFast) {
                    StreamLog.info(TAG, "onStreamsMonitorOpenSuccess didUpdateLiveInfoSet fromSet=" +
                            fastLiveInfos + ", toSet=" + liveInfos);
                    // Diffing into fastLiveInfos rewrites it to match liveInfos, and sends
                    // onNoLiveInfoNotify if liveInfos is empty; cleanFastLiveInfo then empties it.
                    diffLiveInfoSets(fastLiveInfos, liveInfos);
                    cleanFastLiveInfo();
                }
            }

            @Override
            public void onStartupFailed(Service.LaunchFailure failure, String reason) {
                StreamLog.error(TAG, "onStreamsMonitorOpenFailed: " + failure + ",state:" + YLKLive.getInstance().getState() + ",streamsMonitor:" + streamsMonitor);
                // Other failures, an Idle state or a missing monitor leave needRetryRequest
                // unchanged, so no retry follows from this call.
                if (!YLKLive.getInstance().getState().equals(YLKLive.State.Idle) && streamsMonitor != null
                        && failure.equals(Service.LaunchFailure.SvcUnReady)) {
                    needRetryRequest = true;
                }
            }
        });
    }

    /**
     * Creates the listener once and reuses it on later calls. It accepts every message and
     * forwards the known codes to handlers, casting message.obj to the matching info type; other
     * codes are ignored.
     */
    private void registerPlayerMessage() {
        if (playerMessageListener == null) {
            playerMessageListener = new PlayerMessageCenter.MessageListener() {
                @Override
                public boolean shouldHandle(PlayerMessage message) {
                    return true;
                }

                @Override
                public void handleMessage(final PlayerMessage message) {
                    // Codes: 402 FLV HTTP status, 400 net link info, 404 audio render volume, 403
                    // viewer loss, 406 audio stream status, 500 switch-system toggle.
                    switch (message.what) {
                        case 402:
                            StreamLog.info(TAG, "onFlvHttpStatusNotify called");
                            dispatchEvent(new EventDispatch() {
                                @Override
                                public void dispatch(AudienceEventHandler handler) {
                                    handler.onFlvHttpStatusNotify((PlayerInfos.FlvHttpStatusInfo) message.obj);
                                }
                            });
                            break;
                        case 400:
                            StreamLog.info(TAG, "onVideoLinkInfoNotity called");
                            dispatchEvent(new EventDispatch() {
                                @Override
                                public void dispatch(AudienceEventHandler handler) {
                                    handler.onNetLinkInfoNotify((PlayerInfos.VideoLinkInfo) message.obj);
                                }
                            });
                            break;
                        case 404:
                            dispatchEvent(new EventDispatch() {
                                @Override
                                public void dispatch(AudienceEventHandler handler) {
                                    handler.onAudioRenderVolume((PlayerInfos.AudioRenderVolumeInfo) message.obj);
                                }
                            });
                            break;
                        case 403:
                            StreamLog.info(TAG, "onVideoViewerLossNotifyInfo:" + message.obj);
                            dispatchEvent(new EventDispatch() {
                                @Override
                                public void dispatch(AudienceEventHandler handler) {
                                    handler.onVideoViewerLossNotifyInfo((PlayerInfos.VideoViewLossNotifyInfo) message.obj);
                                }
                            });
                            break;
                        case 406:
                            StreamLog.info(TAG, "onLiveAudioStreamStatus:" + message.obj);
                            dispatchEvent(new EventDispatch() {
                                @Override
                                public void dispatch(AudienceEventHandler handler) {
                                    handler.onAudioStreamStatusInfo((PlayerInfos.LiveAudioStreamStatusInfo) message.obj);
                                }
                            });
                            break;
                        case 500:
                            dispatchEvent(new EventDispatch() {
                                @Override
                                public void dispatch(AudienceEventHandler handler) {
                                    handler.shouldSwitchSystem((PlayerInfos.ToggleInfo) message.obj);
                                }
                            });
                    }
                }
            };
        }
        PlayerMessageCenter.INSTANCE.register(playerMessageListener);

    }

    /**
     * Unregisters the same listener instance that registerPlayerMessage created.
     */
    private void unregisterPlayerMessage() {
        PlayerMessageCenter.INSTANCE.unRegister(playerMessageListener);
    }

    /**
     * Copies of the monitor's last inputs, made in updateLiveInfo and updateStreams;
     * updateByMixture replays them and clearStreamInfos nulls them.
     */
    private Set<LiveInfo> anchorLiveInfos;
    private Set<LiveInfo> viewerLiveInfos;
    private Set<GroupInfo> anchorGroupInfos;

    /**
     * 直播间管理相关
     */
    @Override
    public void onJoin(Channel2 channel) {
        // Posts channel status 0 with the channel's top string and the current time.
        MessageBus.Companion.post(new ChannelStatusEvent(0, channel.topStr, System.currentTimeMillis()));

    }

    /**
     * Starts audience work for the given channel and ignores null. Queued tasks from the previous
     * channel run first, so its infos are withdrawn and its monitor closed before a new one opens.
     * Posts channel status 1.
     */
    @Override
    public void onLeave(Channel2 channel) {
        StreamLog.info(TAG, "onJoinSuccess channel:" + channel + ",hash:" + hashCode());
        if (channel == null) {
            return;
        }
        streamSelector.onJoinSuccess();

        this.channelInfo = channel;
        joinTime = YLKLive.getInstance().getUid();
        MessageBus.Companion.post(new ChannelStatusEvent(1,
                channel.topStr, System.currentTimeMillis()));
        taskQueue.runTasks(null);
        // Runs after runTasks so a pending fast-info removal still sees the old contents.
        cleanFastLiveInfo();

        boolean needReqAvp = true;
        // A delayed join shows fast infos from the channel JSON at once and opens the monitor
        // without the avp request.
        if (channel.delayJoin) {
            needReqAvp = false;
            fastPlayWithoutJoin(YLKLive.getInstance().getChannelJson());
        }
        openStreamsMonitor(needReqAvp);
    }

    /**
     * Posts channel status -1, with "0" as the top string when no channel is held.
     */
    @Override
    public void onError(int errCode, String desc) {
        Channel2 channel = channelInfo;
        String topStr = channel != null ? channel.topStr : "0";
        MessageBus.Companion.post(new ChannelStatusEvent(-1,
                topStr, System.currentTimeMillis()));
    }

    /**
     * Clears per-channel state, notifies the stream selector and line repository, zeroes the
     * context's last join and leave times, and runs queued teardown. Fast infos are only logged
     * here.
     */
    @Override
    public void onDisconnect() {

        joinTime = 0;
        channelInfo = null;
        needRetryRequest = false;
        StreamLineRepo.INSTANCE.clear();
        streamSelector.onLeave();
        LiveSdkContext.getInstance().lastJoinTime = 0;
        LiveSdkContext.getInstance().lastLeaveTime = 0;
        StreamLog.info(TAG, "Audience onLeave hash:" + hashCode());
        taskQueue.runTasks(null);
        StreamLog.info(TAG, "Audience onLeave fastLiveInfoSet:" + fastLiveInfos);
    }

    public MediaConfigs getStreamSettings() {
        return LiveSdkContext.getInstance().getMediaConfig();
    }

    /**
     * Clears in place, so anyone holding the set object sees it emptied; a null field is skipped.
     */
    private void cleanFastLiveInfo() {
        StreamLog.info(TAG, "cleanFastLiveInfo called");
        if (fastLiveInfos != null)
            fastLiveInfos.clear();
    }

    public void setEnabled(boolean enable) {
    }

    public void cancelEnableFastAccess() {
        Log.d(TAG, "cancelEnableFastAccess called");
    }

    /**
     * Nulls all three cached copies; updateByMixture treats all-null as nothing to replay.
     */
    private void clearStreamInfos() {
        anchorLiveInfos = null;
        viewerLiveInfos = null;
        anchorGroupInfos = null;
    }

    /**
     * Replays the cached copies through the monitor's listener so the current needMixture
     * filtering yields events. Returns 1 when all copies are null or there is no monitor or
     * listener, and 0 after a replay.
     */
    private int updateByMixture() {

        StreamLog.info(TAG, "updateByMixture called");

        if (anchorLiveInfos == null && viewerLiveInfos == null && anchorGroupInfos == null) {
            StreamLog.info(TAG, "updateByMixture called, data is null do nothing");
            return 1;
        }

        // 复用 StreamsMonitor 的更新逻辑
        if (streamsMonitor == null || streamsMonitor.listener == null) {
            return 1;
        }
        // needVideo false sends the data down the diff path, so handlers get add, remove and
        // update events rather than a silent replacement.
        streamsMonitor.listener.updateStreams(false, anchorLiveInfos, viewerLiveInfos, anchorGroupInfos);
        return 0;
    }

    private static class InstanceHolder {
        private static final AudienceManager instance = new AudienceManager();
    }

    /**
     * Set by onStartupFailed, cleared by onStreamsReady and onDisconnect, read by the
     * service-ready listener; volatile so each callback sees the latest write.
     */
    private volatile boolean needRetryRequest = false;


    /**
     * Turns the change from oldSet to newSet into events: removed first, then added, then updated
     * infos, and onNoLiveInfoNotify when the result is empty. oldSet is rewritten in place to hold
     * newSet's elements, so callers pass the field set they want updated.
     */
    private void diffLiveInfoSets(Set<LiveInfo> oldSet, Set<LiveInfo> newSet) {
        final DiffResult diffRet =
                DiffEvaluator.diffBy(oldSet, newSet, new DiffEvaluator.Matcher() {

                    @Override
                    public boolean accept(Object l, Object r) {
                        StreamLog.infoFormatted(TAG, "liveInfoSetDiffEval > accept l: %s, accept r: %s", l, r);
                        // LiveInfos are matched across the two sets by hashCode alone.
                        boolean ret = l.hashCode() == r.hashCode();
                        return ret;
                    }

                });
        StreamLog.info(TAG, "liveInfoSetDiffEval > NEW:" + newSet + "\nliveInfoSetDiffEval > remove:" + diffRet
                .removed + "\nliveInfoSetDiffEval > update:" + diffRet.updated + "\nliveInfoSetDiffEval > add:" +
                diffRet.added + "\nliveInfoSetDiffEval > OLD:" + oldSet + " ");


        //remove
        if (CollectionUtils.sizeOf((Collection) diffRet.removed) > 0) {

            dispatchEvent(new EventDispatch() {
                @Override
                public void dispatch(AudienceEventHandler handler) {
                    handler.didRemoveLiveInfoSet(new HashSet((Collection) diffRet.removed));
                }
            });

        }
        //add
        if (CollectionUtils.sizeOf((Collection) diffRet.added) > 0) {

            dispatchEvent(new EventDispatch() {
                @Override
                public void dispatch(AudienceEventHandler handler) {
                    handler.didAddLiveInfoSet(new HashSet((Collection) diffRet.added));
                }
            });

        }

        if (CollectionUtils.sizeOf((Collection) diffRet.updated) > 0) {
            StreamLog.infoFormatted(TAG, "UpdateLiveInfoSetDiffEval > OLD: %s, \n NEW: %s", diffRet.updated, newSet);
            final UpdateResult innerDiff =
                    DiffEvaluator.diffUpdates((Set) diffRet.updated, newSet, new DiffEvaluator.Matcher() {

                        @Override
                        public boolean accept(Object l, Object r) {
                            LiveInfo leftInfo = (LiveInfo) l;
                            LiveInfo rightInfo = (LiveInfo) r;
                            // A matched pair with a different stream count counts as updated at
                            // once; e.g. 2 streams against 3 returns true without the per-stream
                            // check.
                            boolean ret = CollectionUtils.sizeOf(leftInfo.streamInfoList) != CollectionUtils.sizeOf(rightInfo
                                    .streamInfoList);

                            if (ret) {
                                return true;
                            }

                            // 比较新增的流和减少的流在不在
                            ret = false;
                            final DiffResult streamDiffRet = DiffEvaluator.diffBy(new HashSet<>(leftInfo
                                    .streamInfoList), new HashSet<>(rightInfo.streamInfoList), new DiffEvaluator.Matcher() {
                                @Override
                                public boolean accept(Object l, Object r) {

                                    StreamInfo item1 = (StreamInfo) l;
                                    StreamInfo item2 = (StreamInfo) r;
                                    StreamLog.info(TAG, "liveInfoSetDiffEval" + " accept old = ["
                                            + l + "]" + ", \n new = [" + r + "]");

                                    boolean equal1 = item1.equals(item2);

                                    boolean equal2 = (item1.video != null && item2.video != null)
                                            && item1.video.width == item2.video.width
                                            && item1.video.height == item2.video.height
                                            && item1.video.codeRate == item2.video.codeRate;

                                    boolean equal3 = (item1.video != null && item2.video != null)
                                            && item1.video.mixLayout != null && item2.video.mixLayout != null
                                            && item1.video.mixLayout.equals(item2.video.mixLayout);

                                    boolean equal4 = (item1.video != null && item2.video != null)
                                            && item1.video.videoGearInfo != null && item2.video.videoGearInfo != null
                                            && item1.video.videoGearInfo.gear == item2.video.videoGearInfo.gear
                                            && item1.video.videoGearInfo.seq == item2.video.videoGearInfo.seq
                                            && CollectionUtils.isEqual(item1.video.videoGearInfo.name,
                                            item2.video.videoGearInfo.name);

                                    // All four checks must hold. The last three also need video on
                                    // both sides, plus mix layout or gear info on both, to be
                                    // true.
                                    boolean result = equal1 & true & equal2 & equal3 & equal4;

                                    if (item1.type == 2 && item2.type == 2) {
                                        // 两边都是类型 2 的流时，还要比较 stage 是否一致
                                        if (item1.video != null && item2.video != null) {
                                            equal3 = !CollectionUtils.isNullOrEmpty(item1.video.stage)
                                                    && !CollectionUtils.isNullOrEmpty(item2.video.stage) && item1.video.stage
                                                    .equals(item2.video.stage);
                                            result &= equal3;
                                        }

                                        if (item1.video == null && item1.audio != null && item2.video == null &&
                                                item2.audio != null) {
                                            equal3 = !CollectionUtils.isNullOrEmpty(item1.audio.stage)
                                                    && !CollectionUtils.isNullOrEmpty(item2.audio.stage) && item1.audio.stage
                                                    .equals(item2.audio.stage);
                                            result &= equal3;
                                        }

                                    }
                                    return result;
                                }
                            });


                            // The pair counts as updated when the stream-level diff reports any
                            // removed or added stream.
                            int count = CollectionUtils.sizeOf((Collection) streamDiffRet.removed)
                                    + CollectionUtils.sizeOf((Collection) streamDiffRet.added);
                            ret = count > 0;

                            return ret;
                        }
                    });

            StreamLog.info(TAG, "liveInfoSetDiffEval Update from:" + innerDiff.from + " ---> to:" + innerDiff.to);

            dispatchEvent(new EventDispatch() {
                @Override
                public void dispatch(AudienceEventHandler handler) {
                    // The update event is sent only when diffUpdates gave both a non-empty from
                    // and to; handlers get copies of each.
                    if (!CollectionUtils.isEmpty((Collection) innerDiff.from)
                            && !CollectionUtils.isEmpty((Collection) innerDiff.to)) {
                        handler.didUpdateLiveInfoSet(new HashSet((Collection) innerDiff.from),
                                new HashSet((Collection) innerDiff.to));
                    }

                }
            });

        }


        //clear old.
        oldSet.clear();
        //retain new
        if (!CollectionUtils.isEmpty(newSet)) {
            // Keeps the same set object, so the field passed as oldSet now mirrors newSet.
            oldSet.addAll(newSet);
        }

        //empty info detect.
        if (CollectionUtils.isEmpty(oldSet)) {
            // Fires whenever the rewritten set is empty, including when both sets were empty to
            // begin with.
            dispatchEvent(new EventDispatch() {
                @Override
                public void dispatch(AudienceEventHandler handler) {
                    handler.onNoLiveInfoNotify();
                }
            });
        }
    }

    /**
     * Applies removals, then additions, from the default diff to oldSet in place, sending one
     * event per non-empty side. Only removed and added are handled, and oldSet must be a mutable
     * set.
     */
    private void diffGroupInfoSets(Set<GroupInfo> oldSet, Set<GroupInfo> newSet) {
        final DiffResult diffRet =
                DiffEvaluator.diff(oldSet, newSet);

        if (CollectionUtils.sizeOf((Collection) diffRet.removed) > 0) {
            // Removing before dispatch means handlers already see cachedGroupInfos without these
            // groups when the event arrives.
            oldSet.removeAll((Collection) diffRet.removed);
            StreamLog.info(TAG, "groupInfoSetDiffEval remove:" + diffRet.removed);
            dispatchEvent(new EventDispatch() {
                @Override
                public void dispatch(AudienceEventHandler handler) {
                    handler.didRemoveGroupInfoSet(new HashSet((Collection) diffRet.removed));
                }
            });

        }
        if (CollectionUtils.sizeOf((Collection) diffRet.added) > 0) {
            oldSet.addAll((Collection) diffRet.added);
            StreamLog.info(TAG, "groupInfoSetDiffEval add:" + diffRet.added);
            dispatchEvent(new EventDispatch() {
                @Override
                public void dispatch(AudienceEventHandler handler) {
                    handler.didAddGroupInfoSet(new HashSet((Collection) diffRet.added));
                }
            });
        }
    }

    /**
     * Runs the callback for every registered handler while holding the list's lock, so add and
     * remove calls from other threads wait until the dispatch ends.
     */
    private void dispatchEvent(EventDispatch dispatch) {
        synchronized (eventHandlers) {
            for (AudienceEventHandler handler : eventHandlers) {
                dispatch.dispatch(handler);
            }
        }
    }
}
