package com.synora.metrics

import kotlin.math.abs
import kotlin.math.acos

import net.minecraft.class_1297
import net.minecraft.class_2596
import net.minecraft.class_2824
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

/**
 * Counts suspicious attacks; four within one 150-tick period flags the player.
 */
class AntiKillAuraPlayerMetric : PlayerMetric {

    private var suspiciousHitCountInPeriod: Int = 0
    private var periodTickCounter: Int = 0

    override fun isPlayerSuspicious(): Boolean = suspiciousHitCountInPeriod >= MAXIMUM_SUSPICIOUS_HITS_IN_PERIOD

    override fun inspectIncomingPacketData(packet: class_2596<*>, player: class_3222) {
        // |> define  relevant data we need from everything
        val interactPacket = packet as class_2824
        val data = interactPacket.field_12871.method_34211()

        // |> purify the data which we can safely accept as real, to throw away any noisy data
        if (data != class_2824.class_5907.field_29172) {
            return // only process actual hit packets. as in "not interacts with entities at all in general"
        }

        // Returns without counting when no entity is found.
        val entity = interactPacket.method_12248(player.method_51469()) ?: return // look up the interacted entity in the player's world

        // |> now that we know its an attack action, and know which entity is being attacked, we can determine if this is exceptionally suspicious
        if (isHitSuspicious(player, entity)) {
            suspiciousHitCountInPeriod++
        }
    }

    /**
     * Suspicious when aim misses the target's box center by over 35 degrees, or squared distance
     * exceeds 6 * 6 = 36.
     */
    private fun isHitSuspicious(player: class_3222, targetEntity: class_1297): Boolean {
        // check whether the player is even attacking an actual entity or not
        if (!targetEntity.method_5805()) {
            // Targets failing this check never count as suspicious hits.
            return false
        }

        // for the degree angle tolerance check
        val playerEye = player.method_5836(0.0F)
        val playerLookVector = player.method_14242().method_5828(0.0F)
        val directionTowardsEntity = targetEntity.method_5829().method_1005().method_1020(playerEye).method_1029()
        // acos of a dot product of unit vectors gives 0 to 180 degrees.
        val angleOfError = Math.toDegrees(acos(playerLookVector.method_1026(directionTowardsEntity)))

        // for the maximum allowed distance check (squared distance)
        val distanceBetweenPlayerAndTarget = targetEntity.method_19538().method_1025(player.method_19538())

        // for the if the target is behind something solid from the player's perspective
        // todo: implement check for if the target isn't even visible from the perspective of the player

        return abs(angleOfError) > AIM_DEGREE_TOLERANCE
                || distanceBetweenPlayerAndTarget > MAXIMUM_DISTANCE_METERS * MAXIMUM_DISTANCE_METERS
                || isTargetBehindWallFromPlayer(player, targetEntity)
    }

    // todo: implement the actual check (verify there ins't anything solid inbetween the player and target entity)
    private fun isTargetBehindWallFromPlayer(player: class_3222, targetEntity: class_1297) = false

    override fun updateMetric(player: class_3222, server: MinecraftServer) {
        /**
         * on expiration, reset the accumulated counters to allow the player
         * fresh start on determining if they're using a hacked client
         */

        // check if we need to reset sliding window counters
        periodTickCounter++
        if (periodTickCounter >= PERIOD_TIME_IN_TICKS) {
            // Fixed period, not sliding: 3 hits just before a reset and 3 just after never reach 4
            // in one period.
            suspiciousHitCountInPeriod = 0
            periodTickCounter = 0
        }
    }
}

const val MAXIMUM_SUSPICIOUS_HITS_IN_PERIOD = 4

const val PERIOD_TIME_IN_TICKS = 150

/**
 * Degrees; the distance limit below is in blocks and compared squared.
 */
const val AIM_DEGREE_TOLERANCE = 35

const val MAXIMUM_DISTANCE_METERS = 6
