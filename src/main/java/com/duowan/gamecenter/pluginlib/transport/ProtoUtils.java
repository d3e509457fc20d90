/*
 * Converts between Message objects and LocalProto pairs of an integer code and a string body, and
 * sends messages through a Messenger. The code travels as Message.what and the body as a string
 * under a fixed Bundle key.
 */
package com.duowan.gamecenter.pluginlib.transport;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class ProtoUtils {
    private static final String DATA_KEY = "PRO_DATA";
    public static final int RESULT_OK = 0;
    public static final int RESULT_NO_MESSENGER = 1;
    public static final int RESULT_REMOTE_EXCEPTION = 2;


    public static Message buildMessage(MessageEnum code){
        return buildMessage(code, "");
    }

    public static Message buildMessage(MessageEnum code, String data){
        // Obtains a Message with no target Handler; the body string is stored even when it is
        // empty.
        Message msg = Message.obtain(null, code.getValue(), null);
        msg.getData().putString(DATA_KEY, data);
        return msg;
    }

    public static Message buildMessage(LocalProto proto){
        Message msg = Message.obtain(null, proto.header, null);
        msg.getData().putString(DATA_KEY, proto.body);
        return msg;
    }

    /**
     * Always returns a new LocalProto; body is null when the message carries no string under the
     * key.
     */
    public static LocalProto parseMessage(Message message){
        LocalProto proto = new LocalProto();
        proto.header = message.what;
        if(message.getData()!=null) {
            proto.body = message.getData().getString(DATA_KEY);
        }
        return proto;
    }

    /**
     * Returns RESULT_OK on success, RESULT_NO_MESSENGER for a null messenger, or
     * RESULT_REMOTE_EXCEPTION when send throws; the exception is printed, not rethrown.
     */
    public static int sendMessage(Messenger messenger, Message message){
        int rst = RESULT_OK;
        if(messenger != null) {
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                rst = RESULT_REMOTE_EXCEPTION;
                e.printStackTrace();
            }
        } else {
            rst = RESULT_NO_MESSENGER;
        }
        return rst;
    }

    public static int sendProto(Messenger messenger,
                                 LocalProto protoData){
        Message msg = ProtoUtils.buildMessage(protoData);
        return ProtoUtils.sendMessage(messenger, msg);
    }

    public static class LocalProto {
        public int header;
        public String body;
        @Override
        public String toString() {
            return "LocalProto{" +
                    "header=" + header +
                    ", body='" + body + '\'' +
                    '}';
        }
    }
}
