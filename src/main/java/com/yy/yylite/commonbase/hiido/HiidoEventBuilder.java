package com.yy.yylite.commonbase.hiido;

import java.util.Map;

/**
 * A {@link HiidoEvent} built for {@link HiidoReporter}: the same event under the names some callers
 * use (sub event and page id for the label, addParam for put), settable as properties too.
 */
public class HiidoEventBuilder extends HiidoEvent {

    public static HiidoEventBuilder create() {
        return new HiidoEventBuilder();
    }

    public static HiidoEventBuilder obtain() {
        return new HiidoEventBuilder();
    }

    public static HiidoEventBuilder newBuilder() {
        return new HiidoEventBuilder();
    }

    @Override
    public HiidoEventBuilder eventId(String eventId) {
        super.eventId(eventId);
        return this;
    }

    @Override
    public HiidoEventBuilder label(String label) {
        super.label(label);
        return this;
    }

    @Override
    public HiidoEventBuilder uid(long uid) {
        super.uid(uid);
        return this;
    }

    @Override
    public HiidoEventBuilder put(String key, Object value) {
        super.put(key, value);
        return this;
    }

    @Override
    public HiidoEventBuilder putAll(Map<String, String> properties) {
        super.putAll(properties);
        return this;
    }

    public HiidoEventBuilder subEvent(String subEvent) {
        return label(subEvent);
    }

    public HiidoEventBuilder addParam(String key, Object value) {
        return put(key, value);
    }

    public void setEventId(String eventId) {
        eventId(eventId);
    }

    public String getPageId() {
        return getLabel();
    }

    public void setPageId(String pageId) {
        label(pageId);
    }
}
