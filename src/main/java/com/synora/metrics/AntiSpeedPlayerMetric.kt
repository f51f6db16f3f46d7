/*
 * Flags a player whose weighted movement per tick stays high. Each tick updateMetric measures the
 * distance from the last stored position, weights it through MagnitudeWeighter, pushes it into a
 * sliding window of recent values, and counts consecutive ticks whose window average reaches the
 * limit. isPlayerSuspicious reads that count; packets are ignored.
 */
package com.synora.metrics

import com.synora.mitigations.antispeed.MagnitudeWeighter

import kotlin.math.abs
import kotlin.math.sqrt

import net.minecraft.class_2596
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

class AntiSpeedPlayerMetric : PlayerMetric {

    /**
     * Holds at most SLIDING_WINDOW_LENGTH_TICKS values, oldest first.
     */
    private var movementMagnitudes: MutableList<Double> = mutableListOf()
    private var lastX: Double = 0.0
    private var lastY: Double = 0.0
    private var lastZ: Double= 0.0
    /**
     * Consecutive ticks with an average of at least 0.95; it must exceed 25, so 26 such ticks in a
     * row flag the player, and one lower tick resets it.
     */
    private var suspiciousMagnitudeTicks: Int = 0
    private var firstIteration: Boolean = true

    override fun isPlayerSuspicious(): Boolean
    {
        return suspiciousMagnitudeTicks > MAXIMUM_SUSPICIOUS_MAGNITUDE_TICKS
    }

    private fun calculateAverageMagnitude(): Double
    {
        if (movementMagnitudes.isEmpty()) {
            return 0.0
        }

        // Plain mean, e.g. a window of [1.0, 0.9] averages 0.95, which already reaches
        // MAXIMUM_AVERAGE_MAGNITUDE.
        return (movementMagnitudes.reduce { acc, magnitude -> acc + magnitude } / movementMagnitudes.size)
    }

    override fun inspectIncomingPacketData(packet: class_2596<*>, player: class_3222) {
        // no actions performed on packets
    }

    override fun updateMetric(player: class_3222, server: MinecraftServer) {
        // Seeds the last position on the first tick so the first distance is zero instead of being
        // measured from (0, 0, 0).
        if (firstIteration) {
            updateLastPositionWithCurrentPosition(player)
            firstIteration = false
        }

        // Measured before the stored position is updated; swapping these two calls would always
        // give zero.
        updateMagnitudeWithCurrentPlayerMovement(player)
        updateLastPositionWithCurrentPosition(player)
        updateSuspiciousTicksCount()
    }

    private fun updateSuspiciousTicksCount() {
        if (calculateAverageMagnitude() >= MAXIMUM_AVERAGE_MAGNITUDE) {
            suspiciousMagnitudeTicks++
        } else {
            suspiciousMagnitudeTicks = 0
        }
    }

    private fun updateMagnitudeWithCurrentPlayerMovement(player: class_3222) {
        val magnitude = calculateMagnitudeForPlayer(player)

        // hack: movements of 100 blocks or more in a single tick are treated as
        // false positives and left out of the sliding window
        if (magnitude >= FALSE_MAGNITUDE_THRESHOLD) {
            // Skipped values leave the window unchanged, yet the suspicious count is still updated
            // from the existing window.
            return
        }

        // At capacity the oldest value is dropped first, so the window never holds more than 20.
        if (movementMagnitudes.size >= SLIDING_WINDOW_LENGTH_TICKS) {
            movementMagnitudes.removeFirst()
        }

        movementMagnitudes.add(magnitude)
    }

    private fun calculateMagnitudeForPlayer(player: class_3222): Double {
        // Euclidean distance, e.g. moves of 0.6 on X and 0.8 on Z give 1.0 before weighting; lastY
        // goes to the weighter as the previous height.
        val xDiff = player.method_23317() - lastX
        val yDiff = player.method_23318() - lastY
        val zDiff = player.method_23321() - lastZ

        return MagnitudeWeighter.getWeightedMagnitude(
            sqrt(abs(xDiff)*abs(xDiff) + abs(yDiff)*abs(yDiff) + abs(zDiff)*abs(zDiff)),
            player,
            lastY
        )
    }

    private fun getPlayerSpecificWeight(player: class_3222): Double {
        var weight = 1.0

        // hack: gliding and falling fast are weighted down
        if (player.method_6128()) {
            weight *= 0.20
        }

        if (player.method_23318() - lastY < MAX_FALLING_Y_DIFFERENCE) {
            weight *= 0.55
        }

        // hack: gliding upwards is weighted up heavily
        if (player.method_6128() && player.method_23318() - lastY > MAX_ASCENDING_Y_DIFFERENCE) {
            weight *= 6.0
        }

        if (player.method_7337()) {
            weight *= 0.0
        }

        return weight
    }

    private fun updateLastPositionWithCurrentPosition(player: class_3222) {
        lastX = player.method_23317()
        lastY = player.method_23318()
        lastZ = player.method_23321()
    }
}

const val SLIDING_WINDOW_LENGTH_TICKS = 20

const val MAXIMUM_AVERAGE_MAGNITUDE = 0.95

const val MAX_FALLING_Y_DIFFERENCE = -0.5

const val MAX_ASCENDING_Y_DIFFERENCE = 0.2

const val MAXIMUM_SUSPICIOUS_MAGNITUDE_TICKS = 25

const val FALSE_MAGNITUDE_THRESHOLD = 100
