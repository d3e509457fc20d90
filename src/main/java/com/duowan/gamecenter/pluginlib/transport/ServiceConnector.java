/*
 * Binds the client to the remote service in its own package and carries messages to it. start
 * creates the connection, the retry and heartbeat Runnables and a Handler on the calling thread's
 * Looper, then tries to bind at once. The retry loop rebinds every second while no service
 * Messenger exists, and the heartbeat loop sends HEART_REQ every 100 seconds. Once connected, a
 * registration carrying the reply Messenger is sent; replies arrive on the main thread and go to
 * ClientFacade.dispatchReply. stop ends both loops and unbinds.
 */
package com.duowan.gamecenter.pluginlib.transport;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.duowan.gamecenter.pluginlib.transport.host.MessageHandler;
import com.duowan.gamecenter.pluginlib.utils.Logger;

import java.lang.ref.WeakReference;

public class ServiceConnector implements MessageHandler{
    private ServiceConnection connection;
    private Messenger serviceMessenger;
    /**
     * Set by stop; once it is true, tryConnect no longer binds.
     */
    private boolean released;
    /**
     * Loop flags: resumeTasks sets both and tryConnect clears both after too many attempts, and
     * each Runnable stops reposting when its flag is false.
     */
    private boolean retryActive;
    private boolean heartbeatActive;

    private final long retryIntervalMs = 1000;
    private final long heartbeatIntervalMs = 1000*100;
    /**
     * Bind attempts since the last successful connection; more than 5 ends retrying.
     */
    private int connectAttempts;

    // bindService 失败次数
    private int bindFailures;

    private Runnable retryTask;
    private Runnable heartbeatTask;
    private Handler handler;

    private WeakReference<Context> contextRef;
    /**
     * Given to the service with the registration, so replies come back to ReplyHandler.
     */
    private final Messenger replyMessenger = new Messenger(new ReplyHandler(this));

    void start(Context context) {
        this.connection = new RemoteConnection();
        this.released = false;
        this.connectAttempts = 0;
        this.bindFailures = 0;
        this.contextRef = new WeakReference<>(context);

        this.retryTask  = new Runnable() {
            @Override
            public void run() {
                if (retryActive){
                    tryConnect();
                    // The loop reposts itself only while retryTask is non-null and no more than 3
                    // bind calls have returned false. It keeps running once a connection exists,
                    // and tryConnect then does nothing.
                    if (retryTask != null && bindFailures <= 3) {
                        handler.postDelayed(retryTask, retryIntervalMs);
                    }
                }
            }
        };
        this.heartbeatTask = new Runnable() {
            @Override
            public void run() {
                if (heartbeatActive){
                    sendHeartbeat();
                    if (heartbeatTask!=null)
                    handler.postDelayed(heartbeatTask, heartbeatIntervalMs);// 防止已经被设置成null后，进行投入处理
                }
            }
        };
        // Both loops run on the Looper of the thread that calls start, which ClientFacade.init
        // expects to be the main thread.
        this.handler = new Handler(Looper.myLooper());
        // resumeTasks schedules the first retry and heartbeat, and tryConnect then makes the first
        // bind attempt without waiting.
        resumeTasks();
        tryConnect();
    }

    void resumeTasks(){
        retryActive = true;
        heartbeatActive = true;
        if(this.handler != null) {
            if (this.retryTask != null) {
                // Removing before posting keeps a single pending copy of each Runnable when
                // resumeTasks runs repeatedly, for example on every init and on every connection.
                handler.removeCallbacks(retryTask);
                handler.postDelayed(retryTask, retryIntervalMs);
            }

            // 启动定时向服务器发送heartbeat
            if (this.heartbeatTask != null) {
                handler.removeCallbacks(heartbeatTask);
                handler.postDelayed(heartbeatTask, heartbeatIntervalMs);
            }
        }
    }

