// Stand-in for Minecraft's PlayerEntity (class_1657): abilities and game mode.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    private final class_1656 abilities = new class_1656();
    private boolean spectator;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        setName(name);
    }

    public class_1656 method_31549() { return abilities; }
    @Override public boolean method_7325() { return spectator; }
    public void setSpectator(boolean spectator) { this.spectator = spectator; }

    /** Uses the item in a hand: Fabric's UseItemCallback decides, as the game asks it first. */
    public class_1271<class_1799> useItem(class_1268 hand) {
        // A pass ends here, whereas the game would then let the item itself act.
        return net.fabricmc.fabric.api.event.player.UseItemCallback.EVENT.invoker().interact(this, method_37908(), hand);
    }

    @Override
    public void copyStateFrom(class_1297 other) {
        super.copyStateFrom(other);
        class_1657 player = (class_1657) other;
        spectator = player.spectator;
        abilities.field_7477 = player.abilities.field_7477;
        abilities.field_7479 = player.abilities.field_7479;
    }
}
