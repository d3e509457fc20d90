/*
 * Immutable snapshot of one user's level data keyed by uid: ballot, quota, grade and three
 * experience values, all ints stored exactly as passed.
 */
package com.yy.appbase.profile.event;

/**
 * 用户级别信息通知
 */
public class QueryUserLevelEventArgs {
    private final long uid;
    private final int ballot;
    private final int quota;
    private final int grade; //等级
    private final int experience;
    private final int expToUpgrade;
    private final int totalExp;

    /**
     * Six of the seven arguments are ints in a fixed order (ballot, quota, grade, experience,
     * expToUpgrade, totalExp), so swapping two of them compiles without complaint and callers must
     * keep this order.
     */
    public QueryUserLevelEventArgs(long uid, int ballot, int quota, int grade, int experience, int expToUpgrade, int totalExp) {

        this.uid = uid;
        this.ballot = ballot;
        this.quota = quota;
        this.grade = grade;
        this.experience = experience;
        this.expToUpgrade = expToUpgrade;
        this.totalExp = totalExp;
    }

    public long getUid() {
        return uid;
    }

    public int getBallot() {
        return ballot;
    }

    public int getQuota() {
        return quota;
    }

    public int getGrade() {
        return grade;
    }

    public int getExperience() {
        return experience;
    }

    public int getExpToUpgrade() {
        return expToUpgrade;
    }

    public int getTotalExp() {
        return totalExp;
    }
}
