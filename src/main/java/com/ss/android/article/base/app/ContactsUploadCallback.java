package com.ss.android.article.base.app;

public interface ContactsUploadCallback {
}
