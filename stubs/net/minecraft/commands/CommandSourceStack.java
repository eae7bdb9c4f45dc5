// Stand-in for Minecraft: a command's source; prints its answers
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public record CommandSourceStack(MinecraftServer getServer) {
	/**
	 * Ignores broadcast, which in Minecraft also informs other operators.
	 */
	public void sendSuccess(Supplier<Component> message, boolean broadcast) {
		System.out.println(message.get().getString());
	}

	public void sendFailure(Component message) {
		System.out.println(message.getString());
	}
}
