package com.ss.android.article.base.app;

/**
 * Told when an upload of the phone contacts (ContactsHelper.uploadContacts) has finished.
 */
public interface ContactsUploadCallback {

    /**
     * @param success whether the server took the contacts
     * @param errCode the error code of a failed upload (1052: no contacts to upload)
     */
    void onUploadResult(boolean success, int errCode);
}
