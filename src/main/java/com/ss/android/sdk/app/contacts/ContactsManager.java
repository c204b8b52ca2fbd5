package com.ss.android.sdk.app.contacts;

/* SKELETON h6 */
public class ContactsManager {
}
