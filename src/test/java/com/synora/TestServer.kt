package com.synora

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.io.StringReader

import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

/**
 * The server stand-in, with the mod that the loader agent started, and what it printed.
 */
class TestServer {
    private val output: ByteArrayOutputStream = ByteArrayOutputStream()
    val server: MinecraftServer = MinecraftServer(PrintStream(output, true, Charsets.UTF_8))

    fun run(vararg lines: String): TestServer {
        server.run(BufferedReader(StringReader(lines.joinToString("\n"))))
        return this
    }

    fun player(name: String): class_3222 = server.players.single { it.method_5477().string == name }

    val printed: String get() = output.toString(Charsets.UTF_8)
}

fun disconnection(name: String, packet: String, metric: String): String =
    "$name lost connection: [PAE.$packet.$metric]: Too much suspicious activity was generated from you.\n" +
        "This can be the result from using a hacked or 'utility' client."

/** Moves the player along x by step blocks before each of the ticks. */
fun movesAlongX(name: String, step: Double, ticks: Int): Array<String> =
    (1..ticks).flatMap { listOf("move $name ${it * step} 0 0", "tick") }.toTypedArray()
