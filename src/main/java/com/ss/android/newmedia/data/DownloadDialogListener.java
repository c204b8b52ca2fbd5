package com.ss.android.newmedia.data;

/**
 * What the user chose in the download dialog of AdAction.showDownloadDialog: download, the
 * negative button (cancel, or the detail page when one is offered), or leaving the dialog.
 */
public interface DownloadDialogListener {
    void onPositive();

    void onNegative();

    void onDismiss();
}
