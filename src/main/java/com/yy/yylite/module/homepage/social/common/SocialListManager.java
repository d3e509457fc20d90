/*
 * Maps numeric list item type ids to the module classes that render them, through ListTypeFactory.
 * initListType registers the ids, and getListTypeView and removeListTypeById look up or drop
 * entries by those same ids.
 */
package com.yy.yylite.module.homepage.social.common;

import com.yy.yylite.module.homepage.social.IListTypeView;
import com.yy.yylite.module.homepage.social.ListTypeFactory;
import com.yy.yylite.module.homepage.social.module.ColumnModule;
import com.yy.yylite.module.homepage.social.module.CommonLiveModule;
import com.yy.yylite.module.homepage.social.module.EntranceModule;
import com.yy.yylite.module.homepage.social.module.ListFooter;
import com.yy.yylite.module.homepage.social.module.LocationTipsModule;
import com.yy.yylite.module.homepage.social.module.NearBySingleLiveModule;
import com.yy.yylite.module.homepage.social.module.NearByTwoLiveModule;
import com.yy.yylite.module.homepage.social.module.SearchModule;

public class SocialListManager {
    /**
     * Positive ids cover the three-, two- and one-column live modules, the footer (210) and
     * ColumnModule (1004). Negative ids cover search (-100), location tips (-200) and the entrance
     * card (-1006).
     */
    public static void initListType(){
        //3列
        ListTypeFactory.registerListTypeViewClass(2000, CommonLiveModule.class);
        //2列
        ListTypeFactory.registerListTypeViewClass(2001,NearByTwoLiveModule.class);
        //1列
        ListTypeFactory.registerListTypeViewClass(2002, NearBySingleLiveModule.class);
        //脚
        ListTypeFactory.registerListTypeViewClass(210,ListFooter.class);
        ListTypeFactory.registerListTypeViewClass(1004,ColumnModule.class);
        //搜索模块
        ListTypeFactory.registerListTypeViewClass(-100,SearchModule.class);
        //定位tips
        ListTypeFactory.registerListTypeViewClass(-200,LocationTipsModule.class);
        //入口大卡
        ListTypeFactory.registerListTypeViewClass(-1006,EntranceModule.class);
    }

    /**
     * The return type T is inferred from the caller's assignment. The id must match one used at
     * registration, for example 2001 for the two-column module.
     */
    public static <T extends IListTypeView> T getListTypeView(Integer id){
        return ListTypeFactory.getListTypeView(id);
    }

    /**
     * Delegates to ListTypeFactory with the registration id, for example -200 to drop the location
     * tips module.
     */
    public static void removeListTypeById(Integer id){
        ListTypeFactory.removeTypeViewById(id);
    }
}
