/*
 * Callback contract for live-list item actions: follow, unfollow, login, item click and anchor
 * avatar click. OnLivingItemClickParam carries the details of an item click and is made through
 * its Builder: getBuilder(), chained setters, then build(), whose constructor copies every builder
 * field.
 */
package com.yy.yylite.module.homepage;

import android.view.View;

import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;

import java.util.Map;

public interface ILivingItemCallback {
    /**
     * 关注
     */
    void onLivingItemSubscribeClick(final long yyuid);

    /**
     * 取消关注
     */
    void onLivingItemUnSubscribeClick(final long yyuid);

    /**
     * 登录
     */
    void onLivingItemLoginClick();

    /**
     * 点击了Item
     */
    void onLivingItemClick(final ILivingItemCallback.OnLivingItemClickParam param);

    /**
     * 点击了主播头像
     */
    void onLivingItemAnchorIconClick(final long yyuid);


    /**
     * Plain holder with public, mutable fields, filled once from a Builder.
     */
    class OnLivingItemClickParam {
        public View itemView;

        public int moduleType;
        public int lineDataId;
        public int position;

        public Object itemData;
        public LiveNavInfoItem navInfo;
        public LiveNavInfoItem subNav;
        public Map<String, Object> extend;


        /**
         * Copies the fields, so later builder changes do not affect this object, but extend,
         * itemData and the nav items are the same object references.
         */
        public OnLivingItemClickParam(Builder builder) {
            itemView = builder.itemView;
            moduleType = builder.moduleType;
            lineDataId = builder.lineDataId;
            position = builder.position;
            itemData = builder.itemData;
            navInfo = builder.navInfo;
            subNav = builder.subNav;
            extend = builder.extend;

        }

        public static Builder getBuilder() {
            return new Builder();
        }

        /**
         * lineDataId and position are left out of this text.
         */
        @Override
        public String toString() {
            return "OnLivingItemClickParam{" +
                    "itemView=" + itemView +
                    ", moduleType=" + moduleType +
                    ", itemData=" + itemData +
                    ", navInfo=" + navInfo +
                    ", subNav=" + subNav +
                    ", extend=" + extend +
                    '}';
        }


        /**
         * Unset fields keep Java defaults, null or 0; the fields are package-private so the param
         * constructor can read them.
         */
        public static class Builder {
            View itemView;
            int moduleType;
            int lineDataId;
            int position;
            Object itemData;
            LiveNavInfoItem navInfo;
            LiveNavInfoItem subNav;
            Map<String, Object> extend;

            public Builder itemView(View itemView) {
                this.itemView = itemView;
                return this;
            }

            public Builder moduleType(int type) {
                moduleType = type;
                return this;
            }

            public Builder itemData(Object itemData) {
                this.itemData = itemData;
                return this;
            }

            public Builder navInfo(LiveNavInfoItem navInfo) {
                this.navInfo = navInfo;
                return this;
            }

            public Builder subNav(LiveNavInfoItem subNav) {
                this.subNav = subNav;
                return this;
            }

            public Builder lineDataId(int lineDataId) {
                this.lineDataId = lineDataId;
                return this;
            }

            public Builder position(int position) {
                this.position = position;
                return this;
            }

            public Builder extend(Map<String, Object> extend) {
                this.extend = extend;
                return this;
            }

            /**
             * Each call creates a new param from the current builder values, so one builder can
             * produce several.
             */
            public OnLivingItemClickParam build() {
                return new OnLivingItemClickParam(this);
            }

        }
    }
}
