package com.ss.android.article.base.activity;

/** The main screen: categories, their feeds and the left drawer. */
public class MainActivity extends ArticleMainActivityBase {
}
