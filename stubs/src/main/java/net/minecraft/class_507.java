// Stand-in for Minecraft's RecipeBookWidget (host stand-in, not the host): only a type to name.
package net.minecraft;

public class class_507 {
}
