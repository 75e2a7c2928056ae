// Stand-in for Forge's EventBus: dispatches by the event's class.
package net.minecraftforge.eventbus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> consumer) { }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public <T extends Event> void addListener(Consumer<T> listener) {
        addListener(TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()), listener);
    }

    @SuppressWarnings("unchecked")
    public void addListener(Class<?> type, Consumer<? extends Event> listener) {
        listeners.add(new Listener(type, (Consumer<Event>) listener));
    }

    /** Returns whether a listener cancelled the event. */
    public boolean post(Event event) {
        // Every matching listener runs even after one cancels the event, while Forge skips those
        // that don't receive cancelled events.
        for (Listener listener : List.copyOf(listeners))
            if (listener.type().isInstance(event))
                listener.consumer().accept(event);
        return event.isCanceled();
    }
}
