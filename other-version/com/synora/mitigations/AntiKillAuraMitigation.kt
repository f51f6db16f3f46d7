/*
 * Counts suspicious attacks by a player within fixed windows of server ticks and emits a
 * "KillAura" detection event once enough accumulate. For each interaction packet of type
 * class_2824 that is an attack with a resolvable target, isHitSuspicious judges the hit by squared
 * distance and by the angle between the player's look vector and the direction to the centre of
 * the target's box. A suspicious hit increments a counter. A global end-of-tick handler advances a
 * tick counter and clears both counters every 150 ticks, so hits are counted per window rather
 * than as a running total.
 */
package com.synora.mitigations

import com.synora.events.DetectionEventEmitter
import com.synora.events.DetectionInfo
import com.synora.events.PacketEventEmitter
import com.synora.util.isAttack

import kotlin.math.absoluteValue
import kotlin.math.acos

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.class_1297
import net.minecraft.class_2824
import net.minecraft.class_3222

class AntiKillAuraMitigation(val player: class_3222) {
    private var suspiciousHitCountInPeriod = 0
    private var periodTickCounter = 0

    init {
        PacketEventEmitter.addListener(player, class_2824::class) { (_, packet) ->
            if (!packet.isAttack()) return@addListener
            // The target is looked up in the player's world; a null result ends handling without
            // counting anything.
            val targetEntity = packet.method_12248(player.method_51469()) ?: return@addListener
            this.recordHitIfSuspicious(targetEntity)
            // Once the count reaches 6 within a window, every further suspicious hit in that
            // window sends another event.
            if (suspiciousHitCountInPeriod >= MAXIMUM_SUSPICIOUS_HITS_IN_PERIOD) {
                DetectionEventEmitter.sendEvent(DetectionInfo(MITIGATION_NAME, player))
            }
        }

        ServerTickEvents.END_SERVER_TICK.register {
            this.periodTickCounter++
            if (this.periodTickCounter >= PERIOD_TIME_IN_TICKS) {
                this.suspiciousHitCountInPeriod = 0
                this.periodTickCounter = 0
            }
        }
    }

    private fun recordHitIfSuspicious(targetEntity: class_1297) {
        if (this.isHitSuspicious(targetEntity)) {
            this.suspiciousHitCountInPeriod++
        }
    }

    private fun isHitSuspicious(targetEntity: class_1297) : Boolean {
        // A target that fails this check is never counted, whatever the distance or angle.
        if (!targetEntity.method_5805()) return false
        val playerEye = player.method_5836(0.0f)
        val playerLookVector = player.method_14242().method_5828(0.0f)
        // Direction from the eye position to the centre of the target's bounding box, normalised
        // before the dot product.
        val directionTowardsEntity = targetEntity.method_5829().method_1005().method_1020(playerEye).method_1029()
        // With unit-length vectors, acos of the dot product is the angle between them; a dot
        // product of 0.5 gives 60 degrees, beyond the 45 degree tolerance.
        val angleOfError = Math.toDegrees(acos(playerLookVector.method_1026(directionTowardsEntity)))
        // Squared distance, compared against the squared limit below
        val distanceBetweenPlayerAndTarget = targetEntity.method_19538().method_1025(player.method_19538())

        // The limit of 6 metres squares to 36, so a target 7 metres away (49) is suspicious; any
        // one condition suffices.
        return distanceBetweenPlayerAndTarget > MAXIMUM_DISTANCE_METERS * MAXIMUM_DISTANCE_METERS
                || angleOfError.absoluteValue > AIM_DEGREE_TOLERANCE
                || this.isTargetBehindWallFromPlayer(player, targetEntity)
    }

    private fun isTargetBehindWallFromPlayer(player: class_3222, targetEntity: class_1297): Boolean {
        return false
    }
}

const val MAXIMUM_SUSPICIOUS_HITS_IN_PERIOD = 6
const val PERIOD_TIME_IN_TICKS = 150
const val AIM_DEGREE_TOLERANCE = 45
const val MAXIMUM_DISTANCE_METERS = 6
private const val MITIGATION_NAME = "KillAura"
