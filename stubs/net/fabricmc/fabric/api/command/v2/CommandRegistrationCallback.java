// Stand-in for Fabric API: command registration
package net.fabricmc.fabric.api.command.v2;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.commands.Commands;

public interface CommandRegistrationCallback {
	Event<CommandRegistrationCallback> EVENT = new Event<>();

	/**
	 * Fabric passes a CommandDispatcher here instead.
	 */
	void register(Commands dispatcher, Object registryAccess, Object environment);
}
