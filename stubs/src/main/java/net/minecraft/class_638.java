// Stand-in for Minecraft's ClientWorld (class_638): the client's copy of the world and its entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final class_702 particleManager = new class_702(this);

    public class_638(class_3218 serverWorld) {
        super(serverWorld.level(), true);
    }

    public class_702 getParticleManager() { return particleManager; }

    public List<class_742> method_18456() {
        List<class_742> players = new ArrayList<>();
        for (class_1297 entity : entities.values()) if (entity instanceof class_742 player) players.add(player);
        return players;
    }

    /**
     * Spawns every particle; the game's client world may skip ones far from the camera or cut by
     * the particles setting.
     */
    @Override
    public void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        particleManager.addParticle(parameters, x, y, z, velocityX, velocityY, velocityZ);
    }

    public void addEntity(class_1297 entity) { entities.put(entity.method_5628(), entity); }
    public void removeEntity(int id) { entities.remove(id); }
}
