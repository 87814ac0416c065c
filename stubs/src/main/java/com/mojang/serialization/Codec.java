// Stand-in for DataFixerUpper's Codec (host stand-in, not the library): only the ranges the mod names; no
// option file is written with them here.
package com.mojang.serialization;

public interface Codec<A> {
    /** Integers from min to max. */
    static Codec<Integer> intRange(int min, int max) {
        // Unlike DataFixerUpper, this codec neither encodes, decodes nor checks values; min and
        // max are ignored.
        return new Codec<>() {
        };
    }
}
