package com.renrevia.scriptline;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScriptEngine implements ModInitializer {
	public static final String MOD_ID = "scriptengine";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("ScriptEngine is initializing");

		// Ensure directories exist on server start
		ServerLifecycleEvents.SERVER_STARTING.register(ScriptEngine::ensureScriptDirectories);

		// 当玩家加入后执行 startup.script
		ServerPlayConnectionEvents.JOIN.register(ScriptEngine::runStartupScriptOnPlayerJoin);

		// Register /scriptengine command
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(
						Commands.literal("scriptengine")
								.then(Commands.literal("run")
										.then(Commands.argument("file", StringArgumentType.string())
												.executes(ctx -> {
													CommandSourceStack source = ctx.getSource();
													String fileName = StringArgumentType.getString(ctx, "file");
													// The returned count of executed lines becomes the
													// command's result, and 0 means the file was
													// rejected or unreadable.
													return runScriptFile(source.getServer(), source, fileName);
												})
										)
								)
				)
		);
	}

	/**
	 * This fires on every join, not once per server start, so three players joining run
	 * startup.script three times.
	 */
	private static void runStartupScriptOnPlayerJoin(ServerGamePacketListenerImpl handler, PacketSender sender, MinecraftServer server) {
		if (handler.player == null) {
			return;
		}

		Path scriptsDir = server.getWorldPath(LevelResource.ROOT).resolve("ScriptEngine").resolve("scripts");
		Path startupFile = scriptsDir.resolve("startup.script");
		LOGGER.info("Checking startup script at {} for player {}", startupFile, handler.player.getName().getString());
		if (!Files.isRegularFile(startupFile)) {
			LOGGER.info("startup.script not found at {}", startupFile);
			return;
		}

		LOGGER.info("Executing startup.script from {} after player login", startupFile);
		// The server's own command source is used, not the joining player's, so the player only
		// appears in the log.
		CommandSourceStack source = server.createCommandSourceStack();
		runScriptFile(server, source, "startup.script");
	}

	private static int runScriptFile(MinecraftServer server, CommandSourceStack source, String fileName) {
		Path scriptsDir = server.getWorldPath(LevelResource.ROOT).resolve("ScriptEngine").resolve("scripts");
		// For example, "../x.script" normalizes to ScriptEngine/x.script, which is not under
		// scripts, so it is reported as not found; Path.startsWith compares whole name elements,
		// so a sibling "scripts2" folder also fails.
		Path scriptFile = scriptsDir.resolve(fileName).normalize();
		// Only files inside the scripts directory may be run
		if (!scriptFile.startsWith(scriptsDir.normalize()) || !Files.isRegularFile(scriptFile)) {
			source.sendFailure(Component.literal("Script file not found: " + fileName));
			return 0;
		}
		try {
			List<String> lines = Files.readAllLines(scriptFile, StandardCharsets.UTF_8);
			int executed = 0;
			for (String raw : lines) {
				String line = raw.trim();
				// Trimmed blank lines and lines starting with # are skipped and not counted.
				if (line.isEmpty() || line.startsWith("#")) continue;
				server.getCommands().performPrefixedCommand(source, line);
				// The count is of dispatched lines, and a line whose command fails still adds one.
				executed++;
			}
			// The lambda below needs an effectively final copy of the counter.
			int finalExecuted = executed;
			// Passing false keeps this feedback from being broadcast to other operators.
			source.sendSuccess(() -> Component.literal("Executed " + finalExecuted + " command(s) from " + fileName), false);
			return executed;
		} catch (IOException e) {
			LOGGER.error("Failed to read script file {}", scriptFile, e);
			source.sendFailure(Component.literal("Failed to read script file: " + fileName));
			return 0;
		}
	}

	private static void ensureScriptDirectories(MinecraftServer server) {
		Path worldRoot = server.getWorldPath(LevelResource.ROOT);
		Path scriptsDir = worldRoot.resolve("ScriptEngine").resolve("scripts");
		try {
			// createDirectories succeeds when the folder already exists, so this message is logged
			// on every start.
			Files.createDirectories(scriptsDir);
			LOGGER.info("Created ScriptEngine scripts directory at {}", scriptsDir);
		} catch (IOException e) {
			LOGGER.error("Failed to create ScriptEngine scripts directory at {}", scriptsDir, e);
		}
	}

	public static Identifier id(String path) {
		// Builds identifiers in this mod's namespace from the given path.
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
