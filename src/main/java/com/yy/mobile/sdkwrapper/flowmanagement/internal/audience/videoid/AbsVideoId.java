/*
 * Tracks which live stream infos are already bound to one video target and sorts incoming infos
 * against that record. Callers split a list with getLiveInfosToAdd (infos not held) or
 * getLiveInfosToUpdate (infos held), then commit the result with addLiveInfos or updateLiveInfos.
 * Each subclass decides what removal matches. Every membership check uses LiveInfo equals and
 * hashCode against the shared mLiveInfos set.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid;

import androidx.annotation.NonNull;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yy.mobile.util.exception.BugReporter;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import tv.athena.live.streamaudience.model.LiveInfo;

public abstract class AbsVideoId {
    /**
     * Subclasses change this set directly when they remove infos. Infos that are equal by equals
     * are kept as a single entry.
     */
    protected Set<LiveInfo> mLiveInfos = new HashSet<>();

    @NonNull
    public Set<LiveInfo> getLiveInfosToAdd(List<LiveInfo> liveInfoList) {
        // The LinkedHashSet keeps new infos in the order of the input list and keeps only one of
        // any repeated entries.
        Set<LiveInfo> resultList = new LinkedHashSet<>();
        for (LiveInfo liveInfo : liveInfoList) {
            if (!mLiveInfos.contains(liveInfo)) {
                resultList.add(liveInfo);
            }
        }
        return resultList;
    }

    @NonNull
    public Set<LiveInfo> getLiveInfosToUpdate(List<LiveInfo> liveInfoList) {
        // This is a plain HashSet, so unlike the add path the result is not in input order.
        Set<LiveInfo> resultList = new HashSet<>();

        for (LiveInfo liveInfo : liveInfoList) {
            if (mLiveInfos.contains(liveInfo)) {
                resultList.add(liveInfo);
            }
        }
        MLog.info(getLogTag(), "getLiveInfosToUpdate called with: liveInfoList = [" + liveInfoList + "], resultList: %s", resultList);
        return resultList;
    }

    @NonNull
    public abstract Set<LiveInfo> removeLiveInfoIfNeeded(List<LiveInfo> removeLiveInfos);

    public void addLiveInfos(Set<LiveInfo> liveInfos) {
        MLog.info(getLogTag(), "addLiveInfos called with: liveInfos = [" + liveInfos + "]");
        mLiveInfos.addAll(liveInfos);
    }

    public void updateLiveInfos(Set<LiveInfo> liveInfos) {
        MLog.info(getLogTag(), "before updateLiveInfos called with: liveInfos = [" + liveInfos + "], localLiveInfos: %s", mLiveInfos);
        for (LiveInfo liveInfo : liveInfos) {
            // An info with no equal entry is reported and skipped, so an update never makes the
            // set larger.
            if (!mLiveInfos.contains(liveInfo)) {
                //report error
                BugReporter.report(getLogTag(), "updateLiveInfos: live info not found: %s, localLiveInfos: %s, externalLiveInfos: %s", liveInfo, mLiveInfos, liveInfos);
                continue;
            }
            // The old entry is removed before adding because HashSet.add keeps an existing equal
            // element. Removing it first lets the incoming instance replace the stored one, which
            // refreshes any fields that equals ignores.
            mLiveInfos.remove(liveInfo);
            mLiveInfos.add(liveInfo);
        }
        MLog.info(getLogTag(), "after updateLiveInfos called with: liveInfos = [" + liveInfos + "], localLiveInfos: %s", mLiveInfos);
    }

    public boolean hasVideo() {
        boolean hasVideo = LiveInfoUtils.hasVideo(mLiveInfos);
        MLog.info(getLogTag(), "hasVideo called: %b, liveInfos: %s", hasVideo, mLiveInfos);
        return hasVideo;
    }

    public void clearLiveInfos() {
        MLog.info(getLogTag(), "clearLiveInfos called: %s", mLiveInfos);
        mLiveInfos.clear();
    }

    @NonNull
    protected abstract String getLogTag();
}
