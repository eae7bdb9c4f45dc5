// Stand-in for Minecraft: a place in the world folder
package net.minecraft.world.level.storage;

public enum LevelResource {
	ROOT
}
