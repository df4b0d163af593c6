/*
 * Two argument-free callbacks for a dialog's confirm and cancel choices.
 */
package com.obtetro.coloringbynumber.dialog;

public interface SimpleDialogListener {
    void onConfirm();

    void onCancel();
}
