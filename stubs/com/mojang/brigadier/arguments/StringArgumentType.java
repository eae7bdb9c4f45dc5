// Stand-in for Brigadier: a one-word string argument
package com.mojang.brigadier.arguments;

import net.minecraft.commands.Commands;

public class StringArgumentType {
	public static StringArgumentType string() {
		return new StringArgumentType();
	}

	public static String getString(Commands.Context context, String name) {
		return context.arguments().get(name);
	}
}
