/*
 * Tag on each hotword TextView, holding its keyword and the night-mode value last applied to it.
 */
package com.ss.android.article.base.activity;

class HotwordTag {

    public String keyword;

    public boolean selected;

    HotwordTag() {
        selected = false;
    }
}
