// Stand-in for Minecraft's FeatureFlags (host stand-in, not the host).
package net.minecraft;

import java.util.Set;

public final class class_7701 {
    /** The features a world has by default. */
    public static final class_7699 field_40183 = new class_7699(Set.of("vanilla"));
}
