package com.synora.metrics

/**
 * The categories of metrics.
 */
enum class PlayerMetricType {
    /**
     * A type is judged only when METRIC_MAP lists it for a packet; tick updates alone never flag.
     */
    ANTI_FLY,
    ANTI_SPEED,
    ANTI_KILLAURA
}
