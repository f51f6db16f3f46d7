/*
 * Holds one named multiplier and the condition under which MagnitudeWeighter applies it.
 */
package com.synora.mitigations.antispeed

import java.util.function.BiPredicate

import net.minecraft.class_3222

data class Weight(
    val title: String,
    val multiplier: Double,
    val predicate: BiPredicate<class_3222, Double>
)
