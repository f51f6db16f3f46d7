/*
 * Callback invoked with the packet kind, first flagged metric and player.
 */
package com.synora

import com.synora.metrics.PlayerMetricType

import net.minecraft.class_3222

interface SuspiciousPacketIdentifiedListener {
    fun onSuspiciousPacketIdentified(packet: MetricPacket, metric: PlayerMetricType, player: class_3222)
}
