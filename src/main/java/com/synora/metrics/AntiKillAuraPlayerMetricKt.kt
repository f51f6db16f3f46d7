@file:JvmName("AntiKillAuraPlayerMetricKt")

package com.synora.metrics

const val MAXIMUM_SUSPICIOUS_HITS_IN_PERIOD = 4

const val PERIOD_TIME_IN_TICKS = 150

/**
 * Degrees; the distance limit below is in blocks and compared squared.
 */
const val AIM_DEGREE_TOLERANCE = 35

const val MAXIMUM_DISTANCE_METERS = 6
