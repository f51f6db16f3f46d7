/*
 * Listeners are kept per packet class, each list in registration order. sendEvent tests every
 * registered class, so a packet matching both a class and its superclass reaches both lists, in
 * the order their classes were first registered.
 */
package com.synora.events

import kotlin.reflect.KClass

import net.minecraft.class_2596

/**
 * Hands each PacketEvent to the listeners registered for its packet's class, subclasses included.
 */
object PacketEventEmitter {

    private val listeners: MutableMap<KClass<out class_2596<*>>, MutableList<(PacketEvent) -> Unit>> = mutableMapOf()

    fun addListener(packetClass: KClass<out class_2596<*>>, listener: (PacketEvent) -> Unit) {
        listeners.getOrPut(packetClass) { mutableListOf() }.add(listener)
    }

    fun sendEvent(event: PacketEvent) {
        for ((packetClass, packetListeners) in listeners) {
            if (packetClass.isInstance(event.packet)) {
                packetListeners.forEach { it(event) }
            }
        }
    }
}
