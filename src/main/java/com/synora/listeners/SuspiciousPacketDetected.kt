/*
 * Reacts to a flagged packet by building a styled text that names the packet kind and metric, then
 * handing it to method_14367 on the player's field_13987.
 */
package com.synora.listeners

import com.synora.MetricPacket
import com.synora.SuspiciousPacketIdentifiedListener
import com.synora.metrics.PlayerMetricType

import net.minecraft.class_124
import net.minecraft.class_2561
import net.minecraft.class_3222

class SuspiciousPacketDetected : SuspiciousPacketIdentifiedListener {
    override fun onSuspiciousPacketIdentified(packet: MetricPacket, metric: PlayerMetricType, player: class_3222) {
        // Called inside the detection pass, so this happens before detectFirstSuspiciousMetric
        // returns.
        player.field_13987.method_14367(buildDisconnectionMessage(packet, metric, player))
    }

    /**
     * Joins five styled parts onto an empty text, e.g. PLAYER_MOVE and ANTI_SPEED give
     * "[PAE.PLAYER_MOVE.ANTI_SPEED]: Too much suspicious activity..."; the trailing dots in the
     * first two parts supply the separators.
     */
    private fun buildDisconnectionMessage(packet: MetricPacket, metric: PlayerMetricType, player: class_3222): class_2561 {
        val headerStart = class_2561.method_43470("[PAE.").method_27695(class_124.field_1065, class_124.field_1067)
        val packetName = class_2561.method_43470("$packet.").method_27692(class_124.field_1064)
        val metricName = class_2561.method_43470("$metric").method_27692(class_124.field_1077)
        val headerEnd = class_2561.method_43470("]: ").method_27695(class_124.field_1065, class_124.field_1067)
        val message = class_2561.method_43470("Too much suspicious activity was generated from you.\nThis can be the result from using a hacked or 'utility' client. Verify your client's integrity and rejoin.")
        return class_2561.method_43473().method_10852(headerStart).method_10852(packetName).method_10852(metricName).method_10852(headerEnd).method_10852(message)
    }
}
