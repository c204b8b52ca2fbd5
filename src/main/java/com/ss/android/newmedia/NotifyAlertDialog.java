/*
 * Title-less dialog showing a title, body text and two buttons. Taps go to one
 * DialogInterface.OnClickListener: right as -1, left as -2.
 */
package com.ss.android.newmedia;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

class NotifyAlertDialog extends Dialog {
    private String title;
    private String content;
    DialogInterface.OnClickListener clickListener;
    
    public NotifyAlertDialog(Context context) {
        super(context);
    }
    
    public void setClickListener(DialogInterface.OnClickListener onClickListener) {
        clickListener = onClickListener;
    }
    
    /**
     * Overloads Dialog.setTitle for a String and only stores the text. Call it before the dialog
     * is first created, because onCreate copies title and content into the layout once.
     */
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back cancels without calling the click listener, so no close event is logged that way.
        // Touches outside the dialog do not dismiss it.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.alert_notify_dialog);
        
        TextView titleView = (TextView)findViewById(R.id.title);
        titleView.setText(title);
        TextView contentView = (TextView)findViewById(R.id.content);
        contentView.setText(content);
        View left = findViewById(R.id.btn_left);
        View right = findViewById(R.id.btn_right);
        left.setOnClickListener(new LeftButtonListener(this));
        right.setOnClickListener(new RightButtonListener(this));
    }
}
