/*
 * Enum singleton that builds SDK session requests for channel status, channel lists, channel
 * collection and IM user profiles, and hands each request to the ProtoManager session. initialize
 * starts a HandlerThread and creates a LiveForOutsideHandler on its looper. initEventHandler and
 * release then add that handler to the SDK event dispatcher and remove it again, so initialize has
 * to come first. queryImUser is the only method that may send several requests, splitting long uid
 * lists into batches of subSize.
 */
package com.yy.mobile.sdkwrapper.yylive;

import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer;
import com.garvato.core.channel.channelout.ChannelStatusId;
import com.garvato.core.user.Gender;
import com.yyproto.api.ProtoManager;
import com.yyproto.api.ProtoSession;
import com.yyproto.api.SessionRequest;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

enum ProtocolForOutsideProcessor implements OutsideProcessor {
    INSTANCE;
    private static final String TAG = "LiveForOutsideProtocolProcessor";

    /**
     * Lets initialize create the thread and handler only once. It is never reset, so calling
     * initialize again after release does nothing.
     */
    private final AtomicBoolean mInitialized = new AtomicBoolean(false);
    private HandlerThread mThread;
    private LiveForOutsideHandler mHandler;
    /**
     * Largest number of uids that queryImUser puts into one ImUserInfoReq.
     */
    private int subSize = 50;

    @Override
    public void initialize() {
        if (!mInitialized.compareAndSet(false, true)) return;
        mThread = new HandlerThread(TAG);
        mThread.start();
        mHandler = new LiveForOutsideHandler(mThread.getLooper());
    }

    @Override
    public void release() {
        // Only unregisters the handler. mThread keeps running and mHandler stays set, so
        // initEventHandler can register the same handler again.
        SdkInitializer.Companion.getEventDispatcher().removeHandler(mHandler);
    }

    @Override
    public void initEventHandler() {
        // mHandler is null until initialize has run.
        SdkInitializer.Companion.getEventDispatcher().addHandler(mHandler);
    }

    @Override
    public void reqChannelInfoList(List<ChannelStatusId> entries) {
        SessionRequest.ChannelInfoListReq request = new SessionRequest.ChannelInfoListReq();
        request.withStatus = true;
        // Keyed by top status id, so the ids go out in ascending order. Entries that share a
        // status id keep only the last one's sub id: (7,1) then (7,2) sends 7 with [2].
        TreeMap<Long, SessionRequest.SubChannelIds> map = new TreeMap<>();
        for (int i = 0; i < entries.size(); i++) {
            map.put(entries.get(i).getStatusId(), new SessionRequest.SubChannelIds(new long[]{entries.get(i).getSubStatusId()}));
        }
        request.channelMap = map;
        getSession().sendRequest(request);
    }

    @Override
    public void reqChannelListById(long sid) {
        SessionRequest.ChannelListByIdReq request = new SessionRequest.ChannelListByIdReq(sid);
        getSession().sendRequest(request);
    }

    @Override
    public void reqMyChannelList() {
        SessionRequest.MyChannelListReq request = new SessionRequest.MyChannelListReq();
        // Same request type as requestCollectionChannelList; the two differ only in listType.
        request.listType = 4;
        getSession().sendRequest(request);
    }

    @Override
    public void requestCollectionChannelList() {
        SessionRequest.MyChannelListReq request = new SessionRequest.MyChannelListReq();
        request.listType = 1;
        getSession().sendRequest(request);
    }

    @Override
    public void collectChannel(long sid, boolean collect) {
        SessionRequest.CollectChannelReq request = new SessionRequest.CollectChannelReq(sid, collect);
        getSession().sendRequest(request);
    }

    @Override
    public void reqModifyImUser(@NonNull ImUserInfo info) {
        SessionRequest.ModifyImUserReq req = new SessionRequest.ModifyImUserReq();
        // Text fields are sent only when non-null. They are encoded with the platform default
        // charset, which is UTF-8 on Android.
        if (info.nickname != null) {
            req.putInfo(ImUserKeys.KEY_NICK, info.nickname.getBytes());
        }
        if (info.signature != null) {
            req.putInfo(ImUserKeys.KEY_SIGNATURE, info.signature.getBytes());
        }
        if (info.intro != null) {
            req.putInfo(ImUserKeys.KEY_INTRO, info.intro.getBytes());
        }
        // Numeric fields are always sent as decimal text, defaults included: an untouched
        // ImUserInfo sends birthday "0", age "0", jifen "-1" and logoIndex "-1". uid, area,
        // province and city are never sent.
        req.putInfo(ImUserKeys.KEY_BIRTHDAY, String.valueOf(info.birthday).getBytes());
        req.putInfo(ImUserKeys.KEY_AGE, String.valueOf(info.age).getBytes());
        req.putInfo(ImUserKeys.KEY_JIFEN, String.valueOf(info.jifen).getBytes());
        // getGender dereferences gender, so it is skipped when null.
        if (info.gender != null) {
            req.putInfo(ImUserKeys.KEY_GENDER, String.valueOf(getGender(info)).getBytes());
        }
        req.putInfo(ImUserKeys.KEY_LOGO_INDEX, String.valueOf(info.logoIndex).getBytes());
        getSession().sendRequest(req);
    }

