/*
 * Lazily creates one shared GuidImpl; synchronized so that concurrent first calls create only one
 * instance, and it never calls init().
 */
package com.yy.base.guid;

public class GuidFactory {
    private static IGuid sInstance;

    public static synchronized IGuid getInstance(){
        if(null == sInstance){
            sInstance = new GuidImpl();
        }
        return sInstance;
    }
}
