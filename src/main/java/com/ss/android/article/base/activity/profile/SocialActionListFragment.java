/*
 * Lists the users who acted on the current article, chosen by the action argument: 0 for
 * collectors, 1 for diggers. initialize builds a ReaderDataLoader for the article's item id.
 * setupList picks the adapter type and label and adds a footer. onListChanged uses that footer to
 * show how many more users the article's own count reports than have been loaded.
 */
package com.ss.android.article.base.activity.profile;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ReaderDataLoader;
import com.ss.android.article.base.app.social.SocialListAdapter;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.app.ThemeUtils;

public class SocialActionListFragment extends AbstractSubscribersFragment
{
    /**
     * Action kind: 0 collectors, 1 diggers. It is read from the action argument and also by
     * SocialActionItemClickListener.
     */
    int actionType = 0;
    /**
     * The current article at initialize time; it may be null, which gives item id 0 and a footer
     * count of 0.
     */
    private ArticleItem userProfile;
    private String actionLabel;

    private TextView moreText;
    private View footerView;

    @Override
    public void showState(int state)
    {
        final boolean night = appManager.isNightMode();
        switch (state)
        {
        case 1:
            // Any actionType other than 0 or 1 leaves res at 0, so state 1 then changes no image.
            int res = 0;
            switch (actionType)
            {
            case 0:
                res = R.drawable.nofavorite_loading;
                break;

            case 1:
                res = R.drawable.tip_loading;
                break;
            }
            if (res != 0)
            {
                errorImage.setImageResource(ThemeUtils.getThemedRes(res, night));
                errorButton.setVisibility(View.GONE);
            }
            break;

        case 2:
            errorImage.setImageResource(ThemeUtils.getThemedRes(R.drawable.social_error_tip_no_network,
                    night));
            errorButton.setVisibility(View.GONE);
            break;
        }
        // Runs for every state, including 4 from the base. In night mode the image gets the tint
        // filter, otherwise the filter is cleared, and the button background and text color are
        // re-themed.
        final Context context = getActivity();
        if (context != null)
        {
            final Resources res = context.getResources();
            errorImage.setColorFilter(night?ArticleAppData.getTintColorFilter() : null);
            ViewUtils.setViewBackground(errorButton, ThemeUtils.getThemedRes(R.drawable.error_tip_btn, night));
            errorButton.setTextColor(res.getColor(ThemeUtils.getThemedRes(R.color.error_tip_btn, night)));
        }
    }

    @Override
    public void initialize(BaseAppData appManager)
    {
        Bundle args = getArguments();
        if (args != null)
        {
            actionType = args.getInt("action", 0);
        }
        userProfile = ArticleAppData.getAppData().getCurrentArticle();
        // With no current article the loader is still built, using item id 0.
        long itemId = userProfile == null? 0 : userProfile.itemId;
        subscriberList = new ReaderDataLoader(getActivity(), ApiUrls.ACTION_USERS, actionType, itemId);
        subscriberList.addListener(this);
        sourceFlag = true;
        switch (actionType)
        {
        case 0:
            logEvent("collectors_enter");
            break;
        case 1:
            logEvent("diggers_enter");
            break;
        }
    }

    @Override
    protected void logEvent(String tag)
    {
        EventLogger.log(context, "readers", tag);
    }

    @Override
    public void onListChanged(boolean isLoading, boolean success, int errorType)
    {
        super.onListChanged(isLoading, success, errorType);
        if (isLoading || !isFragmentActive())
        {
            return;
        }

        // With no more pages the footer is hidden. With more pages it is shown only when the
        // article count exceeds the loaded rows; otherwise it keeps its previous visibility.
        if (!subscriberList.getHasMore())
        {
            footerView.setVisibility(View.GONE);
        }
        else
        {
            int count = 0;
            switch (userProfile == null ? -1 : actionType)
            {
            case 0:
                // With no userProfile the count stays 0, since initialize allows it to be
                // null.
                count = userProfile.repinCount;
                break;
            case 1:
                count = userProfile.diggCount;
                break;
            }
            // For example, a diggCount of 50 with 20 users loaded gives 30, shown with the digg
            // label.
            int moreCount = count - subscriberList.getItems().size();
            if (moreCount > 0)
            {
                moreText.setText(String.format(getString(R.string.social_action_more_fmt), moreCount, actionLabel));
                footerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setupList()
    {
        // Type 5 and the repin label are the defaults, so an unknown actionType renders like
        // collectors; diggers get type 6.
        int listType = 5;
        actionLabel = getString(R.string.pgc_repin);

        switch (actionType)
        {
        case 0:
            final String tip = getString(R.string.pgc_repin);
            actionLabel = tip;
            break;
        case 1:
            final String dig = getString(R.string.pgc_digg);
            listType = 6;
            actionLabel = dig;
            break;
        }

        adapter = new SocialListAdapter(context, listType, rootView, this);
        registerAdapter(adapter);

        // The footer is added before setAdapter, the order ListView requires on older platform
        // versions. onListChanged depends on footerView and moreText being set here.
        footerView = LayoutInflater.from(context).inflate(R.layout.social_action_list_footer, listView, false);
        moreText = (TextView) footerView.findViewById(R.id.more_text);
        listView.addFooterView(footerView);

        listView.setAdapter(adapter);
        listView.setRecyclerListener(adapter);
        listView.setOnItemClickListener(new SocialActionItemClickListener(this));
        pullRefreshList.setOnRefreshListener(new SocialActionRefreshListener(this));
        super.setupList();
    }
}
