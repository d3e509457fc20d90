package com.yy.yylite.commonbase.hiido;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One statistics event: an event id, a label (the sub event) and its key/value properties, built by
 * chained calls and sent with {@link HiidoStatis#reportEvent(HiidoEvent)}.
 */
public class HiidoEvent {
    private String eventId = "";
    private String label = "";
    private long uid;
    private final Map<String, String> eventProperty = new LinkedHashMap<>();

    public static HiidoEvent obtain() {
        return new HiidoEvent();
    }

    public HiidoEvent eventId(String eventId) {
        this.eventId = eventId == null ? "" : eventId;
        return this;
    }

    public HiidoEvent label(String label) {
        this.label = label == null ? "" : label;
        return this;
    }

    /**
     * The user the event is about; 0 (the default) reports it for the user the statistics know.
     */
    public HiidoEvent uid(long uid) {
        this.uid = uid;
        return this;
    }

    /**
     * A null value is kept as an empty string; other values as their string form.
     */
    public HiidoEvent put(String key, Object value) {
        if (key != null) {
            eventProperty.put(key, value == null ? "" : String.valueOf(value));
        }
        return this;
    }

    public HiidoEvent putAll(Map<String, String> properties) {
        if (properties != null) {
            for (Map.Entry<String, String> e : properties.entrySet()) {
                put(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public String getEventId() {
        return eventId;
    }

    public String getLabel() {
        return label;
    }

    public long getUid() {
        return uid;
    }

    /**
     * The live properties: an interceptor may change them before the event is sent.
     */
    @NonNull
    public Map<String, String> getEventProperty() {
        return eventProperty;
    }

    /**
     * The event as JSON, e.g. {"eventId":"50001","label":"0002","property":{"key1":"1"}}, for callers
     * that hand the event on to be sent later.
     */
    public String getJsonFormatValue() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("eventId", eventId);
            obj.put("label", label);
            obj.put("property", new JSONObject(eventProperty));
        } catch (JSONException ignored) {
            // keys are never null here
        }
        return obj.toString();
    }

    @NonNull
    @Override
    public String toString() {
        return "HiidoEvent{eventId=" + eventId + ", label=" + label + ", uid=" + uid
                + ", property=" + eventProperty + "}";
    }
}
