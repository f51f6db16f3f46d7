/*
 * Per-player access to each metric by type, plus a tick update for all of them.
 */
package com.synora.metrics

import net.minecraft.server.MinecraftServer

interface PlayerMetricFactory {
    fun getMetrics(metricType: PlayerMetricType): PlayerMetric
    fun updateAllMetrics(server: MinecraftServer)
}
