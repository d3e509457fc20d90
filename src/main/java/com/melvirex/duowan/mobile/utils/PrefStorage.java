package com.melvirex.duowan.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preferences file that its owner reads and writes directly. */
public class PrefStorage {
    public SharedPreferences preferences;

    public PrefStorage() {
    }

    public PrefStorage(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
