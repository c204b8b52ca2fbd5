/*
 * A footer view holder whose reload action reruns the owning list fragment's loadData.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.sdk.app.BaseViewHolder;

class LoadHolder extends BaseViewHolder
{
    final BaseListFragment owner;

    public LoadHolder(BaseListFragment owner, View itemView)
    {
        super(itemView);
        this.owner = owner;
    }

    @Override
    protected void onReload()
    {
        this.owner.loadData();
    }
}
