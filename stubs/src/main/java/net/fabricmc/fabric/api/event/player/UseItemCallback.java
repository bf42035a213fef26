// Stand-in for Fabric API's UseItemCallback: asked when a player uses the item in a hand.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

@FunctionalInterface
public interface UseItemCallback {
    /** The first result that is not a pass decides; with none, the use passes. */
    Event<UseItemCallback> EVENT = EventFactory.createArrayBacked(UseItemCallback.class, listeners -> (player, world, hand) -> {
        for (UseItemCallback listener : listeners) {
            class_1271<class_1799> result = listener.interact(player, world, hand);
            if (!result.isPass()) return result;
        }
        // Passes the held stack here, where Fabric API passes an empty one.
        return class_1271.method_22430(player.method_5998(hand));
    });

    class_1271<class_1799> interact(class_1657 player, class_1937 world, class_1268 hand);
}
