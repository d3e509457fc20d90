/*
 * Holds the upgrade answer's fields through plain setters and getters. getCdnBuildConfigUrl and
 * getCdnApkUrl build full addresses on demand by passing their path through onCdn, which joins the
 * path to the first CDN host with exactly one slash. downloadState is a public field, starting at
 * NONE, that is read and written directly rather than through accessors.
 */
package com.yy.yylite.module.upgrade.model;

import java.util.List;

/**
 * What the update server answered (UpgradeCoreImpl.parseIsNeedUpdateJson) and, after the build
 * config on the CDN is read (parseUpdateDetail), the version, apk and hash of the new build.
 * The CDN hosts come as a list ("cdnl"); the build config path ("channelInfo"/"updateInfo") and the
 * apk path are put after the first host unless they are whole urls already.
 */
public class UpgradeInfo {

    public enum SilentDownloadState {
        NONE, START, DOWNLOADING, DONE, NETWORK_ERROR, DOWNLOAD_ERROR
    }

    public SilentDownloadState downloadState = SilentDownloadState.NONE;

    private String link;
    private String note;
    private boolean noPopup;
    private boolean silentDownload;
    private int ruleId;
    private String updateInfo;
    private List<String> cdnList;
    private String n;
    private String ver;
    private String md5;
    private String apkUrl;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isNoPopup() {
        return noPopup;
    }

    public void setNoPopup(boolean noPopup) {
        this.noPopup = noPopup;
    }

    public boolean isSilentDownload() {
        return silentDownload;
    }

    public void setSilentDownload(boolean silentDownload) {
        this.silentDownload = silentDownload;
    }

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setCdnList(List<String> cdnList) {
        this.cdnList = cdnList;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getCdnBuildConfigUrl() {
        return onCdn(updateInfo);
    }

    public String getCdnApkUrl() {
        return onCdn(apkUrl);
    }

    private String onCdn(String path) {
        // A null or empty path gives null, not a bare host.
        if (path == null || path.length() == 0) {
            return null;
        }
        // Whole urls are returned unchanged and need no CDN list.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // Without a non-empty first host there is no address; hosts after the first are never
        // used.
        if (cdnList == null || cdnList.isEmpty() || cdnList.get(0).length() == 0) {
            return null;
        }
        String host = cdnList.get(0);
        // Both sides have a slash, so one is dropped: host "h/" and path "/p" give "h/p".
        if (host.endsWith("/") && path.startsWith("/")) {
            return host + path.substring(1);
        }
        // Exactly one side has the slash, so plain concatenation suffices.
        if (host.endsWith("/") || path.startsWith("/")) {
            return host + path;
        }
        // Neither side has a slash, so one is added: "h" and "p" give "h/p".
        return host + "/" + path;
    }

    @Override
    public String toString() {
        // The apk address goes through onCdn, so it prints null when there is no usable host.
        return "UpgradeInfo{ver=" + ver + ", ruleId=" + ruleId + ", apk=" + getCdnApkUrl() + ", silent=" + silentDownload + "}";
    }
}
