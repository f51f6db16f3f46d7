/*
 * Each case drives a scripted TestServer to just before and just past a limit, then looks for the
 * printed disconnect message. Further run calls on the same server keep its players and counts.
 */
package com.synora

import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * The limits, exemptions and resets of the fly, speed and kill-aura metrics, through the server.
 */
class MetricRulesTest {
    /**
     * The exact line printed when alice is dropped by ANTI_FLY on a move packet.
     */
    private val fly: String = disconnection("alice", "PLAYER_MOVE", "ANTI_FLY")

    @Test
    fun `fly flags more than 85 floating ticks or more than 20 rising ticks`() {
        // At exactly 85 floating ticks, alice is still within the limit.
        val floating = TestServer().run("join alice 0 0 0", "move alice 0 10 0", "tick 85", "move alice 0 10 0")
        assertFalse(floating.printed.contains(fly))
        // One more tick makes 86, past 85, so the next move disconnects.
        assertTrue(floating.run("tick", "move alice 0 10 0").printed.contains(fly))

        // Twenty rounds each raise alice by 0.5 blocks before a tick, from 0.5 up to 10.
        val rising = TestServer().run("join alice 0 0 0", *(1..20).flatMap { listOf("move alice 0 ${it * 0.5} 0", "tick") }.toTypedArray())
        assertFalse(rising.run("move alice 0 10 0").printed.contains(fly))
        // A 21st rise, to 10.5 with its tick, goes past the 20 allowed.
        assertTrue(rising.run("move alice 0 10.5 0", "tick", "move alice 0 10.5 0").printed.contains(fly))
    }

    @Test
    fun `fly exempts creative players and restarts its count on landing`() {
        // In creative mode, 90 floating ticks, past the limit of 85, cause no disconnect.
        val creative = TestServer().run("join alice 0 0 0", "gamemode creative alice", "move alice 0 10 0", "tick 90", "move alice 0 10 0")
        assertFalse(creative.printed.contains("lost connection"))

        // After 80 floating ticks and one tick on the ground at y 0, only the 10 new floating
        // ticks count, not 90.
        val landed = TestServer().run("join alice 0 0 0", "move alice 0 10 0", "tick 80", "move alice 0 0 0", "tick",
            "move alice 0 10 0", "tick 10", "move alice 0 10 0")
        assertFalse(landed.printed.contains("lost connection"))
    }

    @Test
    fun `speed spares walking, players allowed to fly, and jumps of 100 blocks or more`() {
        // Steps of 0.2 blocks per tick for 100 ticks stay under the speed limit.
        assertFalse(TestServer().run("join sam 0 0 0", *movesAlongX("sam", 0.2, 100)).printed.contains("lost connection"))
        val flightAllowed = TestServer().run("join sam 0 0 0")
        flightAllowed.player("sam").method_31549().field_7478 = true
        // With field_7478 set, 2 blocks per tick, which disconnects in JobsTest, is spared.
        assertFalse(flightAllowed.run(*movesAlongX("sam", 2.0, 30)).printed.contains("lost connection"))
        // A step of exactly 100 blocks is already exempt.
        assertFalse(TestServer().run("join sam 0 0 0", *movesAlongX("sam", 100.0, 30)).printed.contains("lost connection"))
    }

    @Test
    fun `kill aura counts only attacks that miss the aim or the reach`() {
        val joined = arrayOf("join carol 0 0 0", "join dave 0 0 3")
        // Yaw 0 looks along +z, straight at dave 3 blocks away, so every attack is in aim and in
        // reach.
        val facing = TestServer().run(*joined, "move carol 0 0 0 0 0", *Array(4) { "attack carol dave" })
        assertFalse(facing.printed.contains("lost connection"))

        // carol faces away from dave, but interactions are not attacks, so none of them counts.
        val interacting = TestServer().run(*joined, "move carol 0 0 0 180 0", *Array(4) { "interact carol dave" })
        assertFalse(interacting.printed.contains("lost connection"))

        // From z -4, carol faces dave but he is 7 blocks off, out of reach, so all four attacks
        // count.
        val farAway = TestServer().run(*joined, "move carol 0 0 -4 0 0", *Array(4) { "attack carol dave" })
        assertTrue(farAway.printed.contains(disconnection("carol", "PLAYER_INTERACT_ENTITY", "ANTI_KILLAURA")))
    }

    @Test
    fun `kill aura forgets its hits every 150 ticks`() {
        // The reset after 150 ticks clears the three misses, leaving one counted attack instead of
        // the four that disconnect.
        val test = TestServer().run("join carol 0 0 0", "join dave 0 0 3", "move carol 0 0 0 180 0",
            *Array(3) { "attack carol dave" }, "tick 150", "attack carol dave")

        assertFalse(test.printed.contains("lost connection"))
    }
}
