// Stand-in for Minecraft's ToastManager (host stand-in, not the host): keeps its toasts and draws each
// until it asks to hide.
package net.minecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class class_374 {
    private final class_310 client;
    private final List<class_368> toasts = new ArrayList<>();
    private final List<Long> startTimes = new ArrayList<>();

    public class_374(class_310 client) {
        this.client = client;
    }

    public void method_1999(class_368 toast) {
        this.toasts.add(toast);
        this.startTimes.add(class_156.method_658());
    }

    public List<class_368> toasts() {
        return List.copyOf(this.toasts);
    }

    /**
     * Draws every toast at once at one origin; the host stacks only as many as fit and queues the
     * rest.
     */
    public void method_1996(class_332 context) {
        long now = class_156.method_658();
        Iterator<class_368> it = this.toasts.iterator();
        Iterator<Long> times = this.startTimes.iterator();
        while (it.hasNext()) {
            class_368 toast = it.next();
            long start = times.next();
            if (toast.method_1986(context, this, now - start) == class_368.class_369.field_2209) {
                it.remove();
                times.remove();
            }
        }
        // com.lanlelio.mixin.ToastManagerMixin is woven here in the real host; no weaving in the stand-in
        com.lanlelio.LanleLioClient.renderQueueToast(context);
    }

    public void method_2000() {
        this.toasts.clear();
        this.startTimes.clear();
    }

    public class_310 method_1995() {
        return this.client;
    }
}
