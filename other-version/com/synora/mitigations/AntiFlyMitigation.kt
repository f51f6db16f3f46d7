/*
 * Flags a player as flying without permission by counting consecutive server ticks spent hovering
 * in the air or rising. A global end-of-tick handler updates both counters from the difference
 * between the current height and lastY, then clears them whenever flight permission changes. Each
 * movement packet of type class_2828 from the player checks the counters against their limits and
 * emits a "Flight" detection event. Packet checks read counters written by the tick handler, so
 * each check reflects the last completed tick.
 */
package com.synora.mitigations

import com.synora.events.DetectionEventEmitter
import com.synora.events.DetectionInfo
import com.synora.events.PacketEventEmitter
import com.synora.util.isAllowedFlight
import com.synora.util.isInAir

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.class_2828
import net.minecraft.class_3222

class AntiFlyMitigation(val player: class_3222) {
    /**
     * Consecutive ticks in the air without rising more than FLOATING_Y_TOLERANCE, including ticks
     * spent falling; 85 of them counts as fly hacking.
     */
    private var ticksSpentFloating = 0
    private var ticksSpentAscending = 0
    /**
     * Height from the previous tick; only updateTicksAscending writes it, after both counters have
     * compared against it.
     */
    private var lastY = 0.0
    /**
     * Permission as recorded at the end of the previous tick, compared with the current one to
     * detect a change.
     */
    private var lastTickFlightPermission = false

    init {
        PacketEventEmitter.addListener(player, class_2828::class) {
            if (this.isFlyHacking()) {
                DetectionEventEmitter.sendEvent(DetectionInfo(MITIGATION_NAME, player))
            }
        }

        ServerTickEvents.END_SERVER_TICK.register {
            // Must run before updateTicksAscending, which overwrites lastY with the current
            // height.
            this.updateTicksFloating()
            this.updateTicksAscending()
            this.resetCountersWhenFlightRemoved()
            this.lastTickFlightPermission = this.player.isAllowedFlight()
        }
    }

    private fun isFlyHacking() : Boolean {
        // Either counter reaching its limit is enough, but a player currently allowed to fly is
        // never flagged.
        return (ticksSpentFloating >= MAXIMUM_TICKS_SPENT_FLOATING || ticksSpentAscending >= MAXIMUM_TICKS_SPENT_ASCENDING)
                && !this.player.isAllowedFlight()
    }

    private fun updateTicksFloating() {
        // Any tick in the air without rising more than the tolerance counts as floating
        this.ticksSpentFloating = if (!player.isInAir() || player.method_23318() - this.lastY > FLOATING_Y_TOLERANCE) 0 else {
            this.ticksSpentFloating + 1
        }
    }

    private fun updateTicksAscending() {
        // Only a strictly higher height counts: twenty rising ticks in a row reach the limit of
        // 20, while a single level or falling tick resets the count to zero.
        this.ticksSpentAscending = if (this.player.method_23318() > this.lastY && !this.player.isAllowedFlight()) {
            this.ticksSpentAscending + 1
        } else {
            0
        }

        this.lastY = this.player.method_23318()
    }

    private fun resetCountersWhenFlightRemoved() {
        // Compares for any difference, so granting flight clears the counters just as removing it
        // does.
        if (this.lastTickFlightPermission != this.player.isAllowedFlight()) {
            this.ticksSpentFloating = 0
            this.ticksSpentAscending = 0
        }
    }
}

const val MAXIMUM_TICKS_SPENT_FLOATING = 85
const val MAXIMUM_TICKS_SPENT_ASCENDING = 20
private const val FLOATING_Y_TOLERANCE = 1
private const val MITIGATION_NAME = "Flight"
