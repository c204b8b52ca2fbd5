package com.ss.android.newmedia.feedback;

/**
 * A link inside a feedback message's text: the characters from start, length long, open url.
 */
public class FeedbackLink {
    public final String url;
    public final int start;
    public final int length;

    public FeedbackLink(String url, int start, int length) {
        this.url = url;
        this.start = start;
        this.length = length;
    }
}
