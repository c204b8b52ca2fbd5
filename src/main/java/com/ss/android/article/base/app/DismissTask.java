package com.ss.android.article.base.app;

/**
 * Posted by ProgressHelper.showWithText; it closes whichever dialog the helper holds when it runs.
 */
class DismissTask implements Runnable {
    final ProgressHelper owner;

    DismissTask(ProgressHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 确保2秒后dialog关闭
        if (this.owner.dialog != null) {
            this.owner.dialog.dismiss();
        }
    }
}
