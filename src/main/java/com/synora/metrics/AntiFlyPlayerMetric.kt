/*
 * Flags sustained airborne time or continuous rising. Each tick updateMetric advances two
 * counters, one for consecutive ticks with no nearby blocks or entities and one for consecutive
 * ticks of increasing Y, then refreshes two exemption flags. isPlayerSuspicious combines them;
 * packets are ignored, so its answer reflects the most recent tick.
 */
package com.synora.metrics

import net.minecraft.class_1297
import net.minecraft.class_2596
import net.minecraft.class_265
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

class AntiFlyPlayerMetric : PlayerMetric {

    /**
     * Reset whenever the adjusted box touches any block shape or other entity; 86 clear ticks in a
     * row exceed the limit of 85.
     */
    private var ticksSpentFloating: Int = 0
    /**
     * Needs 21 straight ticks of rising Y to pass 20; starting lastY at 0.0 makes the first tick
     * count as rising for any positive Y.
     */
    private var ticksSpentAscending: Int = 0
    private var lastY: Double = 0.0
    private var hasFlyingCapabilities: Boolean = false
    private var isPotentiallyInterfering: Boolean = false

    override fun isPlayerSuspicious(): Boolean {
        return (ticksSpentFloating > MAXIMUM_TICKS_SPENT_FLOATING
                || ticksSpentAscending > MAXIMUM_TICKS_SPENT_ASCENDING)
                && !hasFlyingCapabilities
                && !isPotentiallyInterfering
    }

    override fun inspectIncomingPacketData(packet: class_2596<*>, player: class_3222) {
        // no actions performed on packets
    }

    override fun updateMetric(player: class_3222, server: MinecraftServer) {
        updateTicksAscending(player, server)
        updateTicksFloating(player, server)
        // Must run before isPotentiallyInterfering is overwritten below, since it compares the
        // fresh check against last tick's stored value.
        resetCountersIfNoLongerSwimming(player)
        // Any of these three checks being true exempts the player until a later tick finds all of
        // them false.
        hasFlyingCapabilities = player.method_31549().field_7479 || player.method_31549().field_7478 || player.method_6128()
        isPotentiallyInterfering = checkIfPlayerMightFalselyTriggerFloatingCheck(player)
    }

    private fun checkIfPlayerMightFalselyTriggerFloatingCheck(player: class_3222) =
        (player.method_5799() || player.method_5681() || player.method_5869() || player.method_6101())

    private fun updateTicksFloating(
        player: class_3222,
        server: MinecraftServer
    ) {
        val worldPlayerIsIn = player.method_5770()
        // method_1009 is given 0.2 on the Y axis only, so contact is tested against a box adjusted
        // vertically.
        val boundingBox = player.method_5829().method_1009(0.0, 0.2, 0.0)
        val collidingBlocks: Iterable<class_265> = worldPlayerIsIn.method_20812(player, boundingBox)
        val collidingEntities: MutableList<class_1297> = worldPlayerIsIn.method_8333(player, boundingBox) { entity -> entity != player }

        if (collidingBlocks.any() || collidingEntities.any()) {
            ticksSpentFloating = 0
        } else {
            ticksSpentFloating++
        }
    }

    private fun updateTicksAscending(
        player: class_3222,
        server: MinecraftServer
    ) {
        if (player.method_23318() > lastY) {
            ticksSpentAscending++
        } else {
            ticksSpentAscending = 0
        }

        lastY = player.method_23318()
    }

    private fun resetCountersIfNoLongerSwimming(player: class_3222) {
        // Fires on any change of the check, entering or leaving, zeroing both counters so time
        // counted in one state isn't carried into the other.
        if (checkIfPlayerMightFalselyTriggerFloatingCheck(player) != isPotentiallyInterfering) {
            ticksSpentAscending = 0
            ticksSpentFloating = 0
        }
    }
}

const val MAXIMUM_TICKS_SPENT_FLOATING = 85

const val MAXIMUM_TICKS_SPENT_ASCENDING = 20
