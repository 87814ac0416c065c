// Stand-in for Minecraft's StringVisitable (host stand-in, not the host): a piece of text as a string.
package net.minecraft;

public interface class_5348 {
    String getString();

    static class_5348 method_29430(String string) {
        return () -> string;
    }

    static class_5348 method_29433(class_5348... parts) {
        // Joined once here, while Minecraft's rereads the parts on each visit.
        StringBuilder builder = new StringBuilder();
        for (class_5348 part : parts) {
            builder.append(part.getString());
        }
        String string = builder.toString();
        return () -> string;
    }
}
