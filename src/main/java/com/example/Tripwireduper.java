/*
 * Wires the mod into Fabric API's server events and keeps one tracker and one engine in static
 * fields, so every server started in the same JVM shares them. Because these fields outlive a
 * server, the stop hook's clear() is what keeps one run's entries out of the next. The per-world
 * cleanup runs after every server world tick.
 */
package com.example;

import com.example.logic.DuplicationEngine;
import com.example.logic.TripwireStateTracker;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

/** Main entry point. Holds the shared tracker and engine that the mixins use. */
public class Tripwireduper implements ModInitializer {
    public static final TripwireStateTracker TRACKER = new TripwireStateTracker();
    public static final DuplicationEngine ENGINE = new DuplicationEngine();

    /**
     * Stale and unloaded entries are dropped at the end of each server world tick, and everything
     * is forgotten once the server has stopped.
     */
    @Override
    public void onInitialize() {
        ServerTickEvents.END_WORLD_TICK.register(TRACKER::cleanup);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> TRACKER.clear());
    }
}
