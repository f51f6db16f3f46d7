/*
 * Runs whole scripts through TestServer and checks the mod's end results: what the tick listener
 * leaves in a player's metrics, and the disconnect messages caused by move and interact-entity
 * packets.
 */
package com.synora

import com.synora.metrics.PlayerMetricFactory
import com.synora.metrics.PlayerMetricType

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class JobsTest {
    @Test
    fun `each tick measures every online player`() {
        // alice joins 10 blocks up with no ground below, while bob stands at y 0. After 86 ticks,
        // one past the fly limit of 85, only alice is suspicious.
        val test = TestServer().run("join alice 0 10 0", "join bob 5 0 0", "tick 86")

        // Only the join lines print, because the ticks flag alice but disconnection waits for a
        // packet.
        assertEquals("alice joined the game\nbob joined the game\n", test.printed)
        assertTrue((test.player("alice") as PlayerMetricFactory).getMetrics(PlayerMetricType.ANTI_FLY).isPlayerSuspicious())
        assertFalse((test.player("bob") as PlayerMetricFactory).getMetrics(PlayerMetricType.ANTI_FLY).isPlayerSuspicious())
    }

    @Test
    fun `a floating player is disconnected`() {
        // The first move leaves alice floating, 90 ticks pass, and the second move is the packet
        // that gets judged.
        val test = TestServer().run("join alice 0 0 0", "move alice 0 10 0", "tick 90", "move alice 0 10 0")

        assertTrue(test.printed.contains(disconnection("alice", "PLAYER_MOVE", "ANTI_FLY")))
    }

    @Test
    fun `a speeding player is disconnected`() {
        val test = TestServer().run("join sam 0 0 0", *movesAlongX("sam", 2.0, 30))

        assertTrue(test.printed.contains(disconnection("sam", "PLAYER_MOVE", "ANTI_SPEED")))
    }

    @Test
    fun `a player hitting what they don't face is disconnected`() {
        // By the look vector, yaw 180 points carol along -z, away from dave at z 3. It takes four
        // such attacks to disconnect her.
        val test = TestServer().run("join carol 0 0 0", "join dave 0 0 3", "move carol 0 0 0 180 0",
            *Array(4) { "attack carol dave" })

        assertTrue(test.printed.contains(disconnection("carol", "PLAYER_INTERACT_ENTITY", "ANTI_KILLAURA")))
    }
}
