/*
 * Mixin on MinecraftServer that injects a callback at the head of runServer, so it runs before the
 * server loop begins.
 */
package com.renrevia.scriptline.mixin;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public abstract class ExampleMixin {
	@Inject(at = @At("HEAD"), method = "runServer")
	private void scriptengine$onRunServer(CallbackInfo info) {
	}
}
