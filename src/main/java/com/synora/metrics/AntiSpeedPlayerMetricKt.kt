@file:JvmName("AntiSpeedPlayerMetricKt")

package com.synora.metrics

/**
 * Counts stored samples; movements at or over 100 add none.
 */
const val SLIDING_WINDOW_LENGTH_TICKS = 20

const val MAXIMUM_AVERAGE_MAGNITUDE = 0.95

const val MAX_FALLING_Y_DIFFERENCE = -0.5

const val MAX_ASCENDING_Y_DIFFERENCE = 0.2

const val MAXIMUM_SUSPICIOUS_MAGNITUDE_TICKS = 25

const val FALSE_MAGNITUDE_THRESHOLD = 100
