// Stand-in for Minecraft and Brigadier: the server's command tree
package net.minecraft.commands;

import com.mojang.brigadier.arguments.StringArgumentType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import net.minecraft.network.chat.Component;

public class Commands {
	private final Node root = literal("");

	public static Node literal(String name) {
		return new Node(name, false, new ArrayList<>(), null);
	}

	public static Node argument(String name, StringArgumentType type) {
		return new Node(name, true, new ArrayList<>(), null);
	}

	public void register(Node node) {
		root.then(node);
	}

	public void performPrefixedCommand(CommandSourceStack source, String line) {
		Map<String, String> arguments = new HashMap<>();
		Node node = root;
		// This splits on single spaces, and any argument node takes any word, with the first match
		// winning; Brigadier parses by argument type and prefers literals.
		for (String word : line.replaceFirst("^/", "").split(" ")) {
			node = node.children.stream().filter(child -> child.argument || child.name.equals(word)).findFirst().orElse(null);
			if (node == null) break;
			if (node.argument) arguments.put(node.name, word);
		}
		if (node != null && node.command != null) node.command.applyAsInt(new Context(source, arguments));
		else source.sendFailure(Component.literal("Unknown or incomplete command: " + line));
	}

	public record Context(CommandSourceStack getSource, Map<String, String> arguments) {
	}

	public record Node(String name, boolean argument, List<Node> children, ToIntFunction<Context> command) {
		public Node then(Node child) {
			children.add(child);
			return this;
		}

		public Node executes(ToIntFunction<Context> command) {
			return new Node(name, argument, children, command);
		}
	}
}
