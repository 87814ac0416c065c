// Stand-in for Minecraft's SearchManager (host stand-in, not the host): the item searches of the creative
// screen. By name: a stack matches when a tooltip line or its item id contains the text. By tag: when the id
// of one of its tags does. Text with ':' matches namespace and path each by containment, as the host does.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

public class class_1124 {
    public static final class_1125<class_1799> field_5495 = new class_1125<>(stack -> Stream.concat(
            stack.method_7950(null, class_1836.class_1837.field_41070.method_47371()).stream().map(class_2561::getString),
            Stream.of(String.valueOf(class_7923.field_41178.method_10221(stack.method_7909())))));
    public static final class_1125<class_1799> field_5494 = new class_1125<>(stack -> stack.method_40133().map(tag -> tag.comp_327().toString()));
    private final Map<class_1125<?>, List<?>> values = new HashMap<>();

    /** Replaces the values the key's search runs over (the host's reload of a search provider). */
    public <T> void reload(class_1125<T> key, List<T> values) {
        this.values.put(key, List.copyOf(values));
    }

    /** The search over the key's values (the host's get). */
    @SuppressWarnings("unchecked")
    public <T> class_1129<T> get(class_1125<T> key) {
        List<T> list = (List<T>) this.values.getOrDefault(key, List.of());
        return text -> {
            String query = text.toLowerCase(Locale.ROOT);
            return list.stream().filter(value -> key.texts.apply(value).anyMatch(s -> matches(s.toLowerCase(Locale.ROOT), query))).toList();
        };
    }

    private static boolean matches(String text, String query) {
        int q = query.indexOf(':');
        int t = text.indexOf(':');
        if (q >= 0 && t >= 0) {
            return text.substring(0, t).contains(query.substring(0, q).trim()) && text.substring(t + 1).contains(query.substring(q + 1).trim());
        }
        return (t >= 0 ? text.substring(t + 1) : text).contains(query) || text.contains(query);
    }

    public static class class_1125<T> {
        private final Function<T, Stream<String>> texts;

        class_1125(Function<T, Stream<String>> texts) {
            this.texts = texts;
        }
    }
}
