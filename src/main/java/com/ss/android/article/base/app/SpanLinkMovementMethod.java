/*
 * Touch handling for text with UpdateClickableSpan links. Pressing a span paints its pressed
 * background and selects its text. Sliding onto different text cancels the press, and releasing
 * hands the event to LinkMovementMethod so the span can fire. The press state lives in three
 * fields shared across the events of one gesture.
 */
package com.ss.android.article.base.app;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanLinkMovementMethod extends LinkMovementMethod{
	
	private UpdateClickableSpan clickedSpan;
	private Object highlightSpan;
	private boolean handled;
	
	/**
	 * Maps the touch point to a character offset by removing padding, adding scroll, then asking
	 * the layout for the line and the offset on it; returns the first span covering that offset,
	 * or null.
	 */
	private UpdateClickableSpan findSpanAt(TextView view, Spannable spannable, MotionEvent event) {
            	
            int x = (int) event.getX();
            int y = (int) event.getY();
            
            int L = view.getTotalPaddingLeft();
            int T = view.getTotalPaddingTop();
            x -= L;
            y -= T;
            
            x += view.getScrollX();
            y += view.getScrollY();
            Layout layout = view.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);            	
            UpdateClickableSpan links[] = spannable.getSpans(off, off, com.ss.android.article.base.app.UpdateClickableSpan.class);
        
            return links.length > 0 ? links[0] : null;
        }
	
	@Override
	public boolean onTouchEvent(TextView view, Spannable spannable, MotionEvent event) {
		
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			
			clickedSpan = findSpanAt(view, spannable, event);
			if(clickedSpan != null) {
								
				if(highlightSpan != null) {
					spannable.removeSpan(highlightSpan);
				}
				highlightSpan = new BackgroundColorSpan(clickedSpan.pressedBgColor);
				spannable.setSpan(highlightSpan, spannable.getSpanStart(clickedSpan), spannable.getSpanEnd(clickedSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				Selection.setSelection(spannable, spannable.getSpanStart(clickedSpan), spannable.getSpanEnd(clickedSpan));
			    
				handled = true;
			    
			}else {
				handled = false;
			}
		} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			
			UpdateClickableSpan span = findSpanAt(view, spannable, event);			
			// Only a move onto a different span or onto plain text cancels; moving within the
			// pressed span keeps the highlight.
			if(clickedSpan != null && span != clickedSpan) {
				if(highlightSpan != null) {
					spannable.removeSpan(highlightSpan);
					highlightSpan = null;
				}
				clickedSpan = null;
				Selection.removeSelection(spannable);
			}
		} else if(clickedSpan != null) {
			if(highlightSpan != null) {
				spannable.removeSpan(highlightSpan);
				highlightSpan = null;
			}
			super.onTouchEvent(view, spannable, event);
			clickedSpan = null;
			Selection.removeSelection(spannable);
		} else {
			clickedSpan = null;
			Selection.removeSelection(spannable);
		}
		
		// The value set on the down event is returned for every later event of the gesture.
		return handled;
	}
	
}
