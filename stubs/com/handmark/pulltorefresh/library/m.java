// Stand-in for the pull-to-refresh library's two-way refresh listener (com.handmark.pulltorefresh.library.m).
package com.handmark.pulltorefresh.library;

/**
 * Told when the user has pulled the list to refresh: a = pulled down from the start, b = pulled
 * up from the end.
 */
public interface m {
    void a(PullToRefreshBase<?> refreshView);

    void b(PullToRefreshBase<?> refreshView);
}
