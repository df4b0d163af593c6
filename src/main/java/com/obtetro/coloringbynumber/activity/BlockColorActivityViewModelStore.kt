/*
 * Supplies the activity's ViewModelStore on each invoke, so the ViewModels it holds are kept in
 * that activity's store.
 */
package com.obtetro.coloringbynumber.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public final class BlockColorActivityViewModelStore public constructor(
  private val activity: ComponentActivity,
) : Function0<ViewModelStore> {
  public override operator fun invoke(): ViewModelStore = activity.viewModelStore
}
