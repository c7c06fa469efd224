/*
 * Maps a permission usage flow to its counts lazily: each collection collects the source once and
 * forwards the counts through PermissionCountMapCollector.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.system.PermissionUsage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PermissionCountMapFlow(
    private val source: Flow<PermissionUsage>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(PermissionCountMapCollector(collector))
    }
}
