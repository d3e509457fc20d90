/*
 * A mutable holder for the settings of a task entrance, exposing one getter and one setter per
 * field plus a toString for logging, with no logic of its own. Every setter stores the value as
 * given, so any checking or defaulting is up to whoever fills or reads the object. Only three
 * fields start with something other than the Java default: the tab list, the popup seconds and the
 * skip link.
 */
package com.yy.appbase.ui.task;

import java.util.ArrayList;
import java.util.List;

public class NewerTaskEntranceConfig {

    private int activityStatus;
    /**
     * Starts as an empty list, so getShowTabs returns non-null until setShowTabs is handed null.
     */
    private List<String> showTabs = new ArrayList<>();
    /**
     * Starts at -1, whereas every other int field starts at 0.
     */
    private int popupSeconds = -1;
    private long serverTime;
    private long endTime;
    private String nearSkipLink;
    private int nearSkipSeconds;
    /**
     * Starts as a non-null string while nearSkipLink starts null, so readers of nearSkipLink must
     * handle null even when nothing was ever set.
     */
    private String skipLink = "";
    private int cash;


    private int showStatus;

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public List<String> getShowTabs() {
        return showTabs;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getShowTabs.
     */
    public void setShowTabs(List<String> showTabs) {
        this.showTabs = showTabs;
    }

    public int getPopupSeconds() {
        return popupSeconds;
    }

    public void setPopupSeconds(int popupSeconds) {
        this.popupSeconds = popupSeconds;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getNearSkipLink() {
        return nearSkipLink;
    }

    public void setNearSkipLink(String nearSkipLink) {
        this.nearSkipLink = nearSkipLink;
    }

    public int getNearSkipSeconds() {
        return nearSkipSeconds;
    }

    public void setNearSkipSeconds(int nearSkipSeconds) {
        this.nearSkipSeconds = nearSkipSeconds;
    }

    public String getSkipLink() {
        return skipLink;
    }

    public void setSkipLink(String skipLink) {
        this.skipLink = skipLink;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    @Override
    public String toString() {
        // The two link fields are wrapped in single quotes, and a null link prints as 'null'.
        return "NewerTaskEntranceConfig{" +
                "activityStatus=" + activityStatus +
                ", showTabs=" + showTabs +
                ", popupSeconds=" + popupSeconds +
                ", serverTime=" + serverTime +
                ", endTime=" + endTime +
                ", nearSkipLink='" + nearSkipLink + '\'' +
                ", nearSkipSeconds=" + nearSkipSeconds +
                ", skipLink='" + skipLink + '\'' +
                ", cash=" + cash +
                ", showStatus=" + showStatus +
                '}';
    }
}