    void stop(Context context){
        released = true;
        this.contextRef = null;
        // The Runnables are removed and nulled so that a run already in progress does not repost;
        // with a null retryTask, a later resumeTasks posts nothing.
        if (retryTask != null) {
            handler.removeCallbacks(retryTask);
            retryTask = null;
        }
        // 清除heartbeat
        if (this.heartbeatTask != null) {
            this.handler.removeCallbacks(heartbeatTask);
            this.heartbeatTask = null;
        }
        if (connection != null) {
            try {
                // unbindRemoteService first sends UNREGSTER_REQ if still connected; any exception
                // from unbinding is only printed.
                unbindRemoteService(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        connection = null;
        serviceMessenger = null;
    }

    private void tryConnect(){
        // Binds only while not stopped and not connected. Example: with no connection, the call
        // from start is attempt 1 and the retry loop adds one per second, so the sixth attempt
        // about five seconds later reports failure and stops both loops.
        if (!released && contextRef!=null && serviceMessenger == null) {
            ++connectAttempts;
            bindRemoteService(contextRef.get());
        }
        if (connectAttempts > 5) {
            ClientFacade.getInstance().onConnectFail();
            retryActive = false;
            heartbeatActive = false;
        }
    }

    private boolean bindRemoteService(Context caller) {
        Intent intent = new Intent(ServiceConstants.ACTION_REMOTE_SERVICE);
        // The component uses the caller's own package name with the fixed service class, so the
        // bind targets the service inside this same app.
        intent.setComponent(new ComponentName(caller.getPackageName(), ServiceConstants.REMOTE_SERVICE_CLASS));
        Logger.debug("bindService:"+caller.getPackageName()+"/"+ServiceConstants.REMOTE_SERVICE_CLASS);
        try 
        {
            // A false return counts as a bind failure, and the fourth failure reports it and
            // removes the pending retry. A SecurityException is swallowed, is not counted and
            // returns false.
            if(caller.bindService(intent, connection, Context.BIND_AUTO_CREATE))
                return true;
            ++bindFailures;
            if (bindFailures > 3) {
                ClientFacade.getInstance().onConnectFail();
                handler.removeCallbacks(retryTask);
            }
        } catch (java.lang.SecurityException e) {
        }
        return false;
    }

    private void unbindRemoteService (Context caller) {
        sendUnregister();
        caller.unbindService(connection);
    }

    private class RemoteConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.debug("onServiceConnected:"+name);
            // Counters are reset and the loops resumed, so a later disconnect gets a fresh set of
            // attempts.
            connectAttempts = 0;
            bindFailures = 0;
            resumeTasks();

            serviceMessenger = new Messenger(service);
            // The registration carries replyMessenger, which the host stores to answer every later
            // request.
            sendRegister();

        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The messenger is cleared before tryConnect so that the immediate rebind attempt is
            // not skipped.
            sendUnregister();
            serviceMessenger = null;
            tryConnect();
        }
    }

    // 接收消息
    private static class ReplyHandler extends Handler {
        /**
         * Weak so that the handler, which stays reachable through the Messenger given to the
         * service, does not keep a stopped connector alive; messages that arrive after the
         * connector is collected are dropped.
         */
        private WeakReference<ServiceConnector> outerRef;

        ReplyHandler(ServiceConnector outer) {
            // Replies are always handled on the main thread, whatever thread called start.
            super(Looper.getMainLooper());
            this.outerRef = new WeakReference<>(outer);
        }

        @Override
        public void handleMessage(Message message){
            if(outerRef.get() != null) {
                outerRef.get().onReply(message);
            }
        }
    }

    private void onReply(Message message) {
        ProtoUtils.LocalProto proto;
        proto = ProtoUtils.parseMessage(message);
        if(proto == null) {
            return;
        }
        ClientFacade.getInstance().dispatchReply(message);
    }

    private void sendHeartbeat(){
        if (this.serviceMessenger != null) {
            sendToRemote(ProtoUtils.buildMessage(MessageEnum.HEART_REQ, ""));
        }
    }

    private void sendRegister(){
        Message registerMsg;
        registerMsg = ProtoUtils.buildMessage(MessageEnum.REGSTER_REQ, "");
        registerMsg.replyTo = replyMessenger;
        sendToRemote(registerMsg);
    }

    private void sendUnregister(){

        if(this.serviceMessenger == null){
            return;
        }
        sendToRemote(ProtoUtils.buildMessage(MessageEnum.UNREGSTER_REQ, ""));
    }

    /**
     * A RemoteException drops the service Messenger, which lets the retry loop, while still
     * active, bind again on its next run.
     */
    int sendToRemote(Message msg) {
        int rst = ProtoUtils.sendMessage(serviceMessenger, msg);
        if(rst == ProtoUtils.RESULT_REMOTE_EXCEPTION) {
            serviceMessenger = null;
        }
        return rst;
    }

    @Override
    public void handleMessage2(Message message) {
        sendToRemote(message);
    }
}
