/*
 * Keeps each report with Java serialization as a file named by its crash id in a private app
 * folder. save overwrites a report with the same id, getAll reads every file back, and remove
 * deletes one. The methods synchronize on the store object, so two stores with the same name share
 * a folder but not that lock.
 */
package com.yy.sdk.crashreport;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports not sent yet, kept across starts: one file per report in the app's folder named after
 * the store.
 */
public class ReportStore<T extends ReportInfo> {
    private final File dir;

    public ReportStore(Context context, String name) {
        // Characters other than letters, digits, _, . and - become underscores, so "crash db"
        // becomes "crash_db"; getDir creates the folder if needed.
        dir = context.getDir(name.replaceAll("[^A-Za-z0-9_.-]", "_"), Context.MODE_PRIVATE);
    }

    public synchronized void save(T report) {
        // The crash id is the file name, so a report without one cannot be kept.
        if (report == null || report.crashId == null) return;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, report.crashId)))) {
            out.writeObject(report);
        } catch (Exception e) {
            CrashLogger.error("ReportStore", "save " + report.crashId, e);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized List<T> getAll() {
        List<T> result = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) return result;
        for (File file : files) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                result.add((T) in.readObject());
            } catch (Exception e) {
                CrashLogger.error("ReportStore", "read " + file.getName(), e);
                // An unreadable file, whether corrupt or of an incompatible class, is deleted so
                // it is not retried on every start.
                file.delete();
            }
        }
        return result;
    }

    public synchronized void remove(String crashId) {
        if (crashId != null) new File(dir, crashId).delete();
    }
}
