/*
 * An empty package-private class with only a no-argument constructor.
 */
package com.ss.android.article.base.app;

class DetailMoreHelper {

    DetailMoreHelper() {

    }
}
