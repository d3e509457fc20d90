/*
 * Mutable string pair that holds one event attribute. Either constructor can be used, and with the
 * no-argument form both fields start as null.
 */
package com.yy.sdk.report.entity;

public class KeyValue {
    
    private String key;

    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
    
    public KeyValue(){
        
    }
}
