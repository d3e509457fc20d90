package com.yy.yylite.module.homepage.social.data;

/**
 * The nearby feed's answer for a later page, as gson maps it: the page's list under "data".
 */
public class NearByNetResponse {

    public LiveListInfo data;

    /**
     * Never null: an answer without "data" gives an empty list, as a last page.
     */
    public LiveListInfo getData() {
        if (data == null) {
            data = new LiveListInfo();
            data.isLastPage = 1;
        }
        return data;
    }
}
