/*
 * Adds a per-instance list of mitigation objects to class_3222 so that code holding it as a
 * MitigationPlayerEntity can attach mitigations through addMitigation. Nothing in this class reads
 * or removes entries.
 */
package com.synora.mixin;

import com.mojang.authlib.GameProfile;
import com.synora.mitigations.MitigationPlayerEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_3222.class)
public abstract class MitigationPlayerMixin extends class_1657 implements MitigationPlayerEntity {
    @Unique
    private List<Object> mitigations = new ArrayList<>();

    @Shadow
    @Final
    public MinecraftServer field_13995;

    @Override
    public void addMitigation(@NotNull Object mitigation) {
        // Entries are appended in call order with no duplicate check, so adding the same object
        // twice stores it twice.
        mitigations.add(mitigation);
    }

    /**
     * Needed for the class to compile as a subclass of class_1657. It only forwards its arguments
     * to the superclass constructor.
     */
    public MitigationPlayerMixin(class_1937 world, class_2338 pos, float yaw, GameProfile gameProfile) {
        super(world, pos, yaw, gameProfile);
    }

}
