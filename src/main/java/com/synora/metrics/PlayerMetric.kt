/*
 * One detector per check: packets feed inspectIncomingPacketData, ticks call updateMetric, and
 * isPlayerSuspicious reports the verdict.
 */
package com.synora.metrics

import net.minecraft.class_2596
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

interface PlayerMetric {
    fun isPlayerSuspicious(): Boolean
    fun inspectIncomingPacketData(packet: class_2596<*>, player: class_3222)
    fun updateMetric(player: class_3222, server: MinecraftServer)
}
