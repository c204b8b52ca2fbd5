package com.ss.android.sdk.activity;

import com.ss.android.common.action.ActionItem;
import com.ss.android.common.action.ActionListener;

class CommentEventListener implements ActionListener {
    
    final CommentActivity activity;
    
    
    CommentEventListener(CommentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAction(ActionItem item, int position, int action) {
        if(action == 1) {
            this.activity.onDiggOrBuryResult(true);
        } else if(action == 2) {
            this.activity.onDiggOrBuryResult(false);
        } else if(action == 3) {
            this.activity.onRepostClick();
        }
    }
}
