/*
 * Hooks the start of onPlayerMove in class_3244 so each incoming move packet is paired with the
 * player held in field_14140 and sent to PacketEventEmitter before the handler's own code runs.
 */
package com.synora.mixin;

import com.synora.events.PacketEvent;
import com.synora.events.PacketEventEmitter;

import net.minecraft.class_2828;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public class MovementPacketMixin {
    /**
     * Shadowed so the hook can read the player tied to this handler instance.
     */
    @Shadow public class_3222 field_14140;

    /**
     * The callback never cancels, so the original handler still runs after the event is sent.
     */
    @Inject(at = @At("HEAD"), method = "onPlayerMove(Lnet/minecraft/network/packet/c2s/play/PlayerMoveC2SPacket;)V")
    private void onPlayerMove(class_2828 packet, CallbackInfo info) {
        PacketEventEmitter.INSTANCE.sendEvent(new PacketEvent(this.field_14140, packet));
    }
}
