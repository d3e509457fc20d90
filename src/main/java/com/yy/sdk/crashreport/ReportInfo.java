package com.yy.sdk.crashreport;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One report to send: its id, the pages the user went through, the report fields and the files
 * that go with it.
 */
public class ReportInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String crashId;
    /** The activities the user went through, oldest first. */
    public String history;
    /** The report's fields (see CrashUtil.buildReportData). */
    public Map<String, String> nyyData;
    public List<String> fileList = new ArrayList<>();

    /** Deletes the report's files once they are sent. */
    public void clearFiles(List<String> fileList) {
        if (fileList == null) {
            return;
        }
        for (String path : fileList) {
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }
}
