/*
 * Lazily supplies the CreationExtras for a ViewModel lookup, preferring a caller-given producer
 * over the activity's own defaults.
 */
package com.obtetro.coloringbynumber.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

public final class BlockColorActivityViewModelExtras public constructor(
  private val extrasProducer: (() -> CreationExtras)?,
  private val activity: ComponentActivity,
) : Function0<CreationExtras> {
  public override operator fun invoke(): CreationExtras {
    val extrasProducer = extrasProducer
    // The activity defaults apply only when no producer was passed.
    return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
  }
}
