package com.ss.android.article.base.app;

import com.ss.android.sdk.activity.ActionHelper;

/**
 * The article app's action helper (see ArticleAppData.createActionHelper); it takes the shared
 * behaviour of ActionHelper as it is.
 */
public class ArticleActionHelper extends ActionHelper {
}
