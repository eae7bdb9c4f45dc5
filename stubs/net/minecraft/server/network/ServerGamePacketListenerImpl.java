// Stand-in for Minecraft: a joined player's connection
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;

public class ServerGamePacketListenerImpl {
	public final Player player;

	public ServerGamePacketListenerImpl(String name) {
		player = new Player(Component.literal(name));
	}

	public record Player(Component getName) {
	}
}
