/*
 * Wraps a database operation's outcome as a fixed result code plus mutable data and error. The
 * no-argument form means success with neither data nor error.
 */
package com.yy.yylite.database;

import com.yy.appbase.CoreError;

public class DbResult<T> {


    public final ResultCode resultCode;

    public T data;

    public CoreError error;

    enum ResultCode{
        Successful, Failed
    }

    public DbResult(){
        this(ResultCode.Successful, null,null);
    }

    public DbResult(ResultCode resultCode, T data, CoreError coreError) {
        this.resultCode = resultCode;
        this.data = data;
        this.error = coreError;
    }

}
