/*
 * Calls MetricPacketDetection directly with a player that both move metrics flag. It checks which
 * metric is reported and that unregistering a listener stops it from hearing anything.
 */
package com.synora

import com.synora.metrics.PlayerMetricType

import net.minecraft.class_2828
import net.minecraft.class_3222

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class MetricPacketDetectionTest {
    private val packet: class_2828 = class_2828(0.0, 10.0, 0.0, 0f, 0f, false)

    /** Floats and speeds for 90 ticks without a packet, so both move metrics flag. */
    private fun flyingSpeeder(): class_3222 {
        val test = TestServer().run("join sam 0 10 0")
        val player = test.player("sam")
        for (tick in 1..90) {
            // setPosition moves sam without sending a packet, so only the tick listener sees each
            // 2-block step at y 10. After 90 ticks, sam is past the floating limit of 85.
            player.setPosition(tick * 2.0, 10.0, 0.0)
            test.run("tick")
        }
        return player
    }

    @Test
    fun `the first flagged metric in METRIC_MAP's order is reported`() {
        // ANTI_FLY flags as well, but detection stops at the first flagged metric, so only
        // ANTI_SPEED comes back.
        val reported = MetricPacketDetection.detectFirstSuspiciousMetric(MetricPacket.PLAYER_MOVE, flyingSpeeder(), packet)

        assertEquals(PlayerMetricType.ANTI_SPEED, reported)
    }

    @Test
    fun `an unregistered listener hears nothing`() {
        val heard: MutableList<PlayerMetricType> = mutableListOf()
        val listener = object : SuspiciousPacketIdentifiedListener {
            override fun onSuspiciousPacketIdentified(packet: MetricPacket, metric: PlayerMetricType, player: class_3222) {
                heard.add(metric)
            }
        }
        val player = flyingSpeeder()

        MetricPacketDetection.registerSuspiciousPacketListener(listener)
        // Both calls use the same flagged player, so the one call made while the listener is
        // registered accounts for the single entry.
        MetricPacketDetection.detectFirstSuspiciousMetric(MetricPacket.PLAYER_MOVE, player, packet)
        MetricPacketDetection.unregisterSuspiciousPacketListener(listener)
        MetricPacketDetection.detectFirstSuspiciousMetric(MetricPacket.PLAYER_MOVE, player, packet)

        assertEquals(listOf(PlayerMetricType.ANTI_SPEED), heard)
    }
}
