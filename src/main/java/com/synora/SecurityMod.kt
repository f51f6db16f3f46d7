package com.synora

import com.synora.events.PacketEventEmitter
import com.synora.listeners.SuspiciousPacketDetected
import com.synora.listeners.UpdateMetricsEachTick

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.class_2824
import net.minecraft.class_2828

/**
 * The mod's start: advances every player's metrics each tick, judges them on each move and
 * interact-entity packet, and disconnects whoever is flagged.
 */
class SecurityMod : ModInitializer {
    override fun onInitialize() {
        ServerTickEvents.END_SERVER_TICK.register(UpdateMetricsEachTick())
        MetricPacketDetection.registerSuspiciousPacketListener(SuspiciousPacketDetected())

        PacketEventEmitter.addListener(class_2828::class) { event ->
            MetricPacketDetection.detectFirstSuspiciousMetric(MetricPacket.PLAYER_MOVE, event.player, event.packet)
        }
        PacketEventEmitter.addListener(class_2824::class) { event ->
            MetricPacketDetection.detectFirstSuspiciousMetric(MetricPacket.PLAYER_INTERACT_ENTITY, event.player, event.packet)
        }
    }
}
