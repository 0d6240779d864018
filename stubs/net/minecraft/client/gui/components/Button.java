// Stand-in for Minecraft's Button: a message, its place and what a click does.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {

    public final int x;
    public final int y;
    public final int width;
    private final OnPress onPress;
    private Component message;

    private Button(Component message, OnPress onPress, int x, int y, int width) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    /** The host's click. */
    public void onPress() {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {

        private final Component message;
        private final OnPress onPress;
        private int x, y, width;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            return this;
        }

        public Button build() {
            return new Button(message, onPress, x, y, width);
        }
    }
}
