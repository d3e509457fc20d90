/*
 * A static registry that maps integer ids to IListTypeView classes; getListTypeView creates a new
 * instance of the registered class on each call. Loading the class runs
 * SocialListManager.initListType once, before any registry method runs. A null id or null class is
 * logged and ignored. Any failure while creating an instance is logged and returns null.
 */
package com.yy.yylite.module.homepage.social;

import com.yy.base.logger.MLog;
import com.yy.yylite.module.homepage.social.common.SocialListManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ListTypeFactory {
    private static final String TAG = "ListTypeFactory";
    /**
     * Declared before the static block, so the map already exists when initListType registers into
     * it.
     */
    private static final Map<Integer, Class<? extends IListTypeView>> listTypeViews = new ConcurrentHashMap<>();

    static {
        SocialListManager.initListType();
    }

    public static void registerListTypeViewClass(Integer id, Class<? extends IListTypeView> iListTypeView) {
        if (listTypeViews == null || iListTypeView == null || id == null) {
            MLog.error(TAG, "registerListTypeViewClass class  listTypeViews == null || iListTypeView == null || id == null");
            return;
        }
        listTypeViews.put(id, iListTypeView);
        // The name is logged only when debug logging is enabled.
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "registerListTypeViewClass class " + iListTypeView.getName());
        }
    }

    public static <T extends IListTypeView> T getListTypeView(Integer id) {
        if (id == null || listTypeViews == null) {
            MLog.error(TAG, "getListTypeView id == null || listTypeViews == null ");
            return null;
        }
        try {
            Class<? extends IListTypeView> listTypeViewClass = listTypeViews.get(id);
            if (listTypeViewClass != null) {
                synchronized (ListTypeFactory.class) {
                    // newInstance needs an accessible no-arg constructor; a class without one
                    // lands in the catch and yields null.
                    return (T) listTypeViewClass.newInstance();
                }
            } else {
                MLog.error(TAG, "No registerListTypeViewClass for: " + id);
            }
        } catch (Throwable t) {
            MLog.error(TAG, "getListTypeView error == " + t);
        }

        return null;
    }

    private static void removeListTypeViews() {
        if (listTypeViews != null) {
            listTypeViews.clear();
            MLog.info(TAG, "removeListTypeViews call");
        }
    }


    public static synchronized void removeTypeViewById(Integer id) {
        if (listTypeViews != null) {
            listTypeViews.remove(id);
            MLog.info(TAG, "removeTypeViewById call id ==" + id);
        }
    }

    public static int getListTypeViewsSize(){
        return listTypeViews.size();
    }
}
