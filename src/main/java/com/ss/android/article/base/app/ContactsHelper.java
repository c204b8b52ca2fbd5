package com.ss.android.article.base.app;

public class ContactsHelper {
}
