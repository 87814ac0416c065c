/*
 * Nothing is cached. Every getToken call reads the property and then the setting again, so
 * hasToken and redactToken always see the current value.
 */
package com.lanlelio.J;

import com.lanlelio.LanleLio;
import com.lanlelio.S.ClientSettings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The player's matchmaking token and the logging of the requests that carry it. Nobody signs in
 * here: the token comes from property lanlelio.token, else setting "token".
 */
@Environment(EnvType.CLIENT)
public class TokenAuth {
    /** The token, empty when none is set. */
    public static String getToken() {
        return System.getProperty("lanlelio.token", ClientSettings.get("token", ""));
    }

    /** Whether a token is held. */
    public static boolean hasToken() {
        return !getToken().isEmpty();
    }

    /** Debug log. */
    public static void debug(String message) {
        LanleLio.LOGGER.debug(message);
    }

    /** Error log. */
    public static void error(String message, Exception e) {
        LanleLio.LOGGER.error(message, e);
    }

    /** The request path with the token left out, for the log. */
    public static String redactToken(String path) {
        // hasToken is checked first, because replacing an empty string would put "<token>" between
        // every character. Every occurrence of the token in the path is replaced.
        return hasToken() ? path.replace(getToken(), "<token>") : path;
    }
}
