// Stand-in for Minecraft's Vec3d (host stand-in, not the host).
package net.minecraft;

public class class_243 {
    public static final class_243 field_1353 = new class_243(0.0, 0.0, 0.0);
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public double method_10216() {
        return this.field_1352;
    }

    public double method_10214() {
        return this.field_1351;
    }

    public double method_10215() {
        return this.field_1350;
    }

    public class_243 method_1031(double x, double y, double z) {
        return new class_243(this.field_1352 + x, this.field_1351 + y, this.field_1350 + z);
    }

    public double method_1022(class_243 other) {
        double x = other.field_1352 - this.field_1352, y = other.field_1351 - this.field_1351, z = other.field_1350 - this.field_1350;
        return Math.sqrt(x * x + y * y + z * z);
    }

    @Override
    public boolean equals(Object o) {
        // Compares with ==, so NaN never matches, even on the same object, and 0.0 equals -0.0;
        // the host's Vec3d uses Double.compare.
        return o instanceof class_243 v && v.field_1352 == this.field_1352 && v.field_1351 == this.field_1351 && v.field_1350 == this.field_1350;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.field_1352) * 31 * 31 + Double.hashCode(this.field_1351) * 31 + Double.hashCode(this.field_1350);
    }

    @Override
    public String toString() {
        return "(" + this.field_1352 + ", " + this.field_1351 + ", " + this.field_1350 + ")";
    }
}
