/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.ss.android.article.base.app;

class EmptyStub2
{
}
