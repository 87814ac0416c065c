package com.lanlelio.J;

import com.lanlelio.LanleLio;
import com.lanlelio.S.A;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The player's matchmaking token and the logging of the requests that carry it. Nobody signs in
 * here: the token comes from property lanlelio.token, else setting "token".
 */
@Environment(EnvType.CLIENT)
public class G {
    /** The token, empty when none is set. */
    public static String Ă() {
        return System.getProperty("lanlelio.token", A.get("token", ""));
    }

    /** Whether a token is held. */
    public static boolean Ą() {
        return !Ă().isEmpty();
    }

    /** Debug log. */
    public static void Ă(String message) {
        LanleLio.POGGER.debug(message);
    }

    /** Error log. */
    public static void ā(String message, Exception e) {
        LanleLio.POGGER.error(message, e);
    }

    /** The request path with the token left out, for the log. */
    public static String ă(String path) {
        return Ą() ? path.replace(Ă(), "<token>") : path;
    }
}
