package com.obteren.free.paint.pdf.module.view.control

import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs the pending runnable of [info] on each emission and then clears it.
 */
class RunnableClearCollector<T>(private val info: LayoutContentInfo) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Emitted values must be Boolean, otherwise this cast throws.
        handleEmit(value as Boolean)
    }

    private suspend fun handleEmit(flag: Boolean) {
        // Runs the runnable before clearing it, so a throwing runnable stays pending.
        info.pendingRunnable?.run()
        info.pendingRunnable = null
    }
}
