package com.ss.android.article.base.app;

/**
 * Marks the object an account request hands back as its message obj (see ApiParams).
 */
public interface AccountResponse {
}
