/*
 * Keeps a per-user list of recently visited channels in a JSON text file in the app's files
 * directory, newest first. getChannelList reads and parses the file on the calling thread.
 * addChannelList runs on a background executor: it reloads the list, moves or inserts the channel
 * at the front, drops the last entry past ten, and rewrites the whole file. The file name is built
 * from the logged-in uid at the moment of the call, so each account has its own history. Read and
 * parse failures give an empty list, and write failures are only logged.
 */
package com.yy.live.module.db;

import android.text.TextUtils;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FileUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.garvato.core.profile.MyChannelInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LatestAccessPref {

    /**
     * Prefix of the per-user file name; getAccessKey adds the uid and extension.
     */
    private static final String ACCESS_KEY = "myAccessList";

    private LatestAccessPref() {
    }

    private static LatestAccessPref sInst;

    /**
     * Lazily creates the one instance under a class lock; the object holds no state, so every
     * caller shares the same behaviour.
     */
    public static LatestAccessPref instance() {
        if (sInst == null) {
            synchronized (LatestAccessPref.class) {
                if (sInst == null) {
                    sInst = new LatestAccessPref();
                }
            }
        }
        return sInst;
    }

    /**
     * For uid 123 this gives "myAccessList_123.txt".
     */
    private String getAccessKey(long uid) {
        return ACCESS_KEY + "_" + uid + ".txt";
    }

    public List<MyChannelInfo> getChannelList() {
        return getChannelList(LoginUtil.INSTANCE.getUid());
    }

    /**
     * A missing file, empty content or a parse error all leave currentUserList as a new empty
     * ArrayList. The bytes are decoded with the default charset, matching how addChannelList
     * encodes them.
     */
    private List<MyChannelInfo> getChannelList(long uid) {
        File readFile = new File(RuntimeContext.sApplicationContext.getFilesDir().getPath(), getAccessKey(uid));
        String infoByte = "";
        if (readFile.exists()) {
            infoByte = new String(FileUtils.readBytes(readFile));
        }
        List<MyChannelInfo> currentUserList = new ArrayList<>();
        if (!TextUtils.isEmpty(infoByte)) {
            try {
                currentUserList = JsonParser.parseJsonList(infoByte, MyChannelInfo.class);
            } catch (Throwable throwable) {
                MLog.error(this, throwable);
            }
        }
        return currentUserList;
    }

    /**
     * The uid is read when the task runs on the executor, not when this method is called.
     */
    public void addChannelList(final ChannelInfo mInfo) {
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                addChannelList(LoginUtil.INSTANCE.getUid(), mInfo);
            }
        });
    }

    private void addChannelList(long uid, ChannelInfo info) {
        // Channels with topSid 0 are ignored and nothing is written.
        if (info.topSid == 0) {
            return;
        }

        try {
            List<MyChannelInfo> currentUserList = getChannelList(uid);
            MyChannelInfo mChannelInfo = null;
            MyChannelInfo info1 = new MyChannelInfo();
            info1.setTopAsid(info.topASid);
            info1.setTopSid(info.topSid);
            info1.setSubSid(info.subSid);
            info1.setChannelLogo(info.channelLogo);
            info1.setChannelName(info.channelTopName);
            info1.setOnlineCount(info.onlineCount);
            info1.setTemplateid(info.templateid);
            info1.setLiveType(info.deviceType);
            // Entries are matched by topSid only, and the first match wins.
            int pos = -1;
            for (int i = 0; i < currentUserList.size(); i++) {
                MyChannelInfo info2 = currentUserList.get(i);
                if (info2.getTopSid() == info.topSid) {
                    mChannelInfo = info2;
                    pos = i;
                    break;
                }
            }
            // Removing the match and re-adding it at index 0 moves a revisited channel to the
            // front, so the list stays newest first with one entry per topSid.
            if (pos != -1) {
                currentUserList.remove(pos);
            }
            MyChannelInfo channelInfo = info1;
            // The stored object is reused and overwritten with the same values as info1, so any
            // MyChannelInfo fields not set here keep their saved values.
            if (mChannelInfo != null) {
                channelInfo = mChannelInfo;
                channelInfo.setTopAsid(info.topASid);
                channelInfo.setTopSid(info.topSid);
                channelInfo.setSubSid(info.subSid);
                channelInfo.setChannelLogo(info.channelLogo);
                channelInfo.setChannelName(info.channelTopName);
                channelInfo.setOnlineCount(info.onlineCount);
                channelInfo.setTemplateid(info.templateid);
                channelInfo.setLiveType(info.deviceType);
                currentUserList.add(0, channelInfo);
            } else {
                currentUserList.add(0, channelInfo);
            }
            // With ten saved entries and a new channel the list reaches eleven, and the oldest is
            // dropped. Revisiting a saved channel keeps the size unchanged.
            if (currentUserList.size() > 10) {
                currentUserList.remove(currentUserList.size() - 1);
            }

            // The whole list is serialized again and replaces the file's previous contents.
            String userListByte = JsonParser.toJson(currentUserList);
            FileUtils.writeBytes(RuntimeContext.sApplicationContext.getFilesDir().getPath() + File.separator, getAccessKey(uid), userListByte.getBytes());

        } catch (Throwable e) {
            MLog.error(this, e);
        }
    }
}
