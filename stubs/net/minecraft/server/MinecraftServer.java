// Stand-in for Minecraft: the server and the host's start
package net.minecraft.server;

import com.renrevia.scriptline.ScriptEngine;
import java.nio.file.Path;
import java.util.Scanner;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.storage.LevelResource;

public record MinecraftServer(Path world, Commands getCommands) {
	static {
		// Fabric Loader, not Minecraft, runs mod entrypoints such as onInitialize.
		new ScriptEngine().onInitialize();
	}

	/**
	 * Ignores the resource; Minecraft resolves the resource's path inside the world folder.
	 */
	public Path getWorldPath(LevelResource resource) {
		return world;
	}

	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(this);
	}

	public static void main(String[] args) {
		MinecraftServer server = new MinecraftServer(Path.of(args[0]), new Commands());
		CommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(server.getCommands, null, null));
		ServerLifecycleEvents.SERVER_STARTING.listeners.forEach(listener -> listener.accept(server));
		for (int i = 1; i < args.length; i++) {
			ServerGamePacketListenerImpl handler = new ServerGamePacketListenerImpl(args[i]);
			ServerPlayConnectionEvents.JOIN.listeners.forEach(listener -> listener.onPlayReady(handler, null, server));
		}
		Scanner input = new Scanner(System.in);
		while (input.hasNextLine()) server.getCommands.performPrefixedCommand(server.createCommandSourceStack(), input.nextLine());
	}
}
