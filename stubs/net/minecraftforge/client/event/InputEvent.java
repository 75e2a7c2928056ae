// Stand-in for Forge's InputEvent.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    private final int action;

    InputEvent(int action) { this.action = action; }
    public int getAction() { return action; }

    public static class Key extends InputEvent {
        public Key(int action) { super(action); }
    }

    public static class MouseButton extends InputEvent {
        private final int button;

        MouseButton(int button, int action) { super(action); this.button = button; }
        public int getButton() { return button; }

        public static class Pre extends MouseButton {
            public Pre(int button, int action) { super(button, action); }
        }
    }
}
