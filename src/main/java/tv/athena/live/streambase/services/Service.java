/*
 * Sends request operations over the proto service channel and routes replies and server pushes
 * back to callers. A launch takes a fresh request id and then runs on a pool thread. That thread
 * waits for the ready state, stores a pending job, encodes and sends the packet, and posts a
 * timeout on the main looper. Replies from the watcher registered in the constructor are matched
 * to the pending job by request id, or by op id for the sub-app service type, and whichever of
 * reply and timeout takes the job first handles it. Packets without a request uri go to broadcast
 * listeners keyed by type, max and min.
 */
package tv.athena.live.streambase.services;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.yyproto.api.BulliteMessages;
import com.yyproto.api.ProtoManager;
import com.yyproto.api.SvcRequests;
import com.yyproto.base.ProtoEvent;
import com.yyproto.base.ProtoListener;
import com.yyproto.utils.CollectionUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tv.athena.live.streambase.LiveSdkContext;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.thread.ThreadDispatcher;
import tv.athena.live.streambase.thread.MainThreadExecutor;
import tv.athena.live.streambase.device.DelayedTaskQueue;
import tv.athena.live.streambase.device.CidUtil;
import tv.athena.live.streambase.utils.Triple;
import tv.athena.live.streambase.model.Channel2;
import tv.athena.live.streambase.services.option.RetryOption;
import tv.athena.live.streambase.services.option.TimeoutOption;
import tv.athena.live.streambase.services.option.ServiceOption;
import tv.athena.live.streambase.services.core.UnpackException;
import tv.athena.live.streambase.services.core.PacketCodec;
import tv.athena.live.streambase.services.core.OutgoingPacket;
import tv.athena.live.streambase.services.core.IncomingPacket;

/**
 * 业务直接通讯类
 * <p>
 * 所有 request 类型的入口
 */
public class Service {
    private static final String TAG = "Service";

    /**
     * Describes one request: getType selects the service type and getMax and getMin the command
     * pair. getParams supplies the channel whose ids become uid and sid, encodeTo writes the body,
     * and decodeFrom reads the reply before onSuccess runs.
     */
    public interface Operation extends ServiceKey {
        Channel2 getParams();
        PackType getPackType();
        void encodeTo(OutgoingPacket packet);
        /**
         * min is the submajor decoded from the reply, or -1 when the reply came through the
         * sub-app path.
         */
        void decodeFrom(int min, IncomingPacket packet);

        /**
         * Jsonp makes handleResponse wrap the reply in JsonpResponse, whose popString returns the
         * rest of the body as one UTF-8 string.
         */
        enum PackType {
            Normal,
            Jsonp       // 需要自己再对结果进行JSON.parse
        }
    }

    /**
     * 需要关联业务标识的请求,可获取opId,
     */
    public interface IdentifiedOperation extends Operation {
        /**
         * Stored against the request id at launch, so a sub-app reply carrying this op id can be
         * matched back to its pending job.
         */
        int getOpId();
    }

    /**
     * Receives server pushes that carry no request uri. Its type, max and min are compared with
     * the push's service type, major and submajor.
     */
    public interface BroadcastListener extends ServiceKey {
        void onResponse(IncomingPacket pack);
    }

    /**
     * The type, max and min triple that routes requests and, joined into a string, keys broadcast
     * listeners.
     */
    interface ServiceKey {
        int getType();
        int getMax();
        int getMin();
    }

    /**
     * Every method defaults to a no-op. onStarted runs on the pool thread while the pending-jobs
     * lock is held. onSuccess runs on the dispatcher or on the receiving thread. Depending on the
     * cause, onFailure may run on the pool thread, the main looper or the response path.
     */
    public abstract static class LaunchCallback {
        public void onStarted(int requestId) {

        }

        public void onSuccess(int requestId, int minor, IncomingPacket pack) {
        }

        public void onFailure(LaunchFailure fail, String message) {
        }
    }

    /**
     * SvcUnReady comes from the ready wait in the launch task. RequestTimeout comes from the
     * timeout job once it no longer retries. ResponseError comes from decode or callback failures
     * in handleResponse.
     */
    public enum LaunchFailure {
        RequestTimeout,
        ResponseError,
        SvcUnReady
    }

    /**
     * Timeout jobs are posted here, so timeout handling and the failure callback it may raise run
     * on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the action that revokes the proto watcher, and dispose clears this queue.
     */
    private final DelayedTaskQueue logger = new DelayedTaskQueue(getClass().getSimpleName());

