// Stand-in for Minecraft's RenderTickCounter (host stand-in, not the host): how many client ticks a frame
// runs, from the milliseconds since the last frame and the length of a tick.
package net.minecraft;

public class class_317 {
    public float field_1970;
    public float field_1969;
    private long field_1971;
    public float field_1968;

    public class_317(float tps, long timeMillis) {
        this.field_1968 = 1000.0F / tps;
        this.field_1971 = timeMillis;
    }

    public int method_1658(long timeMillis) {
        this.field_1969 = (float) (timeMillis - this.field_1971) / this.field_1968;
        this.field_1971 = timeMillis;
        this.field_1970 += this.field_1969;
        int ticks = (int) this.field_1970;
        this.field_1970 -= (float) ticks;
        return ticks;
    }
}
