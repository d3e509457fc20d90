/*
 * Plain holder of one user's noble task state: draw and noble level, treasure progress within the
 * current level against that level's cap, upgrade cost, due time text and an icon-effect flag.
 * isVulgar reads the nobleExists code, and toString prints every field for logging.
 */
package com.yy.live.module.noble.model;

public class NNobleTaskBean {
    public int drawLevel;
    public String uid = "";
    public int startFlag;
    public int nobleExists;
    public int level;
    public int treasureValue;
    public int levelMaxTreasure;////这个表示当前级别的货币上限
    public int levelTreasure;////这个表示当前级别的货币
    public String dueTime = "";
    public boolean needPlayIconEffect = false;
    public int upgradeValue; //升级贵族所需要的货币值

    public static final int VulgarType = 1;//您当前是平民，需要加载平民的布局

    /**
     * True only when nobleExists is exactly 1; the default 0 or any other code counts as not
     * commoner, so a bean that was never filled in does not pick the commoner layout.
     */
    public boolean isVulgar() {
        return nobleExists == VulgarType;
    }

    @Override
    public String toString() {
        return "NNobleTaskBean{" +
                "drawLevel=" + drawLevel +
                ", uid='" + uid + '\'' +
                ", startFlag=" + startFlag +
                ", nobleExists=" + nobleExists +
                ", level=" + level +
                ", treasureValue=" + treasureValue +
                ", levelMaxTreasure=" + levelMaxTreasure +
                ", levelTreasure=" + levelTreasure +
                ", dueTime='" + dueTime + '\'' +
                ", needPlayIconEffect=" + needPlayIconEffect +
                ", upgradeValue=" + upgradeValue +
                '}';
    }
}
