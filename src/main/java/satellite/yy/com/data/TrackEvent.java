/*
 * Builds one trace record. A constructor sets the event type and, for page events, reads the
 * activity or fragment class name and an optional channel name. Later calls add the sequence
 * number, timing, extra data and a device snapshot. toMap then flattens all of it, together with
 * the static AppInfo values, into string pairs. The timestamp is taken when the object is created,
 * and computeDuration and mergeFrom derive pageDuration and pageStamp from other events'
 * timestamps. Page tracking runs trackActivity before setting the fragment fields, because the
 * fragment nickname is built from the activity name.
 */
package satellite.yy.com.data;

import android.app.Activity;
import android.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Map;
import java.util.TreeMap;

import satellite.yy.log.Logger;
import satellite.yy.com.Satellite;
import satellite.yy.com.lifecycle.SatelliteInfoProvider;
import satellite.yy.com.util.DeviceInfoFacade;

public class TrackEvent {

    /**
     * Stored as a plain int marked with the source-only EventType annotation, so nothing at run
     * time limits it to the EventTypes constants.
     */
    @EventType
    private int traceType;

    private int seqNo;

    private long relativeTime;

    private String trackNickname;
    private String resName;

    private long pageStamp;

    /**
     * Set when the object is constructed, so it records when the event was made, not when toMap
     * runs.
     */
    private long timestamp = System.currentTimeMillis();

    private String pageId;

    private String eventId;

    private Map<String, String> extend;

    private long pageDuration;

    private DeviceStatus header;

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    public @interface EventType {
    }

    private Gson gson = new GsonBuilder().create();

    private String fragmentClass;//fragment 类名
    private String activityClass;//activity 类名
    private String activityName;//acitivity name
    private String trackName;// fragment name


    public TrackEvent(@EventType int type) {
        this.traceType = type;
    }


    public TrackEvent(Activity activity, boolean enter) {
        this.traceType = enter ? EventTypes.ACTIVITY_ENTER : EventTypes.ACTIVITY_EXIT;
        trackActivity(activity);
    }


    public TrackEvent(Fragment fragment, boolean enter) {
        this.traceType = enter ? EventTypes.FRAGMENT_ENTER : EventTypes.FRAGMENT_EXIT;
        trackFragment(fragment);
    }

    public TrackEvent(androidx.fragment.app.Fragment fragment, boolean enter) {
        this.traceType = enter ? EventTypes.FRAGMENT_ENTER : EventTypes.FRAGMENT_EXIT;
        trackFragment(fragment);
    }

    public int getTraceType() {
        return traceType;
    }

    public void setExtend(Map<String, String> extend) {
        this.extend = extend;
    }

    void trackFragment(Fragment fragment) {
        trackPage(fragment, fragment.getActivity());
    }


    public void trackFragment(androidx.fragment.app.Fragment fragment) {
        trackPage(fragment, fragment.getActivity());
    }

    /**
     * Takes Object so that the framework and androidx fragment overloads can share it. If the
     * fragment provides a non-empty channel name, the nickname is the activity name joined to it:
     * activity name Home and channel feed give Home_feed. Otherwise trackName falls back to the
     * fragment's canonical class name, and the nickname keeps whatever trackActivity set.
     */
    private void trackPage(Object fragment, Activity activity) {
        trackActivity(activity);
        fragmentClass = fragment.getClass().getCanonicalName();

        if (fragment instanceof SatelliteInfoProvider) {
            trackName = ((SatelliteInfoProvider) fragment).getChannel(activity);
        }

        if (trackName != null && !"".equals(trackName)) {
            trackNickname = joinName(activityName, trackName);
        } else {
            trackName = fragmentClass;
        }

        // pageId is the activity class and eventId is the fragment class. pageStamp is this
        // event's own creation time.
        pageId = activityClass;
        eventId = fragmentClass;

        pageStamp = timestamp;
    }

    /**
     * A non-empty channel name from a SatelliteInfoProvider activity becomes both activityName and
     * trackNickname. Otherwise activityName falls back to the canonical class name and
     * trackNickname is left untouched, so on a fresh event it stays null. getCanonicalName returns
     * null for anonymous and local classes.
     */
    public void trackActivity(Activity activity) {
        activityClass = activity.getClass().getCanonicalName();
        if (activity instanceof SatelliteInfoProvider) {
            activityName = ((SatelliteInfoProvider) activity).getChannel(activity);
        }

        if (activityName != null && !"".equals(activityName)) {
            trackNickname = activityName;
        } else {
            activityName = activityClass;
        }

        pageId = activityClass;
    }

