/*
 * Supplies the activity's default ViewModelProvider.Factory on each invoke, so a ViewModel lookup
 * reads it only when needed.
 */
package com.obtetro.coloringbynumber.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public final class FreePaintPDFActivityViewModelFactory public constructor(
  private val activity: ComponentActivity,
) : Function0<ViewModelProvider.Factory> {
  public override operator fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
