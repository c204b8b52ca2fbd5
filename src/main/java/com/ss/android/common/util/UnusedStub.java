package com.ss.android.common.util;

/**
 * Empty class with no members.
 */
class UnusedStub {
}
