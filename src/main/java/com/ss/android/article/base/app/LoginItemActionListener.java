/*
 * Reports a tap on the login row's pop icon to the list as item action 10 plus one, that is, 11,
 * at the holder's position.
 */
package com.ss.android.article.base.app;

import android.view.View;

class LoginItemActionListener implements View.OnClickListener {
    final LoginViewHolder holder;

    LoginItemActionListener(LoginViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.owner.listContext.onItemAction(
                this.holder.position, v, 11);
    }
}