    @Override
    public void reqModifyImUser(@androidx.annotation.NonNull Map<Integer, byte[]> userInfo) {
        MLog.info(TAG, "reqModifyImUser userInfo Map<Integer, byte[]>: %s", userInfo);
        SessionRequest.ModifyImUserReq req = new SessionRequest.ModifyImUserReq();
        // Entries go out in the map's own iteration order. Each value that is sent is also logged,
        // decoded as a String with the default charset.
        Iterator<Map.Entry<Integer, byte[]>> iter = userInfo.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, byte[]> entry = iter.next();
            if(entry.getValue() != null){
                req.putInfo(entry.getKey(), entry.getValue());
                MLog.info(TAG, "reqModifyImUser userInfo Map<Integer, byte[]> key: %d, value: %s",entry.getKey(),new String(entry.getValue()));
            }
        }
        getSession().sendRequest(req);
    }

    @Override
    public void queryImUser(String appId, @androidx.annotation.NonNull List<Long> uidList, boolean needJifen) {
        SessionRequest.ImUserInfoReq req = new SessionRequest.ImUserInfoReq();
        req.setAppId(appId);
        // The column list is fixed except for jifen, which is requested only when needJifen is
        // true.
        req.columns.add("id".getBytes());
        req.columns.add("nick".getBytes());
        req.columns.add("sex".getBytes());
        req.columns.add("birthday".getBytes());
        req.columns.add("area".getBytes());
        req.columns.add("province".getBytes());
        req.columns.add("city".getBytes());
        req.columns.add("sign".getBytes());
        req.columns.add("intro".getBytes());
        if (needJifen) {
            req.columns.add("jifen".getBytes());
        }
        req.columns.add("yyno".getBytes());
        req.columns.add("logo_index".getBytes());
        req.columns.add("custom_logo".getBytes());

        req.columns.add("hd_logo_100".getBytes());
        req.columns.add("hd_logo_144".getBytes());
        req.columns.add("hd_logo_640".getBytes());
        req.columns.add("stage_name".getBytes());

        // Only lists longer than subSize are split. Fifty uids or fewer, including an empty list,
        // go out in one request.
        if (uidList.size() > subSize) {
            // Example with 120 uids: times = 2 and rem = 20, so times becomes 3. The batches cover
            // indices 0-49, 50-99 and 100-119, and the last array has length 20. With 100 uids rem
            // is 0, so two full batches are sent.
            int times = uidList.size() / subSize;
            int rem = uidList.size() % subSize;
            //不能整除 subSize 时，剩余的 uid 需要多请求一次
            if (rem != 0) {
                times++;
            }
            for (int time = 0; time < times; time++) {
                long[] indexOfUidList;
                //当 rem != 0 ，证明需要最后 position 的数据不满足 subSize 个
                int position = time * subSize;
                if (rem != 0 && time == times - 1) {
                    indexOfUidList = new long[rem];
                } else {
                    indexOfUidList = new long[subSize];
                }
                // The position bound stops at the list's end. Because the last array is sized to
                // rem, j never passes its length.
                for (int j = 0; j < subSize && position < uidList.size(); j++, position++) {
                    indexOfUidList[j] = uidList.get(position);
                }
                MLog.info(TAG, "reqGetIMUInfoReq indexOfUidList: " + indexOfUidList.length);
                // The same req, with the same columns, is reused for every batch; only uids is
                // replaced before each send.
                req.uids = indexOfUidList;
                getSession().sendRequest(req);
            }
        } else {
            long[] uidArray = new long[uidList.size()];
            for (int i = 0; i < uidList.size(); i++) {
                uidArray[i] = uidList.get(i);
            }
            req.uids = uidArray;
            getSession().sendRequest(req);
        }
    }

    /**
     * Callers must make sure gender is non-null. Female maps to 0, Male to 1, and any other value
     * to 2.
     */
    private int getGender(ImUserInfo info) {
        if (info.gender.equals(Gender.Female)) {
            return 0;
        } else if (info.gender.equals(Gender.Male)) {
            return 1;
        }
        return 2;
    }

    /**
     * Looks up the session from ProtoManager on every call instead of caching it.
     */
    private ProtoSession getSession() {
        return ProtoManager.getInstance().getSession();
    }
}
