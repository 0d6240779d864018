// Stand-in for Minecraft's Identifier: a namespace:path id, equal by value.
package net.minecraft.resources;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public record Identifier(String namespace, String path) {

    private static final Pattern FORM = Pattern.compile("(?:([a-z0-9_.-]+):)?([a-z0-9_./-]+)");

    /** A bare path takes the namespace minecraft; any other text gives null. */
    public static Identifier tryParse(String text) {
        Matcher m = FORM.matcher(text);
        if (!m.matches()) return null;
        return new Identifier(m.group(1) == null ? "minecraft" : m.group(1), m.group(2));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
