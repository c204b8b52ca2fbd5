/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.ss.android.common.ui.view;

class EmptyStub {}
