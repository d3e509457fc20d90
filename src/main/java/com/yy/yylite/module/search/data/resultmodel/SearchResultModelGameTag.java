/*
 * Game category, label or subject result (resultType 125) whose docs list holds child entries of
 * the same class. copyCommonFieldsToSubItem pushes the parent's start and filteWord into each
 * child, and getDisplayItems picks at most two children to show, preferring subjects first.
 */
package com.yy.yylite.module.search.data.resultmodel;

import com.yy.base.utils.FP;
import com.yy.yylite.module.search.model.BaseSearchResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果游戏分区，游戏标签与游戏标题数据对象
 */
public class SearchResultModelGameTag extends BaseSearchResultModel {
    /**
     * Values for type; getDisplayItems only checks whether a doc's type equals SUBJECT.
     */
    public static final int CLASS = 1;
    public static final int LABEL = 2;
    public static final int SUBJECT = 3; // 主题

    public String word;
    public String img;
    public String url;
    public long numFound;
    public int type;

    /**
     * 关键词匹配上的字段替换了此字段，供显示用
     */
    public String filteWord;
    public int start;

    public List<SearchResultModelGameTag> docs;

    public SearchResultModelGameTag() {
        resultType = 125;
    }

    /**
     * @Funtion:目前取docs 最多两个
     */
    public List<SearchResultModelGameTag> getDisplayItems() {
        List<SearchResultModelGameTag> items = new ArrayList<>(2);

        // When FP.empty reports docs empty, an empty list is returned rather than null.
        if (!FP.empty(docs)) {

            SearchResultModelGameTag subJect1 = null;
            SearchResultModelGameTag other = null;
            SearchResultModelGameTag subJect2 = null;

            // A single pass keeps the first and second SUBJECT docs and the first non-SUBJECT doc;
            // later matches are ignored.
            for (SearchResultModelGameTag doc : docs) {
                if (doc.type == SUBJECT && subJect1 == null) {
                    subJect1 = doc;
                } else if (doc.type == SUBJECT && subJect2 == null) {
                    subJect2 = doc;
                } else if (doc.type != SUBJECT && other == null) {
                    other = doc;
                }
            }

            if (subJect1 != null) {
                items.add(subJect1);
            }

            // The second slot prefers a non-subject doc over the second subject. Types [3,3,1]
            // give [first subject, the type-1 doc]; [3,3] gives both subjects; [1,2] gives only
            // the type-1 doc.
            if (other != null) {
                items.add(other);
            } else if (subJect2 != null) {
                items.add(subJect2);
            }

        }

        return items;
    }

    public void copyCommonFieldsToSubItem() {
        if (!FP.empty(docs)) {
            for (SearchResultModelGameTag doc : docs) {
                // Each child's own start and filteWord are overwritten with the parent's values.
                doc.start = this.start;
                doc.filteWord = this.filteWord;
            }
        }
    }
}
