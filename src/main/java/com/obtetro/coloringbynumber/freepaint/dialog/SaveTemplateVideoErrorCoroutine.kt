/*
 * Reports a failed video save by calling downloadFail with nothing else done.
 */
package com.obtetro.coloringbynumber.freepaint.dialog

fun saveTemplateVideoErrorCoroutine(downloadFail: () -> Unit) {
    downloadFail.invoke()
}
