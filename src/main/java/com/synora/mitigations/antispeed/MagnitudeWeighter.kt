/*
 * Scales a raw movement magnitude according to the player's current situation. Each Weight pairs a
 * multiplier with a predicate over the player and the previous tick's height. Every weight whose
 * predicate holds is logged, and its multiplier joins a product that scales the magnitude. Weights
 * are tested independently, so several can apply at once.
 */
package com.synora.mitigations.antispeed

import net.minecraft.class_1802
import net.minecraft.class_3222

import org.slf4j.LoggerFactory

object MagnitudeWeighter {
    private val logger = LoggerFactory.getLogger("puffy-anti-exploit")

    /**
     * List order does not change the product. An active 0.0 multiplier zeroes the result, and 6.0
     * is the only multiplier that enlarges it.
     */
    private val weights = listOf(
        Weight(
            title = "Elytra Bias",
            multiplier = 0.2,
            predicate = { player, _ -> player.method_6128() }
        ),
        Weight(
            title = "Falling Bias",
            multiplier = 0.55,
            predicate = { player, lastY -> player.method_23318() - lastY < MAX_FALLING_Y_DIFFERENCE }
        ),
        Weight(
            title = "Elytra Flyhack Bias",
            multiplier = 6.0,
            predicate = { player, lastY -> player.method_6128() && player.method_23318() - lastY > MAX_ASCENDING_Y_DIFFERENCE }
        ),
        Weight(
            title = "Creative Mode Bias",
            multiplier = 0.0,
            predicate = { player, _ -> player.method_7337() }
        ),
        Weight(
            title = "Server-permitted Flight Bias",
            multiplier = 0.25,
            predicate = { player, _ -> player.method_31549().field_7479 || player.method_31549().field_7478 }
        ),
        Weight(
            title = "Server-permitted Velocity Bias",
            multiplier = 0.25,
            predicate = { player, _ -> player.method_18798().method_1033() > SERVER_VELOCITY_THRESHOLD }
        ),
        Weight(
            title = "Server-permitted Firework Bias",
            multiplier = 0.1,
            predicate = { player, _ -> player.method_6128() && player.method_31548().field_7547.any {
                stack -> stack.method_31574(class_1802.field_8639)
            }}
        ),
    )

    private fun getActiveWeightsForPlayer(player: class_3222, lastY: Double) : List<Weight> =
        weights.filter { it.predicate.test(player, lastY) }

    // Active multipliers stack multiplicatively
    private fun getTotalWeightedMultiplier(weights: List<Weight>) : Double =
        weights.fold(1.0) { acc, next -> acc * next.multiplier }

    fun getWeightedMagnitude(initialMagnitude: Double, player: class_3222, lastY: Double): Double {
        val activeWeights = getActiveWeightsForPlayer(player, lastY)

        for (weight in activeWeights) {
            // Logs at info level once per active weight on every call, and calls come once per
            // tick for each speed mitigation.
            logger.info("Weight '${weight.title}' is active for player ${player.method_5477().string}")
        }

        // The product starts at 1.0, so with no active weights the magnitude is returned
        // unchanged; falling plus high velocity gives 0.55 times 0.25, which is 0.1375 of the
        // input.
        return initialMagnitude * getTotalWeightedMultiplier(activeWeights)
    }
}

const val MAX_FALLING_Y_DIFFERENCE = -0.5
const val MAX_ASCENDING_Y_DIFFERENCE = 0.2
const val SERVER_VELOCITY_THRESHOLD = 3
