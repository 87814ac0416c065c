// Stand-in for Minecraft's LivingEntity (host stand-in, not the host): health, absorption, hurt time,
// hand swing (going on as it ticks), limbs, head and body yaw, stored and returned.
package net.minecraft;

public class class_1309 extends class_1297 {
    public class_8080 field_42108 = new class_8080();
    public float field_6259, field_6241, field_6220, field_6283;
    public int field_6235, field_6254, field_6273, field_6279;
    public boolean field_6252;
    public float field_6229, field_6251;
    public class_1268 field_6266 = class_1268.field_5808;
    private float health = 20.0F;
    private float absorption;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public float method_5791() {
        return this.field_6241;
    }

    @Override
    public void method_5847(float headYaw) {
        this.field_6241 = headYaw;
    }

    @Override
    public float method_43078() {
        return this.field_6283;
    }

    @Override
    public void method_5636(float bodyYaw) {
        this.field_6283 = bodyYaw;
    }

    public float method_6032() {
        return this.health;
    }

    public void method_6033(float health) {
        // Stored as given, with no clamp to the range from 0 to max health, unlike the host's
        // setHealth.
        this.health = health;
    }

    public float method_6067() {
        return this.absorption;
    }

    public void method_6073(float absorption) {
        this.absorption = absorption;
    }

    public float method_6055(float tickDelta) {
        return class_3532.method_16439(tickDelta, this.field_6229, this.field_6251);
    }

    /** Starts a swing of the hand, as the host does. */
    public void method_6104(class_1268 hand) {
        // A swing that is already past half its length is not restarted here, while the host's
        // swingHand restarts it then.
        if (!this.field_6252 || this.field_6279 < 0) {
            this.field_6279 = -1;
            this.field_6252 = true;
            this.field_6266 = hand;
        }
    }

    /** One tick: head and body yaw carry over to the previous ones and a swing of the hand goes on, for 6 ticks as the host's does. */
    @Override
    public void method_5773() {
        super.method_5773();
        this.field_6259 = this.field_6241;
        this.field_6220 = this.field_6283;
        this.field_6229 = this.field_6251;
        this.field_6279 = this.field_6252 ? this.field_6279 + 1 : 0;
        // The length is fixed at 6 here, while the host shortens it with Haste and lengthens it
        // with Mining Fatigue.
        if (this.field_6279 >= 6) {
            this.field_6279 = 0;
            this.field_6252 = false;
        }
        this.field_6251 = this.field_6279 / 6.0F;
    }

    public int method_6014() {
        return 0;
    }

    public int method_6096() {
        return 0;
    }

    public class_1799 method_6047() {
        return class_1799.field_8037;
    }

    public class_1799 method_6079() {
        return class_1799.field_8037;
    }

    /** Movement of one tick; the stand-in has no physics. */
    public void method_6007() {
    }
}
