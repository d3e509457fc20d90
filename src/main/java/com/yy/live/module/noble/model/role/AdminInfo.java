/*
 * Holds one user's channel role record: the current and previous role codes from MemberType,
 * gender, display name, change flags and a uid that identity is based on.
 */
package com.yy.live.module.noble.model.role;

import java.io.Serializable;

/**
 * 分区的某些身份标识
 */
public class AdminInfo implements Serializable {


    /** 变化前的角色--公用字段，取值见MemberType */
    public int preRole = 0;
    /** 角色--公用字段，取值见MemberType */
    public int role = 0;
    // 性别：！！！ -1:未跑性别信息，1男，0女 ！！！
    public int gender = -1;
    /** 角色名字--公用字段 */
    public String userName = "";
    /** 是否已经更新过角色名字和性别 */
    public boolean updateRoleNameAndGender = false;
    /** 用户的角色有变化,true 角色发现变化,比如从子管理员升级成贵族管理员*/
    public boolean isChange = false;

    /** 性别常量 */
    public static final int WOMAN = 0;
    public static final int MAN = 1;

    /**
     * 是否是男士
     * @return
     */
    public boolean isMan() {

       //可能未跑性别信息，也按照男的来处理
       return gender == MAN || gender == -1;
    }


    /**
     * 比较是否相同
     * @param o
     * @return
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AdminInfo adminInfo = (AdminInfo) o;
        // Identity rests only on uid, so two records for the same uid with different roles, names
        // or flags compare equal, and a HashSet keeps just one of them.
        return uid == adminInfo.uid;
    }

    /**
     * hashCode重新一下
     * @return
     */
    @Override
    public int hashCode() {
        // Hashes the uid the way Long does, matching equals so that records with equal uids always
        // share a hash.
        return Long.valueOf(uid).hashCode();
    }

    //uid ,外围设置
    public long uid;
    @Override
    public String toString() {
        return "[role = " + role + "; preRole = " + preRole + "; gender = " + gender +
                "; userName = " + userName + "; isChange = " + isChange + "; updateRoleNameAndGender = "
                +updateRoleNameAndGender+"; uid = " + uid + " ]";
    }
}
