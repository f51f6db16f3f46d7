/*
 * Packet kinds that METRIC_MAP maps to the metric types checked.
 */
package com.synora

enum class MetricPacket {
    PLAYER_MOVE,
    PLAYER_INTERACT_ENTITY
}
