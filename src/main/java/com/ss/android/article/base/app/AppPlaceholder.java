/*
 * Empty package-private class with no fields or methods.
 */
package com.ss.android.article.base.app;

class AppPlaceholder {
}
