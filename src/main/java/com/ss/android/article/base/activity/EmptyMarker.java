/*
 * Declares an empty package-private class with no members.
 */
package com.ss.android.article.base.activity;

class EmptyMarker
{
}
