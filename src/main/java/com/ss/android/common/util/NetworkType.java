package com.ss.android.common.util;

/**
 * The code values are exposed through getCode; keep them stable.
 */
public enum NetworkType {
    NONE(0),
    MOBILE(1),
    MOBILE_2G(2),
    MOBILE_3G(3),
    WIFI(4);
    
    final int code;
    
    private NetworkType(int code) {
        this.code = code;
    }
    
    public int getCode() {
        return code;
    }
}
