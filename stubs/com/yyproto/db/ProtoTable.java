// Stand-in for the protocol SDK's local tables (com.yyproto.db.ProtoTable): which table and column.
package com.yyproto.db;

public class ProtoTable {
    public enum TABLE_ID {
        E_TBL_LOGINUINFO
    }

    public enum LOGINUINFO {
        dwUid,
        strNick
    }
}
