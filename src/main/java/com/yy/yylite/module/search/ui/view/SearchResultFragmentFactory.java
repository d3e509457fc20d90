/*
 * Holds the fixed set of five search result tabs with ids 1 to 5, and answers whether an id
 * belongs to that set. Tab 1 is the "all" tab.
 */
package com.yy.yylite.module.search.ui.view;

import com.yy.yylite.module.search.data.SearchResultTabInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SearchResultFragmentFactory {

    /**
     * This static list is handed out directly by getDefaultFragments, so any change a caller makes
     * to it is seen everywhere.
     */
    static List<SearchResultTabInfo> list = new ArrayList<>();

    /**
     * Filled from list once, in the static block. Tabs added to list later are not reported as
     * valid by isTabValid.
     */
    static HashSet<Integer> ids;


    static {
        SearchResultTabInfo all = new SearchResultTabInfo();
        all.name = "全部";
        all.id = 1;
        list.add(all);


        SearchResultTabInfo anchor = new SearchResultTabInfo();
        anchor.name = "主播";
        anchor.id = 2;
        list.add(anchor);


        SearchResultTabInfo live = new SearchResultTabInfo();
        live.name = "直播";
        live.id = 3;
        list.add(live);


        SearchResultTabInfo works = new SearchResultTabInfo();
        works.name = "作品";
        works.id = 4;
        list.add(works);

        SearchResultTabInfo assembly = new SearchResultTabInfo();
        assembly.name = "合集";
        assembly.id = 5;
        list.add(assembly);

        ids = new HashSet<>();
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.get(i).id);
        }
    }

    public static List<SearchResultTabInfo> getDefaultFragments() {
        return list;
    }

    public static boolean isTabValid(int id) {
        return ids.contains(id);
    }

    public static boolean isTabAll(int tabId) {
        return tabId == 1;
    }

}
