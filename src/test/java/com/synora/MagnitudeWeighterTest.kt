/*
 * Checks the weights on a magnitude of 1 with field_7478 set: that alone gives 0.25, a third
 * argument of 1.0 instead of 0.0 multiplies in another 0.55, and creative mode gives 0.
 */
package com.synora

import com.synora.mitigations.antispeed.MagnitudeWeighter

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class MagnitudeWeighterTest {
    @Test
    fun `the active biases multiply`() {
        val player = TestServer().run("join sam 0 0 0").player("sam")
        player.method_31549().field_7478 = true

        assertEquals(0.25, MagnitudeWeighter.getWeightedMagnitude(1.0, player, 0.0), 1e-9)
        assertEquals(0.25 * 0.55, MagnitudeWeighter.getWeightedMagnitude(1.0, player, 1.0), 1e-9)
        player.creative = true
        assertEquals(0.0, MagnitudeWeighter.getWeightedMagnitude(1.0, player, 1.0), 1e-9)
    }
}
