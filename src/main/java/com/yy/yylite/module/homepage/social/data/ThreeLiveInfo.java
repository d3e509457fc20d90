/*
 * Groups up to three live items for one row; CommonLiveModule binds left, middle and right to the
 * three cells and hides a cell whose slot is null.
 */
package com.yy.yylite.module.homepage.social.data;

/**
 * 类说明：3个频道item
 */
public class ThreeLiveInfo {

    public LiveItemInfo left;

    public LiveItemInfo middle;

    public LiveItemInfo right;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ThreeLiveInfo that = (ThreeLiveInfo) o;

        // Each slot compares null-safely through LiveItemInfo.equals; hashCode folds the slots
        // with factor 31 and counts null as 0, so an all-null row hashes to 0.
        if (left != null ? !left.equals(that.left) : that.left != null) return false;
        if (middle != null ? !middle.equals(that.middle) : that.middle != null) return false;
        return right != null ? right.equals(that.right) : that.right == null;

    }

    @Override
    public int hashCode() {
        int result = left != null ? left.hashCode() : 0;
        result = 31 * result + (middle != null ? middle.hashCode() : 0);
        result = 31 * result + (right != null ? right.hashCode() : 0);
        return result;
    }
}
