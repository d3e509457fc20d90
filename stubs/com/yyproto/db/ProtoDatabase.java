// Stand-in for the protocol SDK's local database (com.yyproto.db.ProtoDatabase): its tables by id.
package com.yyproto.db;

import android.util.SparseArray;

public class ProtoDatabase {
    private final SparseArray<DbTable> tables = new SparseArray<>();

    public synchronized DbTable getTable(int id) {
        DbTable t = tables.get(id);
        if (t == null) {
            t = new DbTable();
            tables.put(id, t);
        }
        return t;
    }
}
