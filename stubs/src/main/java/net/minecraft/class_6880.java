// Stand-in for Minecraft's RegistryEntry (class_6880): a value, with its key when it has one.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349();

    Optional<class_5321<T>> method_40230();
}
