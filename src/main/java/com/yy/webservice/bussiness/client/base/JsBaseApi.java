package com.yy.webservice.bussiness.client.base;

public class JsBaseApi {
    /**
     * This inner class is non-static but holds only compile-time constants, so no JsBaseApi
     * instance is needed to read them.
     */
    public class ApiModuleNameDef {
        /**
         *  非界面显示接口的模块名，如 .updateWebCache
         */
        public static final String DATA = "data";
        /**
         * UI Event Handle Module, UIModule类函数名
         * 显示界面接口的回调名字：.setNavigationRightButton,.closeAllWindow, .gotoBrowser,
         */
        public static final String UI = "ui";

        public static final String DEVICE = "device";
    }
}
