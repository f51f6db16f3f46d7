@file:JvmName("AntiFlyPlayerMetricKt")

package com.synora.metrics

/**
 * Consecutive-tick counts, compared with strict greater-than.
 */
const val MAXIMUM_TICKS_SPENT_FLOATING = 85

const val MAXIMUM_TICKS_SPENT_ASCENDING = 20
