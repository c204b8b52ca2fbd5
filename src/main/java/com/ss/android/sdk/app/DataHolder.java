/*
 * Carries a status, payload and extra object tagged with a kind fixed at construction.
 */
package com.ss.android.sdk.app;

public class DataHolder {
    public final int kind;

    public int status;
    public Object payload;
    public Object extra;

    public DataHolder(int what){
        kind = what;
    }
}
