/*
 * Lazily supplies the CreationExtras for a ViewModel lookup, using the caller's producer when one
 * was given.
 */
package com.obtetro.coloringbynumber.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

public final class FreePaintPDFActivityViewModelExtras public constructor(
  private val extrasProducer: (() -> CreationExtras)?,
  private val activity: ComponentActivity,
) : Function0<CreationExtras> {
  public override operator fun invoke(): CreationExtras {
    val extrasProducer = extrasProducer
    // Otherwise the activity's default creation extras are used, read at call time.
    return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
  }
}
