// Stand-in for Minecraft's LoginHelloC2SPacket (host stand-in, not the host): the joining player's name
// and UUID.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public record class_2915(String comp_765, Optional<UUID> comp_907) implements class_2596<class_3248> {
    @Override
    public void method_11052(class_2540 buf) {
        // The name is written with no 16-character limit here, unlike Minecraft, which caps it at
        // 16.
        buf.method_10814(this.comp_765);
        buf.writeBoolean(this.comp_907.isPresent());
        this.comp_907.ifPresent(buf::method_10797);
    }

    @Override
    public void method_11054(class_3248 listener) {
        listener.method_12641(this);
    }
}
