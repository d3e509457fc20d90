/*
 * Holds the two live items shown side by side in a two-channel row.
 */
package com.yy.yylite.module.homepage.social.data;

/**
 * <p>描述： 类说明： 2个频道item</p>
 */
public class TwoLiveInfo {

    //左边的频道
    public LiveItemInfo left;

    //右边的频道
    public LiveItemInfo right;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TwoLiveInfo that = (TwoLiveInfo) o;

        // Slots compare null-safely through LiveItemInfo.equals, and hashCode uses the same fields
        // with factor 31 so equal rows hash alike.
        if (left != null ? !left.equals(that.left) : that.left != null) return false;
        return right != null ? right.equals(that.right) : that.right == null;

    }

    @Override
    public int hashCode() {
        int result = left != null ? left.hashCode() : 0;
        result = 31 * result + (right != null ? right.hashCode() : 0);
        return result;
    }
}
