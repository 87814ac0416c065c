// Stand-in for Minecraft's EntityList (host stand-in, not the host): the loaded entities by id.
package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import java.util.ArrayList;
import java.util.function.Consumer;

public class class_5574 {
    public Int2ObjectMap<class_1297> field_27254 = new Int2ObjectLinkedOpenHashMap<>();

    public void method_31788(class_1297 entity) {
        this.field_27254.put(entity.method_5628(), entity);
    }

    public void method_31789(class_1297 entity) {
        this.field_27254.remove(entity.method_5628());
    }

    public boolean method_31790(class_1297 entity) {
        return this.field_27254.containsKey(entity.method_5628());
    }

    /** Runs the action on each entity, over a copy so the action may change the list. */
    public void method_31791(Consumer<class_1297> action) {
        new ArrayList<>(this.field_27254.values()).forEach(action);
    }
}
