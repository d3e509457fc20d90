/*
 * Host-side receiver for requests from the plugin client. Each incoming message is parsed into a
 * LocalProto and dispatched on its code to the HostApi held by PluginManager2, and the answer goes
 * back under the matching reply code. The registration request supplies the reply Messenger that
 * every later answer uses, so requests that arrive before registration get no answer. Nothing is
 * handled until PluginManager2 has a HostApi.
 */
package com.duowan.gamecenter.pluginlib.transport;

import android.os.Message;
import android.os.Messenger;

import com.duowan.gamecenter.pluginlib.transport.host.ErrorListener;
import com.duowan.gamecenter.pluginlib.transport.host.MessageHandler;
import com.duowan.gamecenter.pluginlib.utils.Logger;

public class HostMessageHandler implements MessageHandler {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static HostMessageHandler instance;
    /**
     * The last registered client Messenger. It is cleared when a send to it fails with a
     * RemoteException, and from then until the next registration replies are dropped with
     * RESULT_NO_MESSENGER.
     */
    Messenger replyMessenger;

    private HostMessageHandler(){

    }

    public synchronized static HostMessageHandler getInstance(){
        if(instance == null) {
            instance = new HostMessageHandler();
        }
        return instance;
    }


    @Override
    public void handleMessage2(Message msg){
        // Messages that arrive before PluginManager2.start has set the HostApi are logged and
        // dropped without any reply.
        if(!PluginManager2.getInstance().isHostReady()){
            Logger.error("mhostApi没有初始化");
            return;
        }
        ProtoUtils.LocalProto inProto = ProtoUtils.parseMessage(msg);
        int code = inProto.header;

        if(code == MessageEnum.REGSTER_REQ.getValue()) {
            // A new registration replaces any earlier reply Messenger, so only the latest client
            // gets answers.
            setReplyMessenger(msg.replyTo);
            sendToReplyMessenger(ProtoUtils.buildMessage(MessageEnum.REGSTER_RES, "success"));
        } else if(code == MessageEnum.GETPLUGINDIR_REQ.getValue()) {
            sendToReplyMessenger(ProtoUtils.buildMessage(MessageEnum.GETPLUGINDIR_RES,
                    PluginManager2.getInstance().host.getPluginDir()));
        } else if(code == MessageEnum.GETTOKEN_SYN_REQ.getValue()) {
            sendToReplyMessenger(ProtoUtils.buildMessage(MessageEnum.GETTOKEN_SYN_RES,
                    PluginManager2.getInstance().host.getToken()));
        } else if(code == MessageEnum.GETUID_REQ.getValue()) {
            // Numeric and boolean answers are sent in their String form; for example, ISLOGIN_RES
            // carries "true" or "false".
            sendToReplyMessenger(ProtoUtils.buildMessage(MessageEnum.GETUID_RES,
                    String.valueOf(PluginManager2.getInstance().host.
                            getYYUid(PluginManager2.getInstance().appContext))));
        } else if(code == MessageEnum.GETUSERNAME_REQ.getValue()) {
            sendToReplyMessenger(ProtoUtils.buildMessage(MessageEnum.GETUSERNAME_RES,
                    PluginManager2.getInstance().host.getUserName()));
        } else if(code == MessageEnum.GETTOKEN_ASYN_REQ.getValue()) {
            // The token is answered later through the listener: onWarning replies with an empty
            // body and onFailure with the listener's string, so the reply goes out whenever the
            // host calls back.
            PluginManager2.getInstance().getHost().getToken(new ErrorListener() {
                @Override
                public void onWarning(int i, String s) {
                    sendToReplyMessenger(ProtoUtils.buildMessage(MessageEnum.GETTOKEN_ASYN_RES, ""));
                }

                @Override
                public void onFailure(int i, String ss) {
                    sendToReplyMessenger(ProtoUtils.buildMessage(MessageEnum.GETTOKEN_ASYN_RES, ss));
                }
            });

        } else if(code == MessageEnum.OPENLOGIN_REQ.getValue()){
            sendToReplyMessenger(ProtoUtils.buildMessage(MessageEnum.OPENLOGIN_RES,
                    PluginManager2.getInstance().host.getLoginActivity()));
        } else if(code == MessageEnum.ISLOGIN_REQ.getValue()){
            sendToReplyMessenger(ProtoUtils.buildMessage(MessageEnum.ISLOGIN_RES,
                    String.valueOf(PluginManager2.getInstance().host.
                            isLogin(PluginManager2.getInstance().appContext))));
        } else if(code == MessageEnum.IS_PARENTMODE_REQ.getValue()){
            sendToReplyMessenger(ProtoUtils.buildMessage(MessageEnum.IS_PARENTMODE_RES,
                    String.valueOf(PluginManager2.getInstance().host.
                            isParentMode())));
        } else if(code == MessageEnum.SHOW_PARENTMODE_DIALOG_REQ.getValue()){
            // The dialog request carries its text in the body and gets no reply; codes not listed
            // here, such as heartbeat and unregister, are ignored.
            PluginManager2.getInstance().host.showParentsModeDialog(inProto.body);
        }
    }

    public void setReplyMessenger(Messenger replyMessenger) {
        this.replyMessenger = replyMessenger;
    }

    /**
     * Returns one of the ProtoUtils RESULT_ codes.
     */
    int sendToReplyMessenger(Message msg) {

        int rst = ProtoUtils.sendMessage(replyMessenger, msg);
        if(rst == ProtoUtils.RESULT_REMOTE_EXCEPTION) {
            replyMessenger = null;
        }
        return rst;
    }
}
