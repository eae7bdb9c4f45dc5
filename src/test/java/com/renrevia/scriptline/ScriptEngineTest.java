/*
 * Starts the stub server twice on a temporary world, then checks the exact console lines printed
 * by the second start.
 */
package com.renrevia.scriptline;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import org.junit.Test;

public class ScriptEngineTest {
	@Test
	public void runsScriptsFromTheStart() throws Exception {
		Path world = Files.createTempDirectory("world");
		Path scripts = world.resolve("ScriptEngine/scripts");
		System.setIn(new ByteArrayInputStream(new byte[0]));
		// The first start must create ScriptEngine/scripts, because Files.writeString below fails
		// when the parent folder is missing.
		MinecraftServer.main(new String[] {world.toString()});
		Files.writeString(scripts.resolve("startup.script"), "# comment\n\n  /scriptengine run B\n");
		Files.writeString(scripts.resolve("B"), "no\n");
		// This lands in ScriptEngine, outside scripts, and the run below must still report it as
		// not found.
		Files.writeString(scripts.resolve("../A"), "say A\n");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Output is swapped only now, so the first start's output stays out of the assertion.
		System.setOut(new PrintStream(out, true));
		System.setIn(new ByteArrayInputStream("scriptengine run ../A".getBytes()));
		MinecraftServer.main(new String[] {world.toString(), "Alex"});
		assertEquals("""
				Unknown or incomplete command: no
				Executed 1 command(s) from B
				Executed 1 command(s) from startup.script
				Script file not found: ../A
				""", out.toString());
		assertEquals(Identifier.fromNamespaceAndPath("scriptengine", "x"), ScriptEngine.id("x"));
	}
}
