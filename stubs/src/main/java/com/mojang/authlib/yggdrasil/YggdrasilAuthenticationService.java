// Stand-in for authlib's YggdrasilAuthenticationService (host stand-in, not the host): nobody signs in.
package com.mojang.authlib.yggdrasil;

/**
 * Empty here. Authlib's class has constructors and methods that create its services.
 */
public class YggdrasilAuthenticationService {
}
