// Stand-in for Minecraft's FeatureSet (host stand-in, not the host): a set of feature flag names.
package net.minecraft;

import java.util.Set;

public final class class_7699 {
    private final Set<String> flags;

    public class_7699(Set<String> flags) {
        this.flags = Set.copyOf(flags);
    }

    /** Whether every flag of the other set is in this one. */
    public boolean method_45400(class_7699 features) {
        return this.flags.containsAll(features.flags);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_7699 other && other.flags.equals(this.flags);
    }

    @Override
    public int hashCode() {
        return this.flags.hashCode();
    }
}
