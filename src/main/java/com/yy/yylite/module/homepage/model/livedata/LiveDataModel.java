/*
 * Process-wide cache of converted home-page data, held by the single enum constant. A page id maps
 * to a HomeFragmentData, whose map goes from module id to that module's LiveModuleData. Writes
 * with an empty page id or null data are ignored, and reads with an empty page id return null. A
 * page's bucket is created on its first write.
 */
package com.yy.yylite.module.homepage.model.livedata;

import com.yy.base.utils.FP;

import java.util.HashMap;

public enum LiveDataModel {

    INSTANCE;

    private HashMap<String, HomeFragmentData> fragmentDatas = new HashMap<>();


    /**
     * Replaces any earlier entry for the same page and module.
     */
    public void setModuleData(String pageId, int moduleId, LiveModuleData liveModuleData) {
        if (FP.empty(pageId)) {
            return;
        }
        if (liveModuleData == null) {
            return;
        }
        if (getFragmentData(pageId) == null) {
            HomeFragmentData homeFragmentData = new HomeFragmentData();
            setFragmentData(pageId, homeFragmentData);
        }
        HomeFragmentData fragmentData = getFragmentData(pageId);
        if (fragmentData != null) {
            fragmentData.map.put(moduleId, liveModuleData);
        }
    }

    /**
     * Returns null when either the page or the module has no entry.
     */
    public LiveModuleData getModuleData(String pageId, int moduleId) {
        if (FP.empty(pageId)) {
            return null;
        }
        if (getFragmentData(pageId) == null) {
            return null;
        }
        HomeFragmentData fragmentData = getFragmentData(pageId);
        if (fragmentData != null) {
            return fragmentData.map.get(moduleId);
        }
        return null;
    }

    public HomeFragmentData getFragmentData(String pageId) {
        if (FP.empty(pageId)) {
            return null;
        }
        return fragmentDatas.get(pageId);
    }


    public void setFragmentData(String pageId, HomeFragmentData homeFragmentData) {
        if (FP.empty(pageId) || homeFragmentData == null) {
            return;
        }
        fragmentDatas.put(pageId, homeFragmentData);
    }

    /**
     * An inner, non-static class, so each instance belongs to the enum constant. setModuleData
     * writes straight into its public map.
     */
    public class HomeFragmentData {
        public HashMap<Integer, LiveModuleData> map = new HashMap<>();
    }
}
