package tv.athena.util;

import tv.athena.util.prefs.CommonPref;

/**
 * Flags in {@link CommonPref}: {@code CommonPrefFlags.instance()} is the shared instance,
 * {@code putBoolean(key, value)} stores a flag and {@code getBoolean(key, def)} reads it.
 */
public final class CommonPrefFlags {

    private static final CommonPrefFlags INSTANCE = new CommonPrefFlags();

    private CommonPrefFlags() {
    }

    public static CommonPrefFlags instance() {
        return INSTANCE;
    }

    /** Stores {@code value} under {@code key}; nothing is stored before the app context is known. */
    public void putBoolean(String key, boolean value) {
        CommonPref pref = CommonPref.instance();
        if (pref != null) {
            pref.putBoolean(key, value);
        }
    }

    /** The flag under {@code key}, or {@code defValue} when unset or before the app context is known. */
    public boolean getBoolean(String key, boolean defValue) {
        CommonPref pref = CommonPref.instance();
        return pref == null ? defValue : pref.getBoolean(key, defValue);
    }
}
