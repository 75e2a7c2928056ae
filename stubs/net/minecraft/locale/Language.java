// Stand-in for Minecraft's Language: the loaded en_us texts.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public class Language {
    public static final Map<String, String> TEXTS = new HashMap<>();
}
