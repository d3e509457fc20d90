/*
 * Records one report upload: the returned URL, the style code, title, text and an int result, all
 * set together by the constructor.
 */
package com.yy.lite.bizapiwrapper.appbase.report;

public class ReportUploadResult {
    public String url;       // 上传返回的url
    public int style;        // 色情、政治等类型
    public String title;
    public String context;

    /**
     * The initializer 0 is always replaced by the constructor argument.
     */
    public int result = 0;

    public ReportUploadResult(final int result, final String url, final int style, final String title, final String context) {
        this.result = result;
        this.url = url;
        this.style = style;
        this.title = title;
        this.context = context;
    }

    @Override
    public String toString() {
        // For example, with result 0 the text reads ReportUploadResult{result='0'url='u', style=1,
        // title='t', context='c'}, with no comma between result and url.
        return "ReportUploadResult{"
                + "result='"
                + result
                + "'"
                + "url='"
                + url + '\''
                + ", style=" + style
                + ", title='" + title + '\''
                + ", context='" + context + '\''
                + '}';
    }
}
