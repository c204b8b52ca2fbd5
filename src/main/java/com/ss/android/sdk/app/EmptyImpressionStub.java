/*
 * Declares a class with no fields, methods or behavior.
 */
package com.ss.android.sdk.app;

class EmptyImpressionStub
{
}
