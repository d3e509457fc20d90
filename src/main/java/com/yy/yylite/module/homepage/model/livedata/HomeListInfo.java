/*
 * Turns one home-page module's server list into display rows. convert puts two items per row,
 * convertSingle puts one, and convertTripleData puts three for the triple layout. Each conversion
 * first drops items already shown on earlier pages of the same module, using the LiveDataModel
 * cache keyed by page id and module id. It then merges other modules' row groups in at their sort
 * positions and places pending section titles after the module they follow. saveData writes the
 * shown items, the running position count, the leftover groups and the titles back to that cache,
 * and the next page's conversion reads them. setModuleInfo sets the page id and first-page flag
 * that choose the cache entry and whether counting restarts.
 */
package com.yy.yylite.module.homepage.model.livedata;

import com.google.gson.annotations.SerializedName;
import com.yy.appbase.live.data.LineData;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo;
import com.yy.yylite.module.homepage.model.HomeLivingConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class HomeListInfo extends BaseHomeListInfo {
    /**
     * When 1, saveData caches the items and position count even on a first page; otherwise a first
     * page is cached without them.
     */
    public int pageable;
    public int serv;
    public String locateTips;
    public String noliveTips;
    public int tagType;
    /**
     * Unless this is 1, convert discards a module that holds fewer than two items.
     */
    public int top;
    public int isLastPage = 1;
    /**
     * deDuplication rewrites this list in place so it keeps only new items of a legal type. After
     * a conversion it no longer matches the server list.
     */
    public List<HomeItemInfo> data = new ArrayList<>();
    /**
     * Static, so every instance shares it. convert resets it on a first page, and a later page
     * starts counting from it only when no count was cached for its module.
     */
    private static int posTotalCount = 0;
    /**
     * Position of the last item numbered. Each converted item gets the next value, and saveData
     * stores it so a later page can continue from it.
     */
    public int posCount;
    public boolean isFirstPage = true;
    /**
     * Set true at the start of each conversion and false once past the early empty checks.
     */
    public boolean isEmpty;
    public String biz;
    public String mPageId;
    public int duplicate;
    public int recommend;
    public String bgimg;
    public String topimg;
    public String bgcolor;
    /**
     * Other modules' rows, one inner list per module run. convert inserts the runs whose sort fits
     * within this page and keeps the rest, with their sort reduced, for the next page.
     */
    public List<List<LineData>> mModulesLineData;
    public int uninterested;
    /**
     * Together with type 1110, this sends convert and convertSingle straight to convertTripleData,
     * skipping the cache merge and saveData.
     */
    public boolean fromMorePage = false;
    /**
     * Section titles waiting for the module whose id equals their followId. insertTitle removes
     * the ones it places, and saveData caches the rest for later pages.
     */
    @SerializedName("moduleTitles")
    private List<CommonTitleInfo> moduleTitles = new ArrayList<>();
    /**
     * Maps each group's sort value to the first-row ids of the groups sharing it, in the order
     * they were met. insertTitle keeps a title only for the first id.
     */
    private Map<Integer, List<Integer>> duplicatedSortMaptoIdList;
    /**
     * Row indices that hold no items, such as the header at 0. getAddIndex subtracts these when it
     * maps a row index to an item index.
     */
    private Set<Integer> sortMinus;
    private List<Integer> sortMinus2;

    /**
     * Builds two-item rows. The steps run in a fixed order: deduplicate before numbering, so
     * positions count only items that will be shown, and build the sort map before
     * insertOtherModulesDatas removes the groups it places, because insertTitle still needs the
     * map. With an odd count, the last item is numbered but gets no row: 5 items advance posCount
     * by 5 and add 2 rows.
     */
    @Override
    public List<LineData> convert() {
        if (!FP.empty(moduleTitles) && !MLog.isLogLevelAboveDebug()) {
            MLog.debug(this, moduleTitles.toString());
        }
        if (fromMorePage && isTripleType()) {
            return convertTripleData();
        }
        //保持数据一致
        LiveModuleData liveModuleData = LiveDataModel.INSTANCE.getModuleData(mPageId, id);
        if (liveModuleData != null && mModulesLineData == null) {
            mModulesLineData = liveModuleData.modulesLineData;
            moduleTitles = liveModuleData.moduleTitleData;
        }
        sortMinus = new TreeSet<>();
        sortMinus2 = new ArrayList<>();
        isEmpty = true;
        List<LineData> linedata = new ArrayList<>();
        if (FP.empty(data)) {
            MLog.info(this, "[convert].[data is null].type=" + type + ",name=" + name);
            return linedata;
        }

        // This check applies on every page, and a dropped module is not saved.
        if (top != 1 && data.size() < 2) {
            //第一页唯一的元素不是置顶就丢弃
            return linedata;
        }

        // The header takes row 0, so sortMinus records row 0 as holding no items.
        if (head == 1) {
            getHeaderLineData(linedata);
            sortMinus.add(0);
        }
        if (FP.empty(data)) {
            return linedata;
        }
        isEmpty = false;
        LineData lineData = new LineData();

        deDuplication();

        // This runs after deDuplication, so groups are compared against this page's surviving
        // items.
        if (!FP.empty(mModulesLineData)) {
            //处理第三种数据的去重复
            deDuplicationForModules();
        }

        // Example: a first page of 4 items numbers them 1 to 4 and saves posCount 4, so the next
        // page's first item gets 5. posTotalCount is used only when this module has no cache
        // entry.
        if (isFirstPage) {
            //第一页重新开始计数
            posTotalCount = 0;
            posCount = 0;
        } else {
            //非第一页以第一页的整个列表的总数开始
            posCount = liveModuleData != null ? liveModuleData.posCount : posTotalCount;
        }
        DoubleItemInfo doubleItemInfo = new DoubleItemInfo();
        boolean oneOfTwo = false;
        for (int i = 0; i < data.size(); i++) {
            HomeItemInfo itemInfo = data.get(i);
            posCount++;
            posTotalCount++;
            itemInfo.pos = posCount;
            itemInfo.moduleId = id;
            itemInfo.recommend = recommend;
            itemInfo.uninterested = uninterested;
            // oneOfTwo is true while a row holds only its first item; the row is added only when
            // the second item arrives.
            if (!oneOfTwo) {
                lineData = new LineData(id, type);
                doubleItemInfo = new DoubleItemInfo();
                doubleItemInfo.first = itemInfo;
                oneOfTwo = true;
            } else {
                doubleItemInfo.second = itemInfo;
                doubleItemInfo.tagType = tagType;
                oneOfTwo = false;
                lineData.data = doubleItemInfo;
                lineData.sort = sort;
                lineData.noDulication = noDulication;
                linedata.add(lineData);
            }
        }
        duplicatedSortMaptoIdList = new HashMap<>();
        List<Integer> sorts = new ArrayList<>();

        // Records each group's sort value and, for groups sharing a sort, their module ids in
        // order; insertTitle needs both.
        if (!FP.empty(mModulesLineData)) {
            //根据请求,append到对应的模块前面
            for (List<LineData> mModuleLineData : mModulesLineData) {
                int lineDatasSort = getLineDatasSort(mModuleLineData);
                sorts.add(lineDatasSort);
                if (duplicatedSortMaptoIdList.containsKey(lineDatasSort)) {
                    duplicatedSortMaptoIdList.get(lineDatasSort).add(mModuleLineData.get(0).id);
                } else {
                    List<Integer> integerList = new ArrayList<>();
                    integerList.add(mModuleLineData.get(0).id);
                    duplicatedSortMaptoIdList.put(lineDatasSort, integerList);
                }
            }
            insertOtherModulesDatas(linedata);
        }
        // Titles go in after the groups so that they can follow rows that were just inserted.
        insertTitle(linedata, sorts);
        saveData();
        return linedata;
    }

    /**
     * Same flow as convert, but one item per row, so no trailing item is lost. It never touches
     * posTotalCount, and on later pages numbering continues from this instance's own posCount
     * rather than from the cached one.
     */
    public List<LineData> convertSingle() {
        if (!FP.empty(moduleTitles) && !MLog.isLogLevelAboveDebug()) {
            MLog.debug(this, moduleTitles.toString());
        }
        if (fromMorePage && isTripleType()) {
            return convertTripleData();
        }
        //保持数据一致
        LiveModuleData liveModuleData = LiveDataModel.INSTANCE.getModuleData(mPageId, id);
        if (liveModuleData != null && mModulesLineData == null) {
            mModulesLineData = liveModuleData.modulesLineData;
            moduleTitles = liveModuleData.moduleTitleData;
        }
        sortMinus = new TreeSet<>();
        sortMinus2 = new ArrayList<>();
        isEmpty = true;
        List<LineData> linedata = new ArrayList<>();
        if (getDataSize() == 0) {
            MLog.info(this, "[convert].[data is null].type=" + type + ",name=" + name);
            return linedata;
        }
        // A subclass that returns true from isNeedSkipTopConfig keeps a single item even when it
        // is not marked top.
        if (isNeedSkipTopConfig()) {
            //直接跳过走convert后面代码
        } else if (top != 1 && getDataSize() < 2) {
            //第一页唯一的元素不是置顶就丢弃
            return linedata;
        }

        if (head == 1) {
            getHeaderLineData(linedata);
            sortMinus.add(0);
        }
        if (FP.empty(data)) {
            return linedata;
        }
        isEmpty = false;
        LineData lineData = new LineData();

        deDuplication();

        if (!FP.empty(mModulesLineData)) {
            //处理第三种数据的去重复
            deDuplicationForModules();
        }

        if (isFirstPage) {
            //第一页重新开始计数
            posCount = 0;
        }
        for (int i = 0; i < data.size(); i++) {
            HomeItemInfo itemInfo = data.get(i);
            posCount++;
            itemInfo.pos = posCount;
            itemInfo.moduleId = id;
            itemInfo.recommend = recommend;
            itemInfo.uninterested = uninterested;
            lineData = new LineData(id, type);
            lineData.data = itemInfo;
            lineData.sort = sort;
            lineData.noDulication = noDulication;
            linedata.add(lineData);
        }

        duplicatedSortMaptoIdList = new HashMap<>();
        List<Integer> sorts = new ArrayList<>();

        if (!FP.empty(mModulesLineData)) {
            //根据请求,append到对应的模块前面
            for (List<LineData> mModuleLineData : mModulesLineData) {
                int lineDatasSort = getLineDatasSort(mModuleLineData);
                sorts.add(lineDatasSort);
                if (duplicatedSortMaptoIdList.containsKey(lineDatasSort)) {
                    duplicatedSortMaptoIdList.get(lineDatasSort).add(mModuleLineData.get(0).id);
                } else {
                    List<Integer> integerList = new ArrayList<>();
                    integerList.add(mModuleLineData.get(0).id);
                    duplicatedSortMaptoIdList.put(lineDatasSort, integerList);
                }
            }
            insertOtherModulesDatas(linedata);
        }
        insertTitle(linedata, sorts);
        saveData();
        return linedata;
    }

    /**
     * Replaces the cached entry for this page and module. Only liveData and the shown items carry
     * over from the earlier entry.
     */
    private void saveData() {
        LiveModuleData dataModel = new LiveModuleData();
        // A non-paged first page caches an empty item list and posCount 0, so the next page's
        // deduplication compares against nothing.
        if (pageable == 1 || !isFirstPage) {
            dataModel.liveList = getmData();
            dataModel.posCount = posCount;
        }
        dataModel.duplicate = duplicate;
        dataModel.recommend = recommend;
        dataModel.moduleType = type;
        if (!isFirstPage) {
            LiveModuleData moduleData = LiveDataModel.INSTANCE.getModuleData(mPageId, id);
            if (moduleData != null) {
                dataModel.liveData.addAll(moduleData.liveData);
                if (moduleData.liveList != null) {
                    // The LinkedHashSet keeps earlier items first and drops repeats. Cached [A,B]
                    // plus new [C] gives [A,B,C], the list that deDuplication compares the next
                    // page against.
                    Set<HomeItemInfo> shown = new LinkedHashSet<>(moduleData.liveList);
                    shown.addAll(dataModel.liveList);
                    dataModel.liveList = new ArrayList<>(shown);
                }
            }
        }
        if (mModulesLineData != null) {
            // Leftover groups are stored in ascending sort order; insertOtherModulesDatas re-sorts
            // them descending before inserting.
            sortModuleLineData(true);
            dataModel.modulesLineData = mModulesLineData;
        }
        if (moduleTitles != null) {
            dataModel.moduleTitleData = moduleTitles;
        }
        dataModel.homeListInfo = this;
        LiveDataModel.INSTANCE.setModuleData(mPageId, id, dataModel);
    }

    /**
     * Places each pending title right after the last row of its followed module. In the first
     * pass, when several groups share a sort value, only the first group's title survives: a sort
     * of 3 mapping to ids [7,9] removes the title that follows 9. The second pass rebuilds the id
     * list for every title because each insertion shifts the rows. Titles whose module has no row
     * here stay in moduleTitles for saveData.
     */
    private void insertTitle(List<LineData> linedata, List<Integer> sorts) {
        if (!FP.empty(moduleTitles)) {
            List<CommonTitleInfo> willRemoves = new ArrayList<>();
            for (CommonTitleInfo moduleTitle : moduleTitles) {
                for (Integer sort : sorts) {
                    if (duplicatedSortMaptoIdList.containsKey(sort)) {
                        if (duplicatedSortMaptoIdList.get(sort).contains(moduleTitle.followId)
                                && duplicatedSortMaptoIdList.get(sort).indexOf(moduleTitle.followId) > 0) {
                            willRemoves.add(moduleTitle);
                        }
                    }
                }
            }
            moduleTitles.removeAll(willRemoves);

            List<CommonTitleInfo> willRemoves2 = new ArrayList<>();
            for (CommonTitleInfo moduleTitle : moduleTitles) {
                List<Integer> integers = new ArrayList<>();
                for (LineData lineData1 : linedata) {
                    integers.add(lineData1.id);
                }
                int followId = integers.lastIndexOf(moduleTitle.followId);
                if (followId != -1) {
                    LineData lineData = new LineData(id, 101);
                    moduleTitle.type = type;
                    moduleTitle.id = id;
                    moduleTitle.recommend = recommend;
                    moduleTitle.duplicate = duplicate;
                    lineData.data = moduleTitle;
                    linedata.add(followId + 1, lineData);
                    willRemoves2.add(moduleTitle);
                }
            }
            moduleTitles.removeAll(willRemoves2);
        }
    }

    private boolean isTripleType() {
        if (type == 1110) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A hook for subclasses. When it returns true, convertSingle keeps a module even when it has
     * one item not marked top.
     */
    protected boolean isNeedSkipTopConfig() {
        return false;
    }

    /**
     * Splits a flat row list into runs of consecutive equal ids. Ids [5,5,7,5] give the groups
     * [[5,5],[7],[5]], so an id that repeats out of sequence starts a new group. The result
     * replaces any earlier groups and is saved at once under the current mPageId and id.
     */
    public void setModulesLineData(List<LineData> mModulesLineData) {
        this.mModulesLineData = new ArrayList<>();
        int id = -1;
        List<LineData> mListOfLine = null;
        for (int i = 0; i < mModulesLineData.size(); i++) {
            LineData lineData = mModulesLineData.get(i);
            if (id == lineData.id) {
                if (mListOfLine != null) {
                    mListOfLine.add(lineData);
                }
            } else {
                id = lineData.id;
                mListOfLine = new ArrayList<>();
                mListOfLine.add(lineData);
                this.mModulesLineData.add(mListOfLine);
            }
        }
        saveData();
    }

    /**
     * true sorts the groups by ascending sort value and false by descending; subtraction of the
     * two values decides the order.
     */
    private void sortModuleLineData(final boolean sortMinus) {
        Collections.sort(mModulesLineData, new Comparator<List<LineData>>() {
            @Override
            public int compare(List<LineData> o1, List<LineData> o2) {
                return sortMinus ? getLineDatasSort(o1) - getLineDatasSort(o2) : getLineDatasSort(o2) - getLineDatasSort(o1);
            }
        });
    }

    /**
     * For each group, pulls the items out of its paired rows and list rows and rebuilds those rows
     * after the group's other rows. When the first row's noDulication is 0, it drops items already
     * seen in this page's data or in an earlier group, because the set accumulates across groups.
     * The rebuilt rows are clones of the group's last item row, so that row's type decides between
     * pairs and one list row; an odd item left over from pairing is dropped. A group left empty is
     * removed, and i steps back so the next group is not skipped.
     */
    private void deDuplicationForModules() {
        Set<HomeItemInfo> itemInfoSet = new LinkedHashSet<>();
        itemInfoSet.addAll(data);

        List<LineData> modulesData;
        for (int i = 0; i < mModulesLineData.size(); i++) {
            modulesData = mModulesLineData.get(i);
            if (FP.empty(modulesData)) {
                continue;
            }

            //是否去重复
            int noDulication = modulesData.get(0).noDulication;

            List<HomeItemInfo> comparisonData = new ArrayList<>();

            List<LineData> removeDatas = new ArrayList<>();
            List<HomeItemInfo> newData;
            LineData tempLineData = new LineData();

            for (LineData lineData : modulesData) {
                if (isLiveModule(lineData.moduleType)) {
                    DoubleItemInfo doubleItemInfo = (DoubleItemInfo) lineData.data;
                    HomeItemInfo first = doubleItemInfo.first;
                    HomeItemInfo second = doubleItemInfo.second;
                    comparisonData.add(first);
                    comparisonData.add(second);
                    removeDatas.add(lineData);
                    tempLineData = lineData;
                }
                if (isSilpModule(lineData.moduleType)) {
                    newData = (List<HomeItemInfo>) lineData.data;
                    for (HomeItemInfo itemInfo : newData) {
                        comparisonData.add(itemInfo);
                    }
                    removeDatas.add(lineData);
                    tempLineData = lineData;
                }
            }
            modulesData.removeAll(removeDatas);
            // Example: the set holds [A,B] from data and the group yields [B,C]; the set becomes
            // [A,B,C], onceLeft is 2, and only C is kept.
            int onceLeft = -1;
            if (noDulication == 0) {
                onceLeft = itemInfoSet.size();
                itemInfoSet.addAll(comparisonData);
                int mTotalSize = itemInfoSet.size();
                List<HomeItemInfo> bilateralList = new ArrayList<>(itemInfoSet);
                comparisonData.clear();
                if (onceLeft < mTotalSize) {
                    List<HomeItemInfo> newItems = bilateralList.subList(onceLeft, mTotalSize);
                    comparisonData.addAll(newItems);
                }
            }

            List<LineData> lineDatas = new ArrayList<>();

            if (isLiveModule(tempLineData.moduleType)) {
                DoubleItemInfo newDoubleInfo = null;
                boolean oneOfTwo1 = false;
                for (HomeItemInfo itemInfo : comparisonData) {
                    itemInfo.fatherId = id;
                    if (!oneOfTwo1) {
                        newDoubleInfo = new DoubleItemInfo();
                        newDoubleInfo.first = itemInfo;
                        oneOfTwo1 = true;
                    } else {
                        oneOfTwo1 = false;
                        newDoubleInfo.second = itemInfo;
                        LineData tempLineData1 = tempLineData.clone();
                        tempLineData1.data = newDoubleInfo;
                        lineDatas.add(tempLineData1);
                        newDoubleInfo = new DoubleItemInfo();
                    }
                }
            } else if (isSilpModule(tempLineData.moduleType)) {
                List<HomeItemInfo> temp = new ArrayList<>();
                for (HomeItemInfo itemInfo : comparisonData) {
                    itemInfo.fatherId = id;
                    temp.add(itemInfo);
                }
                LineData tempLinedata1 = tempLineData.clone();
                tempLinedata1.data = temp;
                lineDatas.add(tempLinedata1);
            }
            modulesData.addAll(lineDatas);
            if (modulesData.isEmpty()) {
                mModulesLineData.remove(i--);
            }
        }
    }

    /**
     * Inserts each group whose sort value is a row index within this page. Working in descending
     * order means an insertion never shifts the positions of lower-sort groups still to come.
     * linedataSize is taken before any insertion. A group that does not fit has its first row's
     * sort reduced by that size: sort 10 on a 6-row page becomes 4 for the next page.
     */
    private void insertOtherModulesDatas(List<LineData> linedata) {
        List<List<LineData>> willRemoves = new ArrayList<>();
        int linedataSize = linedata.size();
        sortModuleLineData(false);
        if (!FP.empty(mModulesLineData)) {
            List<LineData> lineDatas;
            for (int i = 0; i < mModulesLineData.size(); i++) {
                lineDatas = mModulesLineData.get(i);
                int lineDatasSort = getLineDatasSort(lineDatas);
                //一定能插入的
                if (lineDatasSort <= linedataSize) {
                    linedata.addAll(lineDatasSort, lineDatas);
                    willRemoves.add(lineDatas);
                    addslip(lineDatas, lineDatasSort);
                } else {
                    lineDatas.get(0).sort = lineDatasSort - linedataSize;
                }
            }
        }
        mModulesLineData.removeAll(willRemoves);
    }

    private void addslip(List<LineData> lineDatas, int index) {
        if (FP.empty(lineDatas)) {
            return;
        }
        if (index < 0) return;
        getAddIndex(index);
        List<HomeItemInfo> newData;
        for (int i = lineDatas.size() - 1; i >= 0; i--) {
            LineData lineData1 = lineDatas.get(i);
            if (isLiveModule(lineData1.moduleType)) {
                DoubleItemInfo data1 = (DoubleItemInfo) lineData1.data;
            } else if (isSilpModule(lineData1.moduleType)) {
                newData = (List<HomeItemInfo>) lineData1.data;
                for (int j = newData.size() - 1; j >= 0; j--) {
                    HomeItemInfo itemInfo = newData.get(j);
                }
            }
        }
    }

    /**
     * Maps a row index to an item index. It subtracts one for each entry in sortMinus below the
     * index, doubles the result for two items per row, then subtracts one for each entry in
     * sortMinus2 below that. Example: sortMinus {0} and index 3 give 2, then 4.
     */
    private int getAddIndex(int index) {
        for (int i : sortMinus) {
            if (index > i) {
                --index;
            }
        }
        index *= 2;
        for (int j : sortMinus2) {
            if (index > j) {
                --index;
            }
        }
        return index;
    }

    /**
     * convert reads the three fields set here. On page "fragment_tag_more", a type 1118 module
     * becomes 1110 (triple rows) when recommend is 2 and 1005 otherwise; on "fragment_tag_label",
     * every module becomes 1005. mPageId has equals called on it, so it cannot be null.
     */
    public void setModuleInfo(String mPageId, boolean isFirstPage, boolean fromMorePage) {
        this.mPageId = mPageId;
        this.isFirstPage = isFirstPage;
        this.fromMorePage = fromMorePage;

        if (this.mPageId.equals("fragment_tag_more")) {
            if (data != null) {
                if (type == 1118) {
                    if (recommend == 2) {
                        type = 1110;
                    } else {
                        type = 1005;
                    }
                }
            }
        } else if (this.mPageId.equals("fragment_tag_label")) {
            type = 1005;
        }
    }

    /**
     * Never returns null, which saveData relies on when it merges the cached list.
     */
    public List<HomeItemInfo> getmData() {
        if (data != null) {
            return data;
        }
        return new ArrayList<>();
    }

    /**
     * Keeps in data only the items not in the cached liveList of earlier pages, collapsing repeats
     * within data as well; a first page compares against nothing. It then removes items whose type
     * HomeLivingConstant.isLegalType rejects. Equality comes from HomeItemInfo's equals and
     * hashCode. Example: cached [A,B] and data [B,C,C,D] give [C,D]; when nothing new remains,
     * data becomes empty.
     */
    private void deDuplication() {
        List<HomeItemInfo> left = new ArrayList<>();
        if (!isFirstPage) {
            LiveModuleData moduleData = LiveDataModel.INSTANCE.getModuleData(mPageId, id);
            if (moduleData != null) {
                left = moduleData.liveList;
            }
        }

        Set<HomeItemInfo> itemInfoSet = new LinkedHashSet<>();
        int originalSize = left.size();
        itemInfoSet.addAll(left);
        itemInfoSet.addAll(data);
        int mTotalSize = itemInfoSet.size();
        List<HomeItemInfo> bilateralList = new ArrayList<>(itemInfoSet);
        MLog.info("Duplication", "duplication by set, left.size = %d, right.size = %d, total.size = %d", originalSize,
                data.size(), mTotalSize);
        if (originalSize < mTotalSize) {
            data.clear();
            List<HomeItemInfo> newItems = bilateralList.subList(originalSize, mTotalSize);
            data.addAll(newItems);
        } else {
            data.clear();
        }

        for (int i = 0; i < data.size(); ) {
            HomeItemInfo homeItemInfo = data.get(i);
            if (!HomeLivingConstant.isLegalType(homeItemInfo.type)) {
                data.remove(i);
            } else {
                ++i;
            }
        }

        MLog.info("Duplication", "Wipe off illegal, total.size = %d", data.size());
    }

    public int getDataSize() {
        return data.size();
    }

    /**
     * Builds three-item rows after the header and, when locateTips is set, a type 105 row. Fewer
     * than three raw items gives no rows. One or two trailing items after the last full triple are
     * numbered but not shown. Each row's sort is sort + i / 2, with i the right item's index: i =
     * 2 gives sort + 1 and i = 5 gives sort + 2.
     */
    public List<LineData> convertTripleData() {
        isEmpty = true;
        List<LineData> linedata = new ArrayList<>();
        if (data == null || data.size() < 3) {
            return linedata;
        }

        getHeaderLineData(linedata);
        if (!FP.empty(locateTips)) {
            LineData lineData2 = new LineData(id, 105);
            linedata.add(lineData2);
        }
        isEmpty = false;

        deDuplication();

        LineData lineData = new LineData();
        if (isFirstPage) {
            //第一页重新开始计数
            posCount = 0;
        }
        TripleItemInfo TripleItemInfo = new TripleItemInfo();
        int tripleIndex = 0;
        for (int i = 0; i < data.size(); i++) {
            HomeItemInfo itemInfo = data.get(i);
            posCount++;
            itemInfo.pos = posCount;
            itemInfo.moduleId = id;
            itemInfo.recommend = recommend;
            itemInfo.uninterested = uninterested;
            if (tripleIndex == 0) {
                lineData = new LineData(id, type);
                TripleItemInfo = new TripleItemInfo();
                TripleItemInfo.left = itemInfo;
                tripleIndex = 1;
            } else if (tripleIndex == 1) {
                TripleItemInfo.medium = itemInfo;
                tripleIndex = 2;
            } else {
                TripleItemInfo.right = itemInfo;
                tripleIndex = 0;
                lineData.data = TripleItemInfo;
                lineData.sort = sort + i / 2;
                lineData.noDulication = noDulication;
                linedata.add(lineData);
            }
        }
        return linedata;
    }

    /**
     * Appends a type 1004 row built from the given item. It records in sortMinus the new list size
     * when a header exists, and the new row's index otherwise.
     */
    private void createColumnLine(List<LineData> linedata, HomeItemInfo lastItemInfo) {
        LineData columnLinedata = new LineData(id, 1004);
        ColumnInfo columnInfo = new ColumnInfo(lastItemInfo.id, lastItemInfo.thumb, lastItemInfo.url, lastItemInfo.type, type, id, -1, recommend, lastItemInfo.adId);
        columnLinedata.data = columnInfo;
        columnLinedata.sort = sort;
        columnLinedata.noDulication = noDulication;
        linedata.add(columnLinedata);

        if (head == 1) {
            sortMinus.add(linedata.size());
        } else {
            sortMinus.add(linedata.size() - 1);
        }
    }

    @Override
    public String toString() {
        return "HomeListInfo{" +
                "pageable=" + pageable +
                ", serv=" + serv +
                ", tagType=" + tagType +
                ", isLastPage=" + isLastPage +
                ", data=" + data +
                '}';
    }

    /**
     * Takes the first nonzero sort among the group's rows, since 0 means unset. A group with none
     * gets Integer.MAX_VALUE, so it sorts last in ascending order and never fits within a page in
     * insertOtherModulesDatas.
     */
    private int getLineDatasSort(List<LineData> lineDatas) {
        int lineDatasSort = 0;
        for (LineData lineData : lineDatas) {
            if (lineData.sort != 0) {
                lineDatasSort = lineData.sort;
                break;
            }
        }
        //他没有排序值,得把它放到最后
        if (lineDatasSort == 0) {
            lineDatasSort = Integer.MAX_VALUE;
        }
        return lineDatasSort;
    }

    /**
     * Adds the module's title row only when head is 1. Callers that track item-free rows add index
     * 0 to sortMinus themselves.
     */
    public void getHeaderLineData(List<LineData> linedata) {
        if (head == 1) {
            //如果是当前标签，当前模块头是1，说明需要显示模块的 head
            CommonTitleInfo newHeadItem = new CommonTitleInfo(id, type, name, icon, head, url, pageable, duplicate, recommend);
            LineData lineData1 = new LineData(id, 101);
            lineData1.data = newHeadItem;
            lineData1.sort = sort;
            lineData1.noDulication = noDulication;
            linedata.add(lineData1);
        }
    }

    /**
     * Rows of these types hold a DoubleItemInfo, which deDuplicationForModules casts to.
     */
    private boolean isLiveModule(int moduleType) {
        if (moduleType == 1005 || moduleType == 2020) {
            return true;
        }
        return false;
    }

    /**
     * Rows of this type hold a List of HomeItemInfo.
     */
    private boolean isSilpModule(int moduleType) {
        if (moduleType == 1118) {
            return true;
        }
        return false;
    }

}
