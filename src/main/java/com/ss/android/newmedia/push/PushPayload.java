/*
 * Holds a decoded push payload as a map of named values.
 */
package com.ss.android.newmedia.push;

import java.util.HashMap;
import java.util.Map;

public class PushPayload {
    public Map values;
    public PushPayload() {
        values = new HashMap();
    }
}
