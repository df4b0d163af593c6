/*
 * Adapts a plain (P) -> Unit function into a lifecycle Observer that forwards each delivered value
 * to that function.
 */
package com.obtetro.coloringbynumber.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer wrapping a function; equality follows the wrapped function
internal class FunctionObserver<P>(
  private val function: (P) -> Unit,
) : Observer<P>, FunctionAdapter {
  public override fun getFunctionDelegate(): Function<*> = function

  public override fun onChanged(value: P) = function(value)

  /**
   * Equality accepts any Observer that is also a FunctionAdapter, not only this class, and
   * compares the two delegates with their own equals.
   */
  public override fun equals(other: Any?): Boolean = if (other is Observer<*> &&
      other is FunctionAdapter) {
    functionDelegate == other.functionDelegate
  } else false

  public override fun hashCode(): Int = functionDelegate.hashCode()
}
