// Stand-in for Minecraft's Util (host stand-in, not the host).
package net.minecraft;

public final class class_156 {
    /** Milliseconds of a monotonic clock. */
    public static long method_658() {
        return System.nanoTime() / 1_000_000L;
    }

    /** Hands the object to the initializer and returns it. */
    public static <T> T method_654(T object, java.util.function.Consumer<T> initializer) {
        initializer.accept(object);
        return object;
    }

    public static class_158 method_668() {
        // Always this one constant, whatever the system; Minecraft's Util detects the running
        // operating system.
        return class_158.field_1133;
    }

    /** The operating system. Opening a file or folder is recorded (and printed) instead of started. */
    public enum class_158 {
        field_1133;

        public static final java.util.List<java.net.URI> OPENED = new java.util.concurrent.CopyOnWriteArrayList<>();

        public void method_670(String uri) {
            this.method_673(java.net.URI.create(uri));
        }

        public void method_673(java.net.URI uri) {
            OPENED.add(uri);
            System.out.println("open " + uri);
        }
    }
}
