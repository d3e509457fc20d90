package tv.athena.util.j;

import tv.athena.util.prefs.CommonPref;

/**
 * {@link CommonPref} under its shrunk name: {@code a_2.b()} is the shared instance,
 * {@code a(key, value)} stores a flag and {@code b(key, def)} reads it.
 */
public final class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 b() {
        return INSTANCE;
    }

    /** Stores {@code value} under {@code key}; nothing is stored before the app context is known. */
    public void a(String key, boolean value) {
        CommonPref pref = CommonPref.instance();
        if (pref != null) {
            pref.putBoolean(key, value);
        }
    }

    /** The flag under {@code key}, or {@code defValue} when unset or before the app context is known. */
    public boolean b(String key, boolean defValue) {
        CommonPref pref = CommonPref.instance();
        return pref == null ? defValue : pref.getBoolean(key, defValue);
    }
}
