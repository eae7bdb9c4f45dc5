/*
 * Client-side entry point, and it registers nothing on the client.
 */
package com.renrevia.scriptline.client;

import net.fabricmc.api.ClientModInitializer;

public class ScriptEngineClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
