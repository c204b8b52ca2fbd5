/*
 * Loads the user's contact-based friend list through RelationListManager and, after the first
 * page, shows a prompt and logs an add_friends event describing what was found. fetchPage records
 * the page offset and clears the new-friend counter before the inherited fetch. parseUser adds
 * contact fields to each user and counts new mobile friends whose hash matches a local contact
 * name. onLoadResult then uses offset, mode and that count. setMode must be called before a load,
 * because every result resets mode to 0.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.sdk.app.ListResult;
import com.ss.android.sdk.app.RelationListManager;
import com.ss.android.sdk.feed.BaseItem;
import com.ss.android.sdk.model.Platform;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contact friend list manager
 */
public class ContactFriendListManager extends RelationListManager {

    private ProgressHelper promptListener;
    /**
     * The values 1 and 2 enable the first-page prompt and event; 0, the value left after every
     * result, disables them.
     */
    private int mode;
    private int offset;
    private int newFriendCount;

    public ContactFriendListManager(Context appContext, String baseUrl, long listAction) {
        super(appContext, baseUrl);
        // The list action is stored in lastTime.
        lastTime = listAction;
    }

    public void setPromptListener(ProgressHelper promptListener) {
        this.promptListener = promptListener;
    }

    @Override
    protected void appendQueryParams(StringBuilder urlBuilder) {
        super.appendQueryParams(urlBuilder);

        // Add last timestamp
        urlBuilder.append("&last_timestamp=").append(getLastTime());
    }

    @Override
    protected BaseItem parseUser(JSONObject object) throws JSONException {
        BaseItem item = super.parseUser(object);
        if (item == null) {
            item = null;
        } else {
            item.isNew = object.optInt("is_newer", 0);
            item.mobileHash = object.optString("mobile_hash");
            item.displayInfo = object.optString("display_info");
            item.platform = object.optString("platform");
            // A user is counted only if flagged new, on the mobile platform, and ContactsHelper
            // finds a non-empty name for its mobileHash.
            if (item.isNew > 0
                    && TextUtils.equals(Platform.MOBILE.key, item.platform)
                    && !TextUtils.isEmpty(ContactsHelper.lookupName(context, item.mobileHash))) {
                ++newFriendCount;
            }
        }
        return item;
    }

    private void reportEvent(String label) {
        if (context != null) {
            EventLogger.onEvent(context, "add_friends", label);
        }
    }


    @Override
    protected boolean fetchPage(boolean onlyNew, String lastKey, int offset, ListResult result)
            throws Exception {
        this.offset = offset;
        // Reset for each page so the prompt reports only new friends parsed for the page just
        // fetched.
        newFriendCount = 0;
        return super.fetchPage(onlyNew, lastKey, offset, result);
    }

    @Override
    protected void onLoadResult(int taskId, boolean isSuccess, ListResult result) {
        super.onLoadResult(taskId, isSuccess, result);

        // The prompt and event appear only for the first page (offset 0) in modes 1 or 2.
        if (offset == 0 && (mode == 2
                || mode == 1)) {

            if (result.hasTop) {
                // With hasTop set, a positive extraCount hides the prompt and zero shows the
                // empty-first text. Without hasTop, the new-friend count picks the text; for
                // example, 3 new friends gives contacts_prompt_new formatted with 3.
                if (result.extraCount > 0) {
                    // existing contact, hide prompt
                    if (promptListener != null) {
                        promptListener.dismiss();
                    }
                } else if (promptListener != null) {
                    // no contact found
                    promptListener.showWithResId(context, R.string.contacts_prompt_empty_first);
                }
            } else {
                if (newFriendCount > 0) {
                    // There are new friends
                    if (promptListener != null) {
                        promptListener.showWithText(context,
                                context.getString(R.string.contacts_prompt_new, newFriendCount));
                    }
                } else if (promptListener != null) {
                    // prompt user no new friends
                    promptListener.showWithResId(context, R.string.contacts_prompt_empty);
                }
            }

            // Mode 1 reports by extraCount alone. Mode 2 reports no_address_friend only for hasTop
            // with extraCount 0, and otherwise reports by the new-friend count.
            if (mode == 1) {
                if (result.extraCount > 0) {
                    reportEvent("found_friend_now");
                } else {
                    reportEvent("no_friend_now");
                }
            } else {
                if (result.hasTop && result.extraCount == 0) {
                    reportEvent("no_address_friend");
                } else {
                    if (newFriendCount == 0) {
                        reportEvent("no_new_friend");
                    } else {
                        reportEvent("found_address_friend");
                    }
                }
            }
        }

        // Cleared on every result, even when the prompt block was skipped, so a mode applies to
        // one load only.
        mode = 0;
    }

    @Override
    protected Object parseItem(JSONObject object) throws JSONException {
        return parseUser(object);
    }

    public void clearNewFlags() {
        Iterator<BaseItem> iterator = items.iterator();
        BaseItem item;
        while (iterator.hasNext()) {
            item = iterator.next();
            // Only the value 1 is cleared; other positive is_newer values stay.
            if (item.isNew == 1) {
                item.isNew = 0;
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void initLastRefreshTime(boolean force) {
        // Sets the refresh time to now only when not forced and no time is stored yet; a forced
        // call changes nothing.
        if (!force) {
            if (lastRefreshMillis <= 0) {
                lastRefreshMillis = System.currentTimeMillis();
            }
        }
    }

}
