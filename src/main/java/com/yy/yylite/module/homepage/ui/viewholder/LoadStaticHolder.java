/*
 * Holds per-item visibility timing: arrival and leave times, the item position, and whether the
 * holder is on the visible page.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

public class LoadStaticHolder {
    long comeTime;
    long leaveTime;
    long keepTime;
    //当前holder是否对用户可见
    boolean isCurrentPager;

    int position;

    /**
     * Measured from comeTime to the moment of the call, not read from keepTime; if comeTime was
     * never set it stays 0 and the whole current epoch time is returned.
     */
    public long getKeepTime() {
        return System.currentTimeMillis() - comeTime;
    }


    public boolean isCurrentPager() {
        return isCurrentPager;
    }

    public void setCurrentPager(boolean currentPager) {
        this.isCurrentPager = currentPager;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getComeTime() {
        return comeTime;
    }

    public void setComeTime(long comeTime) {
        this.comeTime = comeTime;
    }

    public long getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }


}
