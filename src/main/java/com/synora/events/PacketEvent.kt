package com.synora.events

import net.minecraft.class_2596
import net.minecraft.class_3222

/**
 * A packet from a player's client, taken at the head of the handler before the server acts on it.
 */
data class PacketEvent(val player: class_3222, val packet: class_2596<*>)
