/*
 * Immutable result of one page of an anchor's works query. It keeps the request page id, four
 * separate next-page offsets (replay, Shenqu, bright, upload), the anchor id, the works list by
 * reference and a total count as text.
 */
package com.yy.appbase.profile.event;

import com.yy.appbase.profile.entity.WorksInfo;

import java.util.List;

/**
 * 查询主播作品返回结果
 */
public final class QueryAnchorWorksEventArgs {
    private final String pageId;//请求id
    private final int offestReplay;//下一页起始offset
    private final int offestShenqu;
    private final int offsetBright;
    private final int offsetUpload;
    private final long mAnchorId;
    private final List<WorksInfo> mWorks;
    /**
     * True only when the constructor's int flag equals 1.
     */
    private final boolean isLast;
    /**
     * Kept as a string exactly as given; no numeric parsing happens here.
     */
    private final String totalCount;

    /**
     * Argument order differs from field order: anchorId and works follow the four offsets, and
     * isLast arrives as an int.
     */
    public QueryAnchorWorksEventArgs(String pageId, int offestReplay, int offestShenqu, int offsetBright,  int offsetUpload, long anchorId, List<WorksInfo> works,int isLast, String totalCount) {
        this.pageId = pageId;
        this.mAnchorId = anchorId;
        this.mWorks = works;
        this.offestReplay = offestReplay;//下一页起始offset
        this.offestShenqu = offestShenqu;
        this.offsetBright = offsetBright;
        this.offsetUpload = offsetUpload;
        // Any value other than 1, such as 0 or 2, yields false.
        this.isLast = (isLast==1);
        this.totalCount = totalCount;
    }

    public int getOffestReplay() {
		return offestReplay;
	}

	public int getOffestShenqu() {
		return offestShenqu;
	}

	public int getOffsetBright() {
		return offsetBright;
	}

	public int getOffsetUpload() {
		return offsetUpload;
	}

	public long getAnchorId() {
        return mAnchorId;
    }

    public List<WorksInfo> getWorks() {
        return mWorks;
    }

    public boolean isLast() {
        return isLast;
    }

    public String getPageId() {
        return pageId;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
