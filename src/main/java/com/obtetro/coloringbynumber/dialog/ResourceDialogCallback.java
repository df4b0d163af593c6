/*
 * Callbacks for a resource dialog. A template, possibly null, may be selected or confirmed, with
 * confirm also taking a non-null string, and the dialog may be closed or cancelled.
 */
package com.obtetro.coloringbynumber.dialog;

import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo;

import annotations.NonNull2;
import annotations.Nullable2;

public interface ResourceDialogCallback {
    void onSelect(@Nullable2 BeanResourceRelationTemplateInfo data);

    void onConfirm(@Nullable2 BeanResourceRelationTemplateInfo data, @NonNull2 String toBeSplitLottieCode);

    void onClose();

    void onCancel();
}
