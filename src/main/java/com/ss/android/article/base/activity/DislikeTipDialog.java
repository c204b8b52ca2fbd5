/*
 * Full-screen dialog that sizes its spacer view to a height given by the caller and closes on any
 * touch-down. The height is clamped to between 0 and the display height minus 103 dp.
 */
package com.ss.android.article.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;

public class DislikeTipDialog extends Dialog {

    private Context context;
    private int height;
    
    public DislikeTipDialog(Context context, int height) {
        super(context, R.style.dislike_tip_dialog);
        this.height = height;
        this.context = context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dislike_tip_dlg);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        if(height < 0) height = 0;
        // Example: on a 1920 px display where dip2Px converts 103 dp to 309 px, the cap is 1611,
        // so a height of 2000 becomes 1611.
        int tvlogodim = (int)(getWindow().getWindowManager().getDefaultDisplay().getHeight() - ViewUtils.dip2Px(context, 103.0F));
        if(height > tvlogodim) height = tvlogodim;
        
        View dump = findViewById(R.id.dump);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)dump.getLayoutParams();
        params.height = height;
        
        dump.setLayoutParams(params);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that no view inside the dialog consumed; a touch-down dismisses
        // the dialog, and the event still goes to the default handling.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
            dismiss();
        
        return super.onTouchEvent(event);
    }

}
