/*
 * Injects at the head of the handler's interact-entity method and passes the packet, with the
 * handler's player, to PacketEventEmitter. Its listeners run inside that call, before any of the
 * handler's own code.
 */
package com.synora.mixin;

import com.synora.events.PacketEvent;
import com.synora.events.PacketEventEmitter;

import net.minecraft.class_2824;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public class InteractEntityPacketMixin {
    @Shadow public class_3222 field_14140;

    /**
     * HEAD runs before the handler's own checks, so every incoming PlayerInteractEntityC2SPacket emits
     * an event, attacks and plain interactions alike.
     */
    @Inject(at = @At("HEAD"), method = "onPlayerInteractEntity(Lnet/minecraft/network/packet/c2s/play/PlayerInteractEntityC2SPacket;)V")
    private void onPlayerInteractEntity(class_2824 packet, CallbackInfo info) {
        PacketEventEmitter.INSTANCE.sendEvent(new PacketEvent(this.field_14140, packet));
    }
}
