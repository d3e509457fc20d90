/*
 * Wraps one list item's data with its module type, view type, id and a start-show time.
 */
package com.yy.yylite.module.homepage.social;

public class ItemTypeData<T> {
    public int moduleType;
    public int viewType;
    public int id;
    public T data;
    public long startshowtime;

    public ItemTypeData(int moduleType, int viewType) {
        this.moduleType = moduleType;
        this.viewType = viewType;
    }

    public Class<T> getDataClz() {
        // Unchecked cast of the runtime class of data; data must be non-null, and a subclass
        // instance yields the subclass.
        return (Class<T>) data.getClass();
    }

    @Override
    public String toString() {
        return "ItemTypeData{" +
                "moduleType = " + moduleType +
                ", viewType = " + viewType +
                ", data = " + data +
                '}';
    }
}
