/*
 * Flags a player whose recent movement per tick, scaled by situational weights, stays high for too
 * long. A global end-of-tick handler takes the squared distance moved since the last tick and
 * weights it through MagnitudeWeighter. It appends the result to a sliding window trimmed with
 * trimToLength, then updates a count of consecutive ticks whose window average reaches 0.95. Each
 * movement packet of type class_2828 checks that count and emits a "Speed" detection event once it
 * exceeds 25. On the first tick the previous position is seeded from the current one, so the first
 * recorded movement is zero.
 */
package com.synora.mitigations

import com.synora.events.DetectionEventEmitter
import com.synora.events.DetectionInfo
import com.synora.events.PacketEventEmitter
import com.synora.mitigations.antispeed.MagnitudeWeighter
import com.synora.util.trimToLength

import kotlin.math.absoluteValue

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.class_2828
import net.minecraft.class_3222

class AntiSpeedMitigation(val player: class_3222) {
    /**
     * Recent weighted magnitudes; trimmed to SLIDING_WINDOW_LENGTH before each append.
     */
    private var magnitudeWindow = mutableListOf<Double>()
    private var lastX = 0.0
    private var lastY = 0.0
    private var lastZ = 0.0
    /**
     * Consecutive ticks whose window average is at or above MAXIMUM_AVERAGE_MAGNITUDE; any lower
     * or undefined average resets it to zero.
     */
    private var suspiciousMagnitudeTicks = 0
    private var firstIteration = true

    init {
        PacketEventEmitter.addListener(player, class_2828::class) {
            if (this.isSpeedHacking()) {
                DetectionEventEmitter.sendEvent(DetectionInfo(MITIGATION_NAME, player))
            }
        }

        ServerTickEvents.END_SERVER_TICK.register {
            // Seed the last position so the first measured movement is not taken from the origin
            if (this.firstIteration) {
                this.updateLastPositionWithCurrentPosition()
                this.firstIteration = false
            }
            // Must come before the position update, because the magnitude is measured against the
            // stored last position.
            this.addCurrentMagnitudeToWindow()
            this.updateLastPositionWithCurrentPosition()
            this.updateSuspiciousTicksCount()
        }
    }

    private fun getAverageMagnitude() : Double {
        return this.magnitudeWindow.average()
    }

    private fun isSpeedHacking() : Boolean {
        // Strictly greater, so flagging needs at least 26 consecutive suspicious ticks.
        return this.suspiciousMagnitudeTicks > MAXIMUM_SUSPICIOUS_MAGNITUDE_TICKS
    }

    private fun updateSuspiciousTicksCount() {
        // An empty window averages to NaN, which counts as not suspicious.
        if (!this.getAverageMagnitude().isNaN() && this.getAverageMagnitude() >= MAXIMUM_AVERAGE_MAGNITUDE) {
            this.suspiciousMagnitudeTicks++
        } else {
            this.suspiciousMagnitudeTicks = 0
        }
    }

    private fun addCurrentMagnitudeToWindow() {
        val magnitude = this.calculateMagnitudeForPlayer()
        // Values of 100 or more are dropped rather than recorded; an unweighted move of 10 along
        // one axis gives exactly 100 and is discarded.
        if (magnitude >= FALSE_MAGNITUDE_THRESHOLD) return
        magnitudeWindow.trimToLength(SLIDING_WINDOW_LENGTH)
        magnitudeWindow.add(magnitude)
    }

    private fun calculateMagnitudeForPlayer() : Double {
        val xDiff = this.player.method_23317() - this.lastX
        val yDiff = this.player.method_23318() - this.lastY
        val zDiff = this.player.method_23321() - this.lastZ

        // This is the squared length: moving 1 along x and 1 along z gives 2. lastY lets the
        // weighter compare heights between ticks.
        return MagnitudeWeighter.getWeightedMagnitude(
            xDiff.absoluteValue * xDiff.absoluteValue + yDiff.absoluteValue * yDiff.absoluteValue
                    + zDiff.absoluteValue * zDiff.absoluteValue,
            this.player,
            this.lastY
        )
    }

    private fun updateLastPositionWithCurrentPosition() {
        this.lastX = this.player.method_23317()
        this.lastY = this.player.method_23318()
        this.lastZ = this.player.method_23321()
    }
}

const val SLIDING_WINDOW_LENGTH = 20
const val MAXIMUM_AVERAGE_MAGNITUDE = 0.95
const val MAXIMUM_SUSPICIOUS_MAGNITUDE_TICKS = 25
const val FALSE_MAGNITUDE_THRESHOLD = 100
private const val MITIGATION_NAME = "Speed"