    /**
     * Maps request id to operation, option and callback from sendRequest until a reply or the
     * timeout removes the entry. All access is synchronized on this array.
     */
    private final PendingJobArray pendingJobs = new PendingJobArray();
    /**
     * Keyed by the type|max|min string from listenerKey. Each list keeps registration order and
     * may hold the same listener more than once.
     */
    private final Map<String, List<BroadcastListener>> broadcastListeners = new HashMap<>();
    /**
     * By default, response handling runs on the main thread; setDispatcher replaces this.
     */
    private ThreadDispatcher dispatcher = new ThreadDispatcher() {
        @Override
        public void dispatch(Runnable runnable) {
            MainThreadExecutor.runOnMainThread(runnable);
        }
    };
    /**
     * Read when a launch builds its RetryOption, and again when a task with a null option runs. A
     * change therefore reaches only launches that have not yet reached that step.
     */
    private int timeoutMs = 5000;

    /**
     * Used whenever a launch passes a null callback, so later steps never test the callback for
     * null.
     */
    private final LaunchCallback defaultCallback = new LaunchCallback() {};

    /**
     * SparseArray access here is guarded by a lock on the map itself.
     */
    private final SparseArray<Integer> opIdMap = new SparseArray<>();          // reqId,opId

    private ExecutorService extraExecutor;

    /**
     * Starts at the low 16 bits of the clock in milliseconds, so in 0 to 65535. For example, a
     * clock ending in 0x1F4A0 gives 0xF4A0, which is 62624.
     */
    private static AtomicInteger requestIdCounter = new AtomicInteger((int) (System.currentTimeMillis() & 0xffffL));

    // 服务进入就绪状态时释放
    private static Semaphore readySignal = new Semaphore(0);
    /**
     * Last state reported by a state event, and only the value 2 counts as ready. It is static and
     * volatile so pool threads see writes from the watcher thread. Together with the static
     * readySignal it gates every launch task.
     */
    private static volatile int svcState = 0;

    /**
     * True only for the single max/min pair from ServiceConfig; handleResponse then runs the reply
     * on the receiving thread instead of the dispatcher.
     */
    private static boolean isWorkThread(Operation operation) {
        return (operation != null) && ((operation.getMax() == ServiceConfig.WORK_THREAD_MAX) && (operation.getMin() == ServiceConfig.WORK_THREAD_MIN));
    }

    /**
     * 设置外部的线程池
     */
    public void setExtraExecutor(ExecutorService extraExecutor) {
        // getOrCreateExecutor returns whatever this field holds and builds the default pool only
        // when it is null. An executor set here is therefore used by every later launch.
        StreamLog.info(TAG, "setExtraExecutor() called with: extraExecutor = [" + extraExecutor + "]");
        this.extraExecutor = extraExecutor;
    }

    private final int poolMin = 3;
    private final int poolMax = 3;

