// Stand-in for a table of the protocol SDK's local database (com.yyproto.db.DbTable).
package com.yyproto.db;

import java.util.ArrayList;
import java.util.List;

public class DbTable {
    private final List<DbRow> rows = new ArrayList<>();

    public int getRowCount() {
        return rows.size();
    }

    public DbRow getRow(int i) {
        return i >= 0 && i < rows.size() ? rows.get(i) : null;
    }

    public DbRow getFirstRow() {
        return getRow(0);
    }

    public void clear() {
        rows.clear();
    }

    public void addRow(DbRow row) {
        rows.add(row);
    }
}
