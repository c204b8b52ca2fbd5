/*
 * Trims multi-line text to a line limit with a trailing "...", but only below API 11; on newer
 * versions it leaves this to the framework's END ellipsizing. Below 11, onTextChanged saves the
 * full text and marks a trim as pending. The next onDraw rebuilds the shown text from that saved
 * copy, then tells listeners if the ellipsized state flipped. Nothing is trimmed until setMaxLines
 * is called, since the limit starts at -1.
 */
package com.ss.android.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * TextView that ellipsizes multi-line text itself on devices below API 11.
 */
public class EllipsizingTextView extends TextView {
    /**
     * True only while ellipsize() sets the trimmed text, so onTextChanged does not store it as the
     * full text.
     */
    private boolean settingText;
    private boolean ellipsized;
    /**
     * -1 means no limit, and ellipsize() then shows the full text unchanged.
     */
    private int maxLines = -1;
    private String fullText;

    private boolean pendingEllipsize;
    private float spacingMult = 1.0f;
    private float spacingAdd = 0.0f;

    private final List listeners = new ArrayList();

    public EllipsizingTextView(Context context) {
        super(context);
        init();
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private Layout buildLayout(String text) {
        // Uses the stored spacing so line counts match what is drawn; the width is the view width
        // minus horizontal padding.
        return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, spacingMult, spacingAdd, false);
    }

    private void init() {

        if (Build.VERSION.SDK_INT >= 11) {
            super.setEllipsize(TextUtils.TruncateAt.END);
            return;
        } else {
            super.setEllipsize(null);
        }

    }

    private void ellipsize() {
        final int targetLines = getMaxLines();
        String workingText = fullText;
        boolean ellipsized = false;
        if (targetLines != -1) {
            Layout layout = buildLayout(workingText);
            int lineCount = layout.getLineCount();
            if (lineCount > targetLines) {
                // Example: with a limit of 2 and a 4-line layout, this keeps text up to the end of
                // line index 1, the second line.
                workingText = fullText.substring(0, layout.getLineEnd(targetLines - 1)).trim();
                // Drop trailing words until the text plus "..." fits
                while (buildLayout(workingText + "...").getLineCount() > targetLines) {
                    int lastSpace = workingText.lastIndexOf(' ');
                    // With no space left, the loop stops and "..." is still appended, even if the
                    // result overflows.
                    if (lastSpace == -1) {
                        break;
                    }
                    workingText = workingText.substring(0, lastSpace);
                }
                workingText = workingText + "...";
                ellipsized = true;
            }
        }
        // Skipping an identical setText avoids a needless text change.
        if (!workingText.equals(getText())) {
            settingText = true;
            try {
                setText(workingText);
            } finally {
                settingText = false;
            }
        }
        pendingEllipsize = false;
        // Listeners hear only real changes, not every redraw.
        if (ellipsized != this.ellipsized) {
            this.ellipsized = ellipsized;
            for (Iterator it = listeners.iterator(); it.hasNext(); ((EllipsizeListener) it.next()).onEllipsizeChanged(ellipsized)) {
                ;
            }
        }
    }

    public int getMaxLines() {
        return maxLines;
    }

    protected void onDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= 11) {
            super.setEllipsize(TextUtils.TruncateAt.END);
        } else if (pendingEllipsize) {
            super.setEllipsize(null);
            ellipsize();
        }

        super.onDraw(canvas);
    }

    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Changes made by ellipsize() itself are ignored here, so fullText keeps the untrimmed
        // text.
        if (Build.VERSION.SDK_INT < 11 && !settingText) {
            fullText = text.toString();
            pendingEllipsize = true;
        }
    }

    /**
     * Outside requests are ignored; the class picks the mode itself through super.setEllipsize.
     */
    public void setEllipsize(TextUtils.TruncateAt where) {
    }

    public void setLineSpacing(float add, float mult) {
        // Stored only below 11 because only the manual trim in buildLayout reads them.
        if (Build.VERSION.SDK_INT < 11) {
            spacingAdd = add;
            spacingMult = mult;
        }
        super.setLineSpacing(add, mult);
    }

    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        pendingEllipsize = true;
    }
}
