// Stand-in for Minecraft's LimbAnimator (host stand-in, not the host): limb swing position and speed.
package net.minecraft;

public class class_8080 {
    private float prevSpeed;
    private float speed;
    private float pos;

    public void method_48567(float speed) {
        this.speed = speed;
    }

    public void method_48568(float speed, float multiplier) {
        this.prevSpeed = this.speed;
        this.speed += (Math.min(speed * multiplier, 1.0F) - this.speed) * 0.4F;
        this.pos += this.speed;
    }

    public float method_48566() {
        return this.speed;
    }

    public float method_48570(float tickDelta) {
        return class_3532.method_16439(tickDelta, this.prevSpeed, this.speed);
    }

    public float method_48569() {
        return this.pos;
    }

    public float method_48572(float tickDelta) {
        return this.pos - this.speed * (1.0F - tickDelta);
    }
}
