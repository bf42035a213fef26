// Stand-in for Minecraft's CustomPayload (class_8710): a mod's network payload, known by its id.
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    /** Stand-in for CustomPayload.Id (class_8710.class_9154). */
    record class_9154<T extends class_8710>(class_2960 id) {
    }
}
