/*
 * Button listener for the new-feedback dialog: any click opens FeedbackActivity from the stored
 * context, passing the manager's app key as the extra "key_appkey".
 */
package com.ss.android.newmedia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ss.android.newmedia.feedback.FeedbackActivity;

class FeedbackClickListener implements android.content.DialogInterface.OnClickListener
{

    FeedbackClickListener(AlertManager manager, Context context)
    {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The which argument is ignored, because only the positive button is given this listener.
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("key_appkey", manager.appKey);
        context.startActivity(intent);
    }
    
    final AlertManager manager;
    final Context context;  
    
}
