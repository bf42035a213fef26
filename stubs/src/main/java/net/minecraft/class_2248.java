// Stand-in for Minecraft's Block (class_2248): a block kind, with its translation key and tags.
package net.minecraft;

import java.util.Set;

public class class_2248 {
    private final String translationKey;
    private final Set<class_6862<class_2248>> tags;
    private final class_2680 defaultState = new class_2680(this);

    @SafeVarargs
    public class_2248(String translationKey, class_6862<class_2248>... tags) {
        this.translationKey = translationKey;
        this.tags = Set.of(tags);
    }

    public String method_9539() { return translationKey; }
    public class_2680 method_9564() { return defaultState; }
    public boolean isIn(class_6862<class_2248> tag) { return tags.contains(tag); }

    /**
     * Shows the translation key, while Minecraft's Block shows its registry id.
     */
    @Override public String toString() { return "Block{" + translationKey + "}"; }
}
