// Stand-in for the protocol SDK's local databases (com.yyproto.db.ProtoDb): the login user's info
// table (uid) follows the login module.
package com.yyproto.db;

import com.yyproto.base.ProtoManager;

public final class ProtoDb {
    private static final ProtoDatabase LOGIN_DB = new ProtoDatabase();

    private ProtoDb() {
    }

    public static ProtoDatabase getDatabase(int id) {
        DbTable t = LOGIN_DB.getTable(ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal());
        // Row 0: the logged-in user, row 1: the anonymous one.
        long[] uids = {ProtoManager.getInstance().getLogin().getUid(), ProtoManager.getInstance().getLogin().getAnonymousUid()};
        t.clear();
        for (long uid : uids) {
            DbRow row = new DbRow();
            row.putInt(ProtoTable.LOGINUINFO.dwUid.ordinal(), (int) uid);
            t.addRow(row);
        }
        return LOGIN_DB;
    }
}
