// Stand-in for Minecraft's WorldRenderer (host stand-in, not the host): draws nothing; counts the entity
// renders asked of it.
package net.minecraft;

public class class_761 {
    public int entitiesRendered;

    public void method_22977(class_1297 entity, double cameraX, double cameraY, double cameraZ, float tickDelta, class_4587 matrices, class_4597 vertexConsumers) {
        this.entitiesRendered++;
    }
}
