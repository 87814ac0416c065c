// Stand-in for Minecraft's ApiServices (host stand-in, not the host): only the user cache.
package net.minecraft;

import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;
import java.io.File;

public record class_7497(class_3312 comp_840) {
    public static class_7497 method_44143(YggdrasilAuthenticationService authenticationService, File rootDirectory) {
        // Both arguments are ignored, unlike Minecraft's, which builds its services and user cache
        // from them.
        return new class_7497(new class_3312());
    }
}
