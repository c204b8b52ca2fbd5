/*
 * Clickable text span whose click is routed to one of three listener methods by actionType, which
 * is set by the constructor that built it. Each constructor resolves its text color and pressed
 * background color from theme resources for day or night mode. SpanLinkMovementMethod reads
 * pressedBgColor to highlight the span while it is pressed.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.sdk.app.ThemeUtils;

public class UpdateClickableSpan extends ClickableSpan
{

    /**
     * Type 1: a message span carrying group id, user and comment, reported through onClickMessage.
     */
    public UpdateClickableSpan(Context context, UpdateSpanClickListener listener, long id, UserInfo user, Comment comment, boolean nightMode)
    {
        super();
        actionType = 1;
        textColor = context.getResources().getColor(ThemeUtils.resolveId(R.color.update_content_text, nightMode));
        pressedBgColor = context.getResources().getColor(ThemeUtils.resolveId(R.color.bg_update_user_name_pressed, nightMode));
        userInfo = user;
        extraInfo = comment;
        groupId = id;
        this.listener = listener;
    }

    /**
     * Type 2: a span for a group id only, reported through onClickUserId.
     */
    public UpdateClickableSpan(Context context, UpdateSpanClickListener listener, long id, boolean nightMode)
    {
        super();
        actionType = 2;
        textColor = context.getResources().getColor(ThemeUtils.resolveId(R.color.update_user_text, nightMode));
        pressedBgColor = context.getResources().getColor(ThemeUtils.resolveId(R.color.bg_update_user_name_pressed, nightMode));
        groupId = id;
        this.listener = listener;
    }

    /**
     * Type 0: a user span with its list position, reported through onClickUserSpan.
     */
    public UpdateClickableSpan(Context context, UpdateSpanClickListener listener, UserInfo user, boolean nightMode, int position)
    {
        super();
        actionType = 0;
        userInfo = user;
        textColor = context.getResources().getColor(ThemeUtils.resolveId(R.color.update_user_text, nightMode));
        pressedBgColor = context.getResources().getColor(ThemeUtils.resolveId(R.color.bg_update_user_name_pressed, nightMode));
        this.listener = listener;
        this.position = position;
    }

    public void onClick(View view)
    {
        // With no listener the click does nothing; any other actionType value is ignored.
        if(listener != null)
            switch(actionType)
            {
            case 0: // '\0'
                listener.onClickUserSpan(userInfo, position);
                break;

            case 2: // '\002'
                listener.onClickUserId(groupId);
                break;

            case 1: // '\001'
                listener.onClickMessage(groupId, userInfo, extraInfo);
                break;
            }
    }

    public void updateDrawState(TextPaint textpaint)
    {
        // Type 1 spans keep the paint's existing color; every type draws without an underline.
        if(actionType != 1)
            textpaint.setColor(textColor);
        textpaint.setUnderlineText(false);
    }

    private int actionType;
    private Comment extraInfo;
    private long groupId;
    private UpdateSpanClickListener listener;
    private int position;
    int pressedBgColor;
    private int textColor;
    private UserInfo userInfo;
}
