/*
 * Client-side entry point that talks to the remote service through Messenger messages. init stores
 * a weak Context and the registration listener, then starts a new ServiceConnector or resumes the
 * existing one. Each TransportCallback method builds one request code and hands it to sendRequest,
 * which stores the caller's callback under that code and passes the message to the connector.
 * Replies come back through the connector into dispatchReply, which finds the callback by the
 * reply code minus one. cleanEnvironment tears all of this down and may end the process.
 */
package com.duowan.gamecenter.pluginlib.transport;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.duowan.gamecenter.pluginlib.transport.host.TransportCallback;
import com.duowan.gamecenter.pluginlib.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 与remote服务的交互
 * 通过binder传递消息
 */
public class ClientFacade implements TransportCallback
{
    /**
     * 请求ID -> 回调
     */
    private Map<Integer, MessageCallback> pendingCallbacks = new ConcurrentHashMap<>();
    /**
     * Created on the first connectService call and set back to null by cleanEnvironment; while it
     * is null, sendRequest drops messages.
     */
    ServiceConnector connector;
    /**
     * Set only while null, so a later init keeps the first Context until cleanEnvironment clears
     * it.
     */
    WeakReference<Context> contextRef = null;

    /**
     * The holder class creates the single instance lazily through JVM class initialisation, so
     * getInstance needs no locking.
     */
    private static class FacadeHolder {
        private static ClientFacade instance = new ClientFacade();
    }

    private ClientFacade() {
    }

    public static ClientFacade getInstance() {
        return FacadeHolder.instance;
    }

    public interface ResultCallback{
        void onResult(boolean ret, String msg);
    }
    public interface MessageCallback{
        void onMessage(ProtoUtils.LocalProto proto);
    }
    /**
     * Told of a successful registration by dispatchReply; replaced on every init and cleared by
     * cleanEnvironment.
     */
    private ResultCallback listener;

    /**
     * 在主线程调用
     */
    public void init(Context context, ResultCallback listener) {

        if(contextRef == null) {
            Logger.debug("context="+context.toString());
            this.contextRef = new WeakReference<Context>(context);
        }
        this.listener = listener;
        connectService();
    }

    /**
     * 清除环境
     */
    public void cleanEnvironment(Context context, boolean killProcess){
        Logger.debug("cleanEvn isKillProc=="+killProcess);

        // Pending callbacks are dropped first, so replies that arrive later find no entry and are
        // ignored, and a late registration reply finds no listener either.
        this.pendingCallbacks.clear();
        this.contextRef = null;
        this.listener = null;
        if(this.connector != null){
            // stop unregisters and unbinds with the Context passed here, not the stored one.
            this.connector.stop(context);
            this.connector = null;
        }

        if(killProcess) {
            String currentProcName = ActivityThread.currentActivityThread().getProcessName();
            Logger.debug("cleanEvn==="+currentProcName);
            // Only a process whose name ends with this suffix is killed; in any other process the
            // killProcess flag has no effect.
            if(currentProcName.endsWith(":gamecenterprocess")) {
                try {
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * A first call builds a connector and starts it with the stored Context; later calls only
     * restart the retry and heartbeat timers of the existing connector.
     */
    private void connectService() {
        if(this.connector == null) {
            this.connector = new ServiceConnector();
            connector.start(contextRef.get());
        } else {
            connector.resumeTasks();
        }
    }

    void onConnectFail(){
        Logger.error("connect RemoteService fail");
    }


    /**
     * Callbacks are keyed by request code, so a second request with the same code replaces the
     * earlier callback before its reply arrives; entries stay until cleanEnvironment. With no
     * connector the message is logged and dropped, and the callback is not stored.
     */
    private void sendRequest(Message msg, MessageCallback callback) {
        if(connector == null) {
            Logger.error("clientFacade not init");
            return;
        }

        if(callback != null) {
            this.pendingCallbacks.put(msg.what, callback);
        }
        if(connector != null) {
            connector.handleMessage2(msg);
        }
    }

    /**
     * Example: a GETUID_REQ (0x105) callback is stored under 0x105, its reply arrives as 0x106,
     * and 0x106-1 finds it. Registration is sent by the connector without sendRequest, so its
     * reply 2 finds no entry under 1 and reaches the listener branch. Replies such as HEART_RES
     * match neither branch and are dropped.
     */
    protected void dispatchReply(Message msg){
        // 注册回复直接交给listener，不做proto转化
        MessageCallback callback;
        if(this.pendingCallbacks.containsKey(msg.what-1)) {
            try {
                callback = this.pendingCallbacks.get(msg.what -1); // 回复消息ID为请求ID+1
                // Parsing or callback exceptions are caught and only printed, so a failing
                // callback does not propagate into the reply Handler.
                callback.onMessage(ProtoUtils.parseMessage(msg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == MessageEnum.REGSTER_RES.getValue()) {
            if(this.listener != null) {
                this.listener.onResult(true, "success");
            }
        }
    }

    @Override
    public void startTask(Context context, MessageCallback callback) {
        sendRequest(ProtoUtils.buildMessage(MessageEnum.ISLOGIN_REQ), callback);
    }

    @Override
    public void onTaskSuccess(MessageCallback callback) {
        sendRequest(ProtoUtils.buildMessage(MessageEnum.GETTOKEN_ASYN_REQ), callback);
    }

    @Override
    public void onTaskCancel(MessageCallback callback) {
        sendRequest(ProtoUtils.buildMessage(MessageEnum.GETTOKEN_SYN_REQ), callback);
    }

    @Override
    public void pauseTask(Context context, MessageCallback callback) {
        sendRequest(ProtoUtils.buildMessage(MessageEnum.GETUID_REQ), callback);
    }

    @Override
    public void onTaskProgress(MessageCallback callback) {
        sendRequest(ProtoUtils.buildMessage(MessageEnum.OPENLOGIN_REQ), callback);
    }

    @Override
    public void onTaskStart(MessageCallback callback) {
        sendRequest(ProtoUtils.buildMessage(MessageEnum.GETPLUGINDIR_REQ), callback);
    }

    @Override
    public void onTaskComplete(MessageCallback callback) {
        sendRequest(ProtoUtils.buildMessage(MessageEnum.GETUSERNAME_REQ), callback);
    }

    @Override
    public void onTaskRetry(MessageCallback callback) {
        sendRequest(ProtoUtils.buildMessage(MessageEnum.IS_PARENTMODE_REQ), callback);
    }

    @Override
    public void onTaskError(String text) {
        // The only request sent with a body and without a callback. Null or empty text becomes an
        // empty string, and the host sends no reply for this code.
        sendRequest(ProtoUtils.buildMessage(MessageEnum.SHOW_PARENTMODE_DIALOG_REQ, TextUtils.isEmpty(text)?"":text), null);
    }
}
