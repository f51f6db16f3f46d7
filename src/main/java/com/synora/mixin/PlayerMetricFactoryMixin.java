/*
 * Attaches three per-player metric objects (fly, speed and kill-aura) to class_3222 so that every
 * instance of it owns its own set, and exposes them through PlayerMetricFactory. Callers fetch one
 * metric by type with getMetrics, and updateAllMetrics passes the current player and server to all
 * three in a fixed order.
 */
package com.synora.mixin;

import com.mojang.authlib.GameProfile;
import com.synora.metrics.AntiFlyPlayerMetric;
import com.synora.metrics.AntiKillAuraPlayerMetric;
import com.synora.metrics.AntiSpeedPlayerMetric;
import com.synora.metrics.PlayerMetric;
import com.synora.metrics.PlayerMetricFactory;
import com.synora.metrics.PlayerMetricType;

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
public abstract class PlayerMetricFactoryMixin extends class_1657 implements PlayerMetricFactory {


    /**
     * Created along with each instance and never reassigned, so getMetrics returns the same object
     * on every call for that player.
     */
    @Unique
    AntiFlyPlayerMetric antiFlyPlayerMetric = new AntiFlyPlayerMetric();

    @Unique
    AntiSpeedPlayerMetric antiSpeedPlayerMetric = new AntiSpeedPlayerMetric();

    @Unique
    AntiKillAuraPlayerMetric antiKillAuraPlayerMetric = new AntiKillAuraPlayerMetric();


    public PlayerMetricFactoryMixin(class_1937 world, class_2338 pos, float yaw, GameProfile gameProfile) {
        super(world, pos, yaw, gameProfile);
    }

    @Shadow
    @Final
    public MinecraftServer field_13995;

    @Override
    public @NotNull PlayerMetric getMetrics(@NotNull PlayerMetricType metricType) {
        if (metricType == PlayerMetricType.ANTI_FLY) {
            return antiFlyPlayerMetric;
        } else if (metricType == PlayerMetricType.ANTI_SPEED) {
            return antiSpeedPlayerMetric;

        } else if (metricType == PlayerMetricType.ANTI_KILLAURA) {
            return antiKillAuraPlayerMetric;
        } else {
            // An enum constant without a branch here ends in this exception rather than a null
            // return, which keeps the @NotNull contract.
            throw new RuntimeException("Failed to return the PlayerMetric for the requested metric.");
        }
    }

    @Override
    public void updateAllMetrics(@NotNull MinecraftServer server) {
        // Casting through Object is the usual mixin way to view this as the target class it is
        // merged into.
        class_3222 playerEntity = (class_3222) (Object) this;

        antiFlyPlayerMetric.updateMetric(playerEntity, server);
        antiSpeedPlayerMetric.updateMetric(playerEntity, server);
        antiKillAuraPlayerMetric.updateMetric(playerEntity, server);


    }


}
