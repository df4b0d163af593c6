package com.tools.color.layout.info.view.control

import kotlinx.coroutines.flow.FlowCollector

internal class CompletionCollector(
    private val info: LayoutContentInfo,
) : FlowCollector<Boolean> {
    // Runs the pending callback once and then clears it.
    override suspend fun emit(value: Boolean) {
        // Any emitted value, true or false, triggers the callback; the value is ignored.
        info.pendingRunnable?.run()
        info.pendingRunnable = null
    }
}
