/*
 * Comment list screen in which a comment's action opens a small popup to digg, bury, reply or
 * close. onItemAction builds and positions the popup, keeps it in a weak reference and records the
 * comment in selectedComment. The four click listeners created with this activity are attached to
 * the popup's buttons, and the final methods here act on that stored comment and popup.
 * initContent removes the list's item click listener.
 */
package com.ss.android.article.base.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.CommentDialog;
import com.ss.android.sdk.activity.CommentActivity;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.feed.Comment;

import java.lang.ref.WeakReference;

public class ArticleCommentActivity extends CommentActivity
{
    /**
     * One instance each, created with this activity and shared by every popup it shows.
     */
    private final View.OnClickListener buryClickListener = new ArticleCommentClickListener(this);
    private final View.OnClickListener closeClickListener = new CommentPopupDismissClickListener(this);
    private final View.OnClickListener commentClickListener = new CommentRetryClickListener(this);
    private final View.OnClickListener diggClickListener = new CommentDiggClickListener(this);
    /**
     * Held weakly. dismissPopup clears it after dismissing, and onItemAction replaces it with each
     * new popup.
     */
    private WeakReference popupRef;
    /**
     * Loaded on the first popup and reused after that.
     */
    private Animation slideInAnimation;
    /**
     * App data that onItemAction reads for night mode; it is assigned in initContent.
     */
    private ArticleAppData settings;
    /** The "be the first to comment" text of the empty view, set up by subclasses. */
    protected TextView sofaText;
    
    /**
     * Does nothing when no popup is recorded. After one call the reference is null, so further
     * calls do nothing.
     */
    final void dismissPopup()
    {
        if (this.popupRef != null)
        {
            PopupWindow popup = (PopupWindow)this.popupRef.get();
            if ((popup != null) && (popup.isShowing()))
                popup.dismiss();
            this.popupRef = null;
        }
    }
    
    /** A tap on the view (the sofa of the empty view) writes a comment, like the write button. */
    protected void setSofaClickListener(View view)
    {
        if (view != null)
            view.setOnClickListener(new CommentSofaClickListener(this));
    }

    /**
     * Reuses the write button's own click handling and does nothing if the button is absent.
     */
    final void writeComment()
    {
        if (this.writeButton != null)
            this.writeButton.performClick();
    }

    /** Diggs (true) or buries (false) the comment the popup was opened for. */
    final void diggSelectedComment(boolean digg)
    {
        Comment comment = this.selectedComment;
        // The list is redrawn only when diggOrBury reports a change.
        if ((comment != null) && (this.adapter.diggOrBury(comment, digg)))
            this.adapter.notifyDataSetChanged();
    }

    /** Opens the comment dialog with the popup's comment quoted, as a reply to it. */
    final void replyToSelectedComment()
    {
        Comment comment = this.selectedComment;
        if ((comment == null) || (!canShowPopup()))
            return;
        // The dialog is created once: from the controller if it provides one, otherwise as a plain
        // CommentDialog. It is then kept for later replies.
        if (this.commentDialog == null)
        {
            if (this.controller != null)
                this.commentDialog = this.controller.createController(this);
            if (this.commentDialog == null)
                this.commentDialog = new CommentDialog(this);
            this.commentDialog.setCallback(this);
        }
        this.commentDialog.showForRepost(this.item, comment.buildQuoteText(SpipeData.getInstance()), comment.commentId);
    }

    @Override
    protected void initContent()
    {
        this.settings = ArticleAppData.getAppData();
        super.initContent();
        // Removes any item click listener that super.initContent set on the list.
        this.listView.setOnItemClickListener(null);
    }
    
    @Override
    public void onItemAction(Comment comment, View anchor, int position)
    {
        if (canShowPopup())
        {
            // Skips a call that lacks a comment or anchor, or has a negative position, and does
            // nothing when canShowPopup is false.
            if ((comment != null) && (anchor != null) && (position >= 0))
            {
                EventLogger.onEvent(this, "comment", "click_comment");
                LayoutInflater inflater = LayoutInflater.from(this);
                View popupView;
                if (this.settings.isNightModeToggled())
                    popupView = inflater.inflate(R.layout.update_comment_dialog_night, null);
                else
                    popupView = inflater.inflate(R.layout.update_comment_dialog, null);
                // true makes the popup focusable. The background drawable lets it be dismissed by
                // an outside touch or back.
                PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popup.setBackgroundDrawable(new BitmapDrawable(getResources()));
                View diggLayout = popupView.findViewById(R.id.digg_layout);
                View buryLayout = popupView.findViewById(R.id.bury_layout);
                View commentLayout = popupView.findViewById(R.id.comment_layout);
                View closeButton = popupView.findViewById(R.id.close_btn);
                diggLayout.setOnClickListener(this.diggClickListener);
                buryLayout.setOnClickListener(this.buryClickListener);
                commentLayout.setOnClickListener(this.commentClickListener);
                closeButton.setOnClickListener(this.closeClickListener);
                TextView diggText = (TextView)popupView.findViewById(R.id.digg);
                TextView buryText = (TextView)popupView.findViewById(R.id.bury);
                // Selected states and counts reflect the comment's current digg and bury values.
                diggLayout.setSelected(comment.userDigged);
                buryLayout.setSelected(comment.userBuried);
                diggText.setText(String.valueOf(comment.diggCount));
                buryText.setText(String.valueOf(comment.buryCount));
                // Measured before showing so that its width is known for positioning.
                popupView.measure(-2, -2);
                int popupWidth = popupView.getMeasuredWidth();
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // place the popup to the left of the anchor view, clamped to the screen
                int x = location[0] - popupWidth + (int)ViewUtils.dip2Px(this, 27.0F);
                int y = location[1];
                if (x < 0)
                    x = 0;
                if (y < 0)
                    y = 0;
                if (this.slideInAnimation == null)
                    this.slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.dislike_pop_slide_in);
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
                if (this.slideInAnimation != null)
                    popupView.startAnimation(this.slideInAnimation);
                // Recorded only after showing, so dismissPopup and the digg and reply methods act
                // on this popup and this comment.
                this.popupRef = new WeakReference(popup);
                this.selectedComment = comment;
            }
        }
    }
}
