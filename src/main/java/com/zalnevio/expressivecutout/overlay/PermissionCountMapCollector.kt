/*
 * Forwards only the count of each permission usage value to the downstream integer collector, and
 * drops the rest.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.system.PermissionUsage
import kotlinx.coroutines.flow.FlowCollector

class PermissionCountMapCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<PermissionUsage> {
    override suspend fun emit(value: PermissionUsage) {
        collector.emit(value.count)
    }
}
