// Stand-in for Minecraft's VertexConsumerProvider (host stand-in, not the host): nothing is drawn.
package net.minecraft;

public interface class_4597 {
    default class_4588 getBuffer(class_1921 layer) {
        return new class_287();
    }

    class class_4598 implements class_4597 {
        /**
         * Draws nothing; Minecraft flushes its buffered layers here.
         */
        public void method_22993() {
        }
    }
}