    @Override
    public String toString() {
        return " Activity class:" + activityClass + " Fragment class:" + fragmentClass + " duration:" + pageDuration;
    }

    /**
     * Compares the hash codes of the two activity class names. Returns false whenever either event
     * has no activity class.
     */
    public boolean isSameActivity(TrackEvent mAnotherEvent) {
        return activityClass != null && mAnotherEvent.activityClass != null
                && mAnotherEvent.activityClass.hashCode() == this.activityClass.hashCode();
    }

    public boolean isSameFragment(TrackEvent mAnotherEvent) {
        return fragmentClass != null && mAnotherEvent.fragmentClass != null
                && mAnotherEvent.fragmentClass.hashCode() == this.fragmentClass.hashCode();
    }

    /**
     * Fills only the page fields that are still null, taking each class together with its name
     * from the other event. It then resets pageId and sets pageStamp to the other event's creation
     * time.
     */
    public void mergeFrom(TrackEvent event) {
        if (fragmentClass == null) {
            fragmentClass = event.fragmentClass;
            trackName = event.trackName;
        }
        if (activityClass == null) {
            activityClass = event.activityClass;
            activityName = event.activityName;
        }

        pageId = activityClass;
        pageStamp = event.timestamp;
    }

    public void setEventId(String eventid) {
        Logger.info("Satellite", "eventid:" + eventid);
        this.eventId = eventid;
    }


    /**
     * Milliseconds between the two creation times: a previous event at 1000 and this one at 4500
     * give 3500. The result is negative if prevEvent was created later.
     */
    public void computeDuration(TrackEvent prevEvent) {
        this.pageDuration = timestamp - prevEvent.timestamp;
    }

    public void setResName(String value) {
        this.resName = value;
    }

    public void setRelativeTime(long relativeTime) {
        this.relativeTime = relativeTime;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public int getSeqNo() {
        return seqNo;
    }

    private String joinName(String activityName, String fragmentName) {
        StringBuilder sb = new StringBuilder();
        sb.append(activityName);
        if (fragmentName != null && !"".equals(fragmentName)) {
            sb.append("_");
            sb.append(fragmentName);
        }
        return sb.toString();
    }

    private String joinTrackName(String trackName, String clickId) {
        StringBuilder sb = new StringBuilder();
        sb.append(trackName);
        if (clickId != null && !"".equals(clickId)) {
            sb.append("_");
            sb.append(clickId);
        }
        return sb.toString();
    }

    /**
     * Battery, operator and memory are copied every time, with the operator going into the network
     * field. CPU usage is copied only when Satellite.INSTANCE.isCpuGet() is true. Each call
     * replaces any earlier header.
     */
    public void setSystemInfo(DeviceInfoFacade deviceInfo) {
        DeviceStatus status = new DeviceStatus();
        status.setBatteryRate(deviceInfo.getBatteryLevel());
        if (Satellite.INSTANCE.isCpuGet()) {
            status.setCpuRate(deviceInfo.getCpuUsage());
        }
        status.setNetwork(deviceInfo.getOperator());
        status.setMemoryUsage(deviceInfo.getMemoryUsage());
        header = status;
    }

    /**
     * The TreeMap keeps the keys in alphabetical order. Numbers go through String.valueOf, so
     * unset ones appear as 0. extend and header go through Gson, which writes the text null if
     * they were never set. getUserId needs AppInfo.setup to have run first.
     */
    public TreeMap toMap() {
        TreeMap map = new TreeMap();
        map.put("appid", AppInfo.getAppId());
        map.put("userid", String.valueOf(AppInfo.getUserId()));
        map.put("traceid", AppInfo.getTraceId());
        map.put("tracetype", String.valueOf(traceType));
        map.put("seqno", String.valueOf(seqNo));
        map.put("relativetime", String.valueOf(relativeTime));
        map.put("pagestamp", String.valueOf(pageStamp));
        map.put("timestamp", String.valueOf(timestamp));
        map.put("pageid", pageId);
        map.put("eventid", eventId);
        map.put("tracknickname", trackNickname);
        map.put("resname", resName);
        map.put("protocolver", AppInfo.getProtocolVer());
        map.put("appver", AppInfo.getAppVer());
        map.put("extend", gson.toJson(extend));
        map.put("pageduration", String.valueOf(pageDuration));
        map.put("header", gson.toJson(header));
        return map;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
