/*
 * Mutable string key and value pair with plain accessors; both start null and accept any value.
 */
package com.valsarel;

public final class KeyValuePair {
    private String key;
    private String value;
    
    public final String getKey() {
        return key;
    }
    
    public final void setKey(String key) {
        this.key = key;
    }
    
    public final String getValue() {
        return value;
    }
    
    public final void setValue(String value) {
        this.value = value;
    }
}
