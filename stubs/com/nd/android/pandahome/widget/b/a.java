// Stand-in for the 91 (panda) launcher's widget view base (com.nd.android.pandahome.widget.b.a).
package com.nd.android.pandahome.widget.b;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A home-screen widget that is a view of its own, laid out from XML inside the launcher. The
 * launcher hands the widget its intents through a(Intent).
 */
public abstract class a extends RelativeLayout {
    public a(Context context) {
        super(context);
    }

    public a(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** An intent the launcher passes to the widget. */
    protected abstract void a(Intent intent);
}
