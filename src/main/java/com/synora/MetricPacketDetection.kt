/*
 * Runs the per-packet check: for a packet kind it looks up the metric types in METRIC_MAP, feeds
 * the packet to each of the player's metrics, then asks them in list order whether the player
 * looks suspicious. On the first hit, every registered listener is told once and that metric type
 * is returned. The listener set is shared state changed only by the register and unregister calls.
 */
package com.synora

import com.synora.metrics.PlayerMetricFactory
import com.synora.metrics.PlayerMetricType

import net.minecraft.class_2596
import net.minecraft.class_3222

object MetricPacketDetection {

    /**
     * Set semantics mean registering the same listener twice still notifies it once; iteration
     * follows insertion order.
     */
    private val suspiciousPacketListeners: MutableSet<SuspiciousPacketIdentifiedListener> = mutableSetOf()

    private fun findAllMetricsForPacket(packet: MetricPacket): List<PlayerMetricType> {
        // Every MetricPacket needs an entry in METRIC_MAP; first throws NoSuchElementException
        // when none matches.
        return METRIC_MAP.entries.first { it.key == packet }.value
    }

    fun detectFirstSuspiciousMetric(packet: MetricPacket, player: class_3222, packetData: class_2596<*>): PlayerMetricType? {

        // collect needed data
        val metrics = findAllMetricsForPacket(packet)
        // The player object must implement PlayerMetricFactory, or this cast throws
        // ClassCastException.
        val playerMetrics = player as PlayerMetricFactory

        // All metrics see the packet before any is judged, so later metrics are still updated even
        // when an earlier one flags.
        updatePacketBasedMetrics(metrics, player, playerMetrics, packetData)

        // determine if any metric sees as suspicious (given the packet data) and store it
        val suspiciousMetric = metrics.firstOrNull { playerMetrics.getMetrics(it).isPlayerSuspicious() }

        // if any metric was detected to be suspicious, notify all the listeners of suspicious packet detection
        if (suspiciousMetric != null) {
            notifySuspiciousPacketListeners(packet, suspiciousMetric, player)
        }

        // return the first metric which is suspicious, if any
        return suspiciousMetric
    }

    private fun updatePacketBasedMetrics(metrics: List<PlayerMetricType>, player: class_3222, playerMetrics: PlayerMetricFactory, packetData: class_2596<*>) {
        for (metric in metrics) {
            playerMetrics.getMetrics(metric).inspectIncomingPacketData(packetData, player)
        }
    }

    private fun notifySuspiciousPacketListeners(packet: MetricPacket, suspiciousMetric: PlayerMetricType, player: class_3222) {
        for (listener in suspiciousPacketListeners) {
            listener.onSuspiciousPacketIdentified(packet, suspiciousMetric, player)
        }
    }

    fun registerSuspiciousPacketListener(listener: SuspiciousPacketIdentifiedListener) {
        suspiciousPacketListeners.add(listener)
    }

    fun unregisterSuspiciousPacketListener(listener: SuspiciousPacketIdentifiedListener) {
        suspiciousPacketListeners.remove(listener)
    }
}

/**
 * List order decides which metric is reported: for PLAYER_MOVE, ANTI_SPEED wins over ANTI_FLY when
 * both flag.
 */
val METRIC_MAP = mapOf(
    MetricPacket.PLAYER_MOVE to listOf(PlayerMetricType.ANTI_SPEED, PlayerMetricType.ANTI_FLY),
    MetricPacket.PLAYER_INTERACT_ENTITY to listOf(PlayerMetricType.ANTI_KILLAURA)
)
