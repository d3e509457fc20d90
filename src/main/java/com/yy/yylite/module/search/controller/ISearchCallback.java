/*
 * Carries search actions from the search page to a lower layer through a callback.
 * SearchCallbackParams can only be made through its Builder, because its constructor is private.
 * build copies the builder's type, data and item list reference into a new object. NAV_TO and
 * REQ_YYP are candidate values for callbackType. Fields left unset stay 0 or null.
 */
package com.yy.yylite.module.search.controller;

import com.yy.yylite.module.search.model.ISearchModel;

import java.util.List;

/**
 * 搜索转拆到下层的数据。因为搜索不是APP首先拉起的页面，所以通过回调的方式处理
 *
 */
public interface ISearchCallback {
    void onCall(SearchCallbackParams params);

    class SearchCallbackParams {
        public static final int NAV_TO = 1;
        public static final int REQ_YYP = 2;

        public int callbackType;//类型
        public Object data;//数据
        /**
         * Only the list reference is assigned, so the params share the caller's list.
         */
        public List<? extends ISearchModel> nowItems;

        private SearchCallbackParams(Builder builder) {
            this.callbackType = builder.callbackType;
            this.data = builder.data;
            this.nowItems = builder.nowItems;
        }

        public static class Builder {
            private int callbackType;
            private Object data;
            private List<? extends ISearchModel> nowItems;

            public Builder() {
            }

            public Builder setType(int callbackType) {
                this.callbackType = callbackType;
                return this;
            }

            public Builder setData(Object data) {
                this.data = data;
                return this;
            }

            public Builder setNowItems(List<? extends ISearchModel> nowItems) {
                this.nowItems = nowItems;
                return this;
            }

            /**
             * Each call makes a new object from the builder's current values, so one builder can
             * yield several params.
             */
            public SearchCallbackParams build() {
                return new SearchCallbackParams(this);
            }
        }
    }
}
