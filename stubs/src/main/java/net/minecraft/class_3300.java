// Stand-in for Minecraft's ResourceManager (class_3300): finds and opens resources by id.
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

public interface class_3300 {
    /** findResources: every resource under startingPath whose id passes the predicate. */
    Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate);

    /** Host-only. */
    Optional<class_3298> getResource(class_2960 id);
}
