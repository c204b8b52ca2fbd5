package com.ss.android.common.dialog;

/**
 * Told which entry of an {@link ActionDialog} was chosen: its position and its action code.
 */
public interface ActionDialogListener {
    void onAction(ActionDialog dialog, int position, int action);
}
