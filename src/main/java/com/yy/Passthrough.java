/*
 * Defines integer action codes and map key names; removeTableName deletes the "tableName" entry
 * from a raw map only when the action is ACTION_REMOVE_TABLE_NAME and the value is a non-empty
 * string.
 */
package com.yy;

import java.util.HashMap;

public class Passthrough {
    public static final int ACTION_REMOVE_TABLE_NAME = 1;

    public static final int ACTION_TWO = 2;

    public static final int ACTION_THREE = 3;

    public static final int ACTION_FOUR = 4;

    public static final int ACTION_DEFAULT = ACTION_REMOVE_TABLE_NAME;

    public static final String TABLE_NAME_KEY = "tableName";

    public static void removeTableName(int action, HashMap data) {
        if (action == ACTION_REMOVE_TABLE_NAME) {
            // A non-String value here throws ClassCastException; a missing key or an empty string
            // leaves the map unchanged.
            String tableName = (String) data.get(TABLE_NAME_KEY);
            if (tableName != null && !tableName.isEmpty()) {
                data.remove(TABLE_NAME_KEY);
            }
        }
    }

    public static class METUseNewPtsStrategy extends HashMap<String, Object> {

        public static final String ptsStrategyKey = "DATA_USE_NEW_PTS_STRATEGY";
    }

    public interface DefaultValues {
        public int DEFAULT_VALUE = 1;
    }
}