    /**
     * The default pool has 3 threads and an unbounded queue, so queued launches wait in order and
     * none is dropped.
     */
    synchronized ExecutorService getOrCreateExecutor() {
        // Synchronized so two first launches at once build only one pool. Core and maximum size
        // are both 3, so the zero keep-alive never applies.
        if (null == extraExecutor) {
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(poolMin,
                    poolMax,
                    0L,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory("Ylk"),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
            extraExecutor = threadPoolExecutor;
        }

        return extraExecutor;
    }

    /**
     * Created on first call through the holder class, and creation also registers the proto
     * watcher.
     */
    public static Service getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Service setDispatcher(ThreadDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        return this;
    }

    public Service setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public void launch(Operation operation) {
        // The null callback is replaced inside the task by the no-op default.
        launchWithCallback(operation, null);
    }

    public void launchWithCallback(Operation operation, LaunchCallback callback) {
        // Each launch gets a new RetryOption built with the current timeoutMs. Retries from
        // scheduleTimeout pass this same object on.
        ServiceOption timeout = new RetryOption(3, this.timeoutMs);
        launchWithPolicy(operation, callback, timeout);
    }

    public void launchWithPolicy(Operation operation, LaunchCallback callback, ServiceOption timeout) {
        // The id is taken on the calling thread, so it is fixed before the task is queued.
        int requestId = nextRequestId();

        Runnable runnable = createLaunchTask(requestId, operation, callback, timeout);

        getOrCreateExecutor().submit(runnable);
    }

    public void launchIdentified(IdentifiedOperation operation) {
        ServiceOption timeout = new RetryOption(3, this.timeoutMs);
        // Passes a null callback, so replies reach only the no-op default.
        launchIdentifiedWithPolicy(operation, null, timeout);
    }

    public void launchIdentifiedWithPolicy(IdentifiedOperation operation, LaunchCallback callback, ServiceOption timeout) {
        int requestId = nextRequestId();
        // Recorded before the task is queued, so the entry exists before any packet is sent.
        // releaseOpId or the timeout job removes it.
        synchronized (opIdMap) {
            opIdMap.put(requestId, operation.getOpId());
        }

        Runnable runnable = createLaunchTask(requestId, operation, callback, timeout);
        getOrCreateExecutor().submit(runnable);
    }

    private Runnable createLaunchTask(final int requestId,
                                      final Operation operation,
                                      final LaunchCallback callback,
                                      final ServiceOption timeout) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Null callback and null option are resolved here, and the fallback TimeoutOption
                // reads timeoutMs at run time.
                final LaunchCallback targetCallback = (callback != null) ? callback : defaultCallback;
                final ServiceOption targetOption = (timeout != null) ? timeout : new TimeoutOption(timeoutMs);

                try {
                    StreamLog.info(TAG, "Service launch op: type=" + operation.getType() + ",max=" + operation.getMax() + ",min=" + operation.getMin());
                    // Waits only when not ready, using up to three tryAcquire calls of 2000 ms. A
                    // launch can therefore block its pool thread for about 6 s before failing.
                    if (!Service.isServiceReady()) {
                        boolean granted = false;
                        AtomicInteger attempts = new AtomicInteger(0);
                        int maxTryN = 3;
                        // attempts values 0, 1 and 2 pass the check, so the loop runs at most
                        // three times and stops early once a permit is granted.
                        while (attempts.getAndIncrement() < maxTryN && !granted) {
                            granted = readySignal.tryAcquire(2000, TimeUnit.MILLISECONDS);
                        }

                        // A caller that got no permit still proceeds if the state became ready
                        // meanwhile. One ready event releases a permit for each launch waiting
                        // at that moment.
                        if (!granted && !Service.isServiceReady()) {
                            throw new Exception("Launch service State permission false!! type=" + operation.getType() + ",max=" + operation.getMax() + ",min=" + operation.getMin());
                        }
                    }

                } catch (Throwable e) {
                    // Also catches an interrupt during the wait and exceptions from the
                    // operation's getters in the log line. In every case the callback gets
                    // SvcUnReady and nothing is sent.
                    StreamLog.error(TAG, "Launch Throwable:" + e);
                    // Drops any pending job under this id; on this path sendRequest has not stored
                    // one yet.
                    takePending(requestId);
                    targetCallback.onFailure(Service.LaunchFailure.SvcUnReady, "SvcUnReady Exception, Request be cancel");
                    return;
                }

                // Sending comes before posting the timeout, so the pending entry already exists
                // when the timeout job looks for it.
                sendRequest(requestId, operation, targetOption, targetCallback);
                scheduleTimeout(requestId, operation, targetCallback, targetOption);
            }
        };
        return runnable;
    }

    public void registerListener(BroadcastListener listener) {
        synchronized (broadcastListeners) {
            // For a listener with type 7, max 100 and min 2, the key is 7|100|2.
            String broadcastId = listenerKey(listener);
            StreamLog.info(TAG, "register broadcastID:" + broadcastId + "," + broadcastListeners.get(broadcastId));
            List<BroadcastListener> list = broadcastListeners.get(broadcastId);
            if (list == null) {
                list = new ArrayList<>();
                broadcastListeners.put(broadcastId, list);
            }

            // There is no duplicate check, so a listener added twice receives each push twice.
            list.add(listener);
        }
    }

    public void unregisterListener(BroadcastListener listener) {
        synchronized (broadcastListeners) {
            String broadcastId = listenerKey(listener);

            List<BroadcastListener> list = broadcastListeners.get(listenerKey(listener));
            if (list == null) {
                return;
            }
            // Removes one occurrence, so a listener registered twice needs two calls. A list left
            // empty is then dropped from the map.
            list.remove(listener);

            if (CollectionUtils.isEmpty(list)) {
                broadcastListeners.remove(broadcastId);
            }
        }
    }

    private Service() {
        // Watches the proto service for state and data events for the lifetime of the singleton.
        setupWatcher();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // dispose only clears the task queue that holds the revoke action.
        dispose();
    }

    private void dispose() {
        logger.clear(null);
    }

    private void scheduleTimeout(final int requestId,
                                 final Operation operation,
                                 final LaunchCallback callback,
                                 final ServiceOption timeout) {
        Runnable job = new Runnable() {
            @Override
            public void run() {
                // Returns null when a reply already took the job, so a late timeout does nothing.
                // The posted job is never cancelled and relies on this check.
                PendingJob pending = takePending(requestId);
                if (pending == null) {
                    return;
                }
                // The op id mapping is dropped before any retry, because the retry records it
                // again under its new request id.
                synchronized (opIdMap) {
                    opIdMap.remove(requestId);
                }

                // The same option object is passed to the relaunch, so whatever it tracks carries
                // across attempts. A retry gets a new request id and waits for readiness again on
                // the pool.
                if (pending.second.canRetry()) {
                    StreamLog.info(TAG, "Service Timeout! Operation will retry: " + operation.getClass().getSimpleName()
                            + ",max=" + operation.getMax() + ",min=" + operation.getMin());
                    if (operation instanceof IdentifiedOperation) {
                        launchIdentifiedWithPolicy((IdentifiedOperation) operation, callback, timeout);
                    } else {
                        launchWithPolicy(operation, callback, timeout);
                    }
                } else {
                    StreamLog.error(TAG, "Service Timeout! Operation discard: " + operation.getClass().getSimpleName()
                            + ",max=" + operation.getMax() + ",min=" + operation.getMin());
                    LaunchFailure fail = LaunchFailure.RequestTimeout;
                    String message = "Service Timeout: " + operation.getClass().getSimpleName();
                    // Runs on the main looper thread.
                    callback.onFailure(fail, message);
                }
            }
        };
        // The delay is whatever the option reports, counted from just after the request was sent.
        mainHandler.postDelayed(job, timeout.getTimeoutMs());
    }

    private String listenerKey(BroadcastListener operation) {
        // %s on boxed ints yields plain digits, so this key matches tripleKey for the same
        // numbers.
        String key = String.format(Locale.getDefault(), "%s|%s|%s", operation.getType(), operation.getMax(), operation.getMin());
        return key;
    }

    private String tripleKey(int major, int sub, int minor) {
        String key = String.format(Locale.getDefault(), "%s|%s|%s", major, sub, minor);
        // Called with the push's service type, major and submajor, which line up with a listener's
        // type, max and min.
        return key;
    }

    private void setupWatcher() {
        final ProtoListener listener = new ProtoListener() {

            // Each event is checked both as a state change and as a data reply, and each check
            // ignores events of the other kind.
            @Override
            public void onEvent(ProtoEvent msg) {
                // process SvcState
                processSvcState(msg);

                // process Launch Response
                handleDecode(msg);
            }

            private void processSvcState(ProtoEvent msg) {
                if (isSvcStateMessage(msg)) {
                    BulliteMessages.SvcStateEvent stateData = (BulliteMessages.SvcStateEvent) msg;
                    // Indexed by state value, so state 2 prints Ready. The old value is read
                    // before svcState is overwritten.
                    String[] desc = {"Init", "Connecting", "Ready", "Reconnecting", "Error", "Connected"};
                    StreamLog.info(TAG, "Service processSvcState changed: " + desc[svcState] + " -> " + desc[stateData.state]);
                    svcState = stateData.state;
                    // On every state event that leaves the state ready, one permit is released
                    // for each queued waiter plus one more. A permit nobody waits for stays
                    // available to the next launch.
                    if (isServiceReady()) {
                        readySignal.release(readySignal.getQueueLength() + 1);
                        StreamLog.info(TAG, "Service processSvcState STATE_READY");
                    }
                }
            }

            private boolean isSvcStateMessage(ProtoEvent msg) {
                // Module 4 with event 4 is treated as the state event and cast to SvcStateEvent.
                return msg.getModType() == 4 && msg.getEventType() == 4;
            }

            private void handleDecode(ProtoEvent msg) {
                if (!isLaunchResponse(msg)) return;
                final BulliteMessages.SvcDataEvent response = (BulliteMessages.SvcDataEvent) msg;

                // Sub-app replies carry a uuid matched against recorded op ids. Other service
                // types carry a uri with the request id, or no uri for pushes.
                if (response.svcType == LiveSdkContext.SUB_APP_ID) {
                    PacketCodec.decodeResponseUri(response.data, new PacketCodec.ResponseUriCallback() {
                        @Override
                        public void onDecodeSuccess(int uuid, byte[] data) {
                            // The value returned is the request id recorded for this uuid, or -1
                            // when none matches, and that id keys the pending job.
                            int opId = releaseOpId(uuid);
                            if (opId > 0) {
                                // Sub-app replies carry no submajor, so -1 reaches decodeFrom and
                                // onSuccess as the minor.
                                handleResponse(opId, -1, data);
                            } else {
                                StreamLog.info(TAG, "[decodeResponseUri] onDecodeSuccess() opId invalid");
                            }
                        }

                        @Override
                        public void onDecodeFailed() {
                            StreamLog.info(TAG, "[decodeResponseUri] onDecodeFailed() called");
                        }
                    });

                } else {
                    PacketCodec.decode(response.data, new PacketCodec.DecodeCallback() {
                        @Override
                        public void onDecodeSuccess(int major, int submajor, String uri, byte[] data) {
                            StreamLog.info(TAG, "launch onDecodeSuccess() max:" + major + ",min:" + submajor);
                            // A uri marks a reply to one of these requests; uris without the YLK
                            // prefix are ignored.
                            if (uri != null) {
                                if (isYlkUri(uri)) {
                                    // 处理YLK请求回调
                                    int requestId = parseOpId(uri);
                                    // parseOpId turns YLK1234 back into request id 1234, the key
                                    // used in sendRequest.
                                    handleResponse(requestId, submajor, data);
                                }
                            } else {
                                // 处理服务器推送消息
                                dispatchBroadcast(response.svcType, major, submajor, data);
                            }
                        }

                        @Override
                        public void onDecodeFailed() {
                            StreamLog.info(TAG, "onDecodeFailed() called");
                        }
                    });
                }
            }

            private boolean isLaunchResponse(ProtoEvent msg) {
                return msg.getModType() == 4 && msg.getEventType() == 1;
            }

            private boolean isYlkUri(String uri) {
                return uri.startsWith("YLK");
            }

        };
        StreamLog.info(TAG, "Service setupWatcher");
        ProtoManager.getInstance().getSvc().watch(listener);
        logger.addTask("revoke watcher", new Runnable() {
            @Override
            public void run() {
                ProtoManager.getInstance().getSvc().revoke(listener);
            }
        });
    }

    private void dispatchBroadcast(int major, int submajor, int minor, byte[] data) {

        List<BroadcastListener> list;
        synchronized (broadcastListeners) {
            list = broadcastListeners.get(tripleKey(major, submajor, minor));
            if (list == null) {
                return;
            }
            // Listeners are called on a copy outside the lock, so they can register or unregister
            // during a callback without breaking iteration.
            list = new ArrayList<>(list);
        }

        for (BroadcastListener l : list) {
            // Each listener gets its own packet, so one listener's reads do not move another's
            // position.
            IncomingPacket pack = new IncomingPacket(data);
            l.onResponse(pack);
        }
    }

    private void handleResponse(final int opId, int minor, byte[] data) {
        // Taking the job removes it, so the timeout job and any duplicate reply then find nothing.
        final PendingJob pending = takePending(opId);

        if (pending == null) {
            // Reached for replies that arrive after a timeout or retry took the job, and for ids
            // that were never launched.
            StreamLog.error(TAG, "handleJobResponse() triple is nil: minorType=" + minor);
            return;
        }

        final Operation operation = pending.first;
        final LaunchCallback callback = pending.third;
        final int minorType = minor;
        // Jsonp operations read the whole body as one string through popString.
        final IncomingPacket packet = Operation.PackType.Jsonp.equals(operation.getPackType()) ? new JsonpResponse(data) : new IncomingPacket(data);

        Runnable jobs = new Runnable() {
            @Override
            public void run() {
                try {
                    // decodeFrom runs first, so onSuccess sees the operation already filled in. A
                    // throw from either becomes ResponseError.
                    operation.decodeFrom(minorType, packet);
                    callback.onSuccess(opId, minorType, packet);
                } catch (Throwable throwable) {
                    StreamLog.error(TAG, "Service processResponse exception: " + throwable);
                    LaunchFailure fail = LaunchFailure.ResponseError;
                    callback.onFailure(fail, "处理Service请求时发生了异常");
                }
            }
        };

        boolean isWorkThread = isWorkThread(operation);

        if (isWorkThread) {
            StreamLog.info(TAG, "Service shouldRunInWork max:" + operation.getMax() + ",min:" + operation.getMin());
            // Runs on the thread that delivered the proto event.
            jobs.run();
        } else {
            dispatcher.dispatch(jobs);
        }
    }

    private void sendRequest(int requestId, Operation operation, ServiceOption timeout, LaunchCallback callback) {
        // The entry is stored and onStarted is called under the lock before sending, so even an
        // immediate reply finds the job.
        synchronized (pendingJobs) {
            pendingJobs.put(requestId, new PendingJob(operation, timeout, callback));
            callback.onStarted(requestId);
        }

        Channel2 channel = operation.getParams();
        // A null channel sends uid and sid as 0.
        long uid = (channel != null)
                ? CidUtil.toLong(channel.topStr)
                : 0;
        long sid = (channel != null)
                ? CidUtil.toLong(channel.subStr)
                : 0;

        OutgoingPacket packet = new OutgoingPacket();
        operation.encodeTo(packet);
        byte[] data;
        // Sub-app types and operations with both max and min -1 send the body unwrapped. Others
        // wrap it with max, min, sid and the YLK uri that carries the request id back.
        if (operation.getType() == LiveSdkContext.SUB_APP_ID || (operation.getMax() == -1 && operation.getMin() == -1)) {
            data = packet.toByteArray();
        } else {
            data = PacketCodec.encode(operation.getMax(), operation.getMin(), sid, encodeOpId(requestId), packet.toByteArray());
        }
        SvcRequests.SvcDataRequest msg = new SvcRequests.SvcDataRequest(operation.getType(), uid, sid, data);
        ProtoManager.getInstance().getSvc().sendRequest(msg);
    }

    private PendingJob takePending(int id) {
        synchronized (pendingJobs) {
            // Lookup and removal happen under one lock, so of two callers for the same id only one
            // gets the job.
            if (pendingJobs.get(id) == null) return null;

            PendingJob pending = pendingJobs.get(id);
            pendingJobs.remove(id);

            return pending;
        }
    }

    private String encodeOpId(int opId) {
        return "YLK" + opId;
    }

    private int parseOpId(String uri) {
        // Drops the three-character prefix, so YLK62624 gives 62624. A non-numeric rest throws
        // NumberFormatException.
        return Integer.parseInt(uri.substring(3));
    }

    /**
     * 取出reqId
     */
    private int releaseOpId(int opId) {
        synchronized (opIdMap) {
            int size = opIdMap.size();
            int reqId = -1;
            // Scans in key order, so when two requests share an op id, the one with the smaller
            // request id is released first.
            for (int i = 0; i < size; i++) {
                if (opId == opIdMap.valueAt(i)) {
                    reqId = opIdMap.keyAt(i);
                    break;
                }
            }
            // Only a positive id counts as found. The mapping is removed so the same op id can
            // match a later request.
            if (reqId > 0)
                opIdMap.remove(reqId);
            return reqId;
        }
    }

    private static int nextRequestId() {
        // getAndAdd wraps past Integer.MAX_VALUE to negative values instead of failing.
        return requestIdCounter.getAndAdd(1);
    }

    public static boolean isServiceReady() {
        return (Service.svcState == 2);
    }

    /**
     * first is the operation, second the option asked about retries, and third the callback.
     */
    private static final class PendingJob extends Triple<Operation, ServiceOption, LaunchCallback> {
        PendingJob(Operation operation, ServiceOption timeout, LaunchCallback callback) {
            super(operation, timeout, callback);
        }
    }

    private static final class PendingJobArray extends SparseArray<PendingJob> {
    }

    private static class SingletonHolder {
        /**
         * Built when getInstance first touches this holder, and class initialization makes that
         * happen once.
         */
        private static final Service INSTANCE = new Service();
    }

    static class NamedThreadFactory implements ThreadFactory {
        final AtomicInteger threadIndex = new AtomicInteger(1);
        final String prefix;

        NamedThreadFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Threads built for the default pool are named Ylk-thread-1, Ylk-thread-2 and so on.
            Thread thread = new Thread(runnable, prefix + "-thread-" + threadIndex.getAndIncrement());
            // A new thread inherits its daemon flag and priority from the creating thread, so both
            // are reset to non-daemon and normal.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }

    public static class JsonpResponse extends IncomingPacket {
        public JsonpResponse(byte[] data) {
            super(data, 0, data.length);
        }

        @Override
        public String popString() {
            try {
                // Consumes every remaining byte, so a second call returns an empty string.
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                String body = new String(bytes, "utf-8");
                return body;
            } catch (UnsupportedEncodingException e) {
                throw new UnpackException();
            }
        }
    }
}
