/*
 * Thread whose run calls the CategoryManager's uploadCategories with the type given at
 * construction.
 */
package com.ss.android.article.base.app;

class UpdateLoadThread extends Thread {
    final CategoryManager manager;
    final int type;

    UpdateLoadThread(CategoryManager manager, int type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void run() {
        manager.uploadCategories(type);
    }
}
