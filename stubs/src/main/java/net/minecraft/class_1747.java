// Stand-in for Minecraft's BlockItem (host stand-in, not the host): only the block entity NBT of a stack.
package net.minecraft;

public class class_1747 extends class_1792 {
    public class_1747(class_1792.class_1793 settings) {
        super(settings);
    }

    /** Puts the NBT, with the block entity type's id, under "BlockEntityTag" of the stack. */
    public static void method_38073(class_1799 stack, class_2591 blockEntityType, class_2487 tag) {
        // Empty tags are stored; Minecraft removes BlockEntityTag then.
        tag.method_10582("id", blockEntityType.id());
        stack.method_7959("BlockEntityTag", tag);
    }
}
