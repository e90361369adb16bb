/*
 * Client entry point whose initializer does nothing; all duplication logic runs in the logic
 * classes.
 */
package com.example.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class TripwireduperClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
