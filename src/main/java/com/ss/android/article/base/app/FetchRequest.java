/*
 * Holds a fetch type with a result list that starts empty and is never replaced, plus a mutable
 * count and message.
 */
package com.ss.android.article.base.app;

import java.util.ArrayList;
import java.util.List;

class FetchRequest {
    public final int  type;
    public final List  values;
    public int        count;
    public String     message;

    public FetchRequest(int type) {
        this.type = type;
        this.values = new ArrayList();
    }
}
