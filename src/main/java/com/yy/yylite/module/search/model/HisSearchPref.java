/*
 * Keeps search history as strings in a private preferences file, with the count under one key and
 * each entry under an indexed key. A lazily created singleton holds the preferences handle;
 * saveArray writes the list, loadArray reads it back and trims it to the last ten entries, and
 * clear wipes the file.
 */
package com.yy.yylite.module.search.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class HisSearchPref {
    private SharedPreferences sharedPreferences;
    private static HisSearchPref sInst;

    private HisSearchPref() {
        sharedPreferences = SharedPreferencesUtils.INSTANCE.getSharedPreferences(RuntimeContext.sApplicationContext, "HisSearch", Context.MODE_PRIVATE);
    }

    public static HisSearchPref instance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance.
        if (sInst == null) {
            synchronized (HisSearchPref.class) {
                if (sInst == null) {
                    sInst = new HisSearchPref();
                }
            }
        }
        return sInst;
    }

    public void saveArray(List<String> history) {
        // Null or empty input writes nothing, so clear() is the only way to empty stored history.
        // Keys at or past the new size stay in the file, but loadArray never reads them.
        if (history==null||history.isEmpty()) return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("Status_size", history.size());
        //先便利把之前保存的清除掉，然后再重新保存
        for (int i = 0; i < history.size(); i++) {
            editor.remove("Status_" + i);
            editor.putString("Status_" + i, history.get(i));
        }
        editor.apply();
    }

    public List<String> loadArray() {
        List<String> history = new ArrayList<>();
        int size = sharedPreferences.getInt("Status_size", 0);
        // 超过10条时只保留最新的10条并重新保存
        if (size > 10) {
            for (int i = 0; i < size; i++) {
                // A missing key is added to the list as null.
                history.add(sharedPreferences.getString("Status_" + i, null));
                sharedPreferences.edit().remove("Status_" + i).apply();
            }
            while (history.size() > 10) {
                history.remove(0);
            }
            saveArray(history);
        } else {
            for (int i = 0; i < size; i++) {
                history.add(sharedPreferences.getString("Status_" + i, null));
            }
        }
        return history;
    }

    public void clear() {
        sharedPreferences.edit().clear().apply();
    }
}
