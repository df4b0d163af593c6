/*
 * Two dialog callbacks: confirm with a possibly null template and a non-null string, or cancel.
 */
package com.obtetro.coloringbynumber.dialog;

import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo;

import annotations.NonNull2;
import annotations.Nullable2;

public interface ResourceDialogListener {
    void onConfirm(@Nullable2 BeanResourceRelationTemplateInfo data, @NonNull2 String toBeSplitLottieCode);

    void onCancel();
}
