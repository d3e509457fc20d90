package com.yy.appbase.live.data;

import com.yy.yylite.baseapi.data.BaseLineData;

/**
 * One row of a home page list: the module it belongs to (id), how it is shown (moduleType), the
 * parsed content (data: a title, a list of items, ...), its place among the modules (sort), whether
 * its items may repeat items of other modules (noDulication == 0 means duplicates are dropped),
 * where it came from (fromType) and the module's colours (contentStyle). showtime is when the row
 * was last shown, for exposure reports.
 */
public class LineData extends BaseLineData implements Cloneable {

    public int sort;
    public int noDulication;
    public int fromType;
    public long showtime;
    public ContentStyleInfo contentStyle;
    /** The biz of the first-level nav whose page holds this row. */
    public String nav;

    public LineData() {
    }

    public LineData(int id, int moduleType) {
        this.id = id;
        this.moduleType = moduleType;
    }

    public LineData(int id, int moduleType, String pageId) {
        this(id, moduleType);
        this.pageId = pageId;
    }

    /** A copy that shares data and contentStyle with the original. */
    @Override
    public LineData clone() {
        try {
            return (LineData) super.clone();
        } catch (CloneNotSupportedException e) {
            LineData copy = new LineData(id, moduleType);
            copy.data = data;
            copy.sort = sort;
            copy.noDulication = noDulication;
            copy.fromType = fromType;
            copy.showtime = showtime;
            copy.contentStyle = contentStyle;
            copy.nav = nav;
            copy.pageId = pageId;
            return copy;
        }
    }

    @Override
    public String toString() {
        return "LineData{id=" + id + ", moduleType=" + moduleType + ", sort=" + sort
                + ", noDulication=" + noDulication + ", fromType=" + fromType + ", data=" + data + "}";
    }

    public static class LineDataBuilder {
        private final LineData lineData;

        public LineDataBuilder(int id, int moduleType) {
            lineData = new LineData(id, moduleType);
        }

        public LineDataBuilder data(Object data) {
            lineData.data = data;
            return this;
        }

        public LineDataBuilder sort(int sort) {
            lineData.sort = sort;
            return this;
        }

        public LineDataBuilder noDulication(int noDulication) {
            lineData.noDulication = noDulication;
            return this;
        }

        public LineDataBuilder fromType(int fromType) {
            lineData.fromType = fromType;
            return this;
        }

        public LineDataBuilder contentStyle(ContentStyleInfo contentStyle) {
            lineData.contentStyle = contentStyle;
            return this;
        }

        public LineData createLineData() {
            return lineData;
        }
    }
}
