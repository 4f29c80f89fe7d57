// Stand-in for Forge's IEventBus (Forge can't be had here): register listeners, post events.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** Registers the @SubscribeEvent methods of an object, or the static ones of a class. */
    void register(Object target);

    /** Hands the event to every listener of its type; returns whether it was cancelled. */
    boolean post(Event event);
}
