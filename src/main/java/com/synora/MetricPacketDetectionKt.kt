@file:JvmName("MetricPacketDetectionKt")

package com.synora

import com.synora.metrics.PlayerMetricType

/**
 * List order decides which metric is reported when several flag on the same packet.
 */
val METRIC_MAP = mapOf(
    MetricPacket.PLAYER_MOVE to listOf(PlayerMetricType.ANTI_SPEED, PlayerMetricType.ANTI_FLY),
    MetricPacket.PLAYER_INTERACT_ENTITY to listOf(PlayerMetricType.ANTI_KILLAURA)
)
