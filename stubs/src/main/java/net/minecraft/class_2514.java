// Stand-in for Minecraft's AbstractNbtNumber (host stand-in, not the host).
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    public abstract Number method_10702();

    public long method_10699() {
        return this.method_10702().longValue();
    }

    public int method_10701() {
        return this.method_10702().intValue();
    }

    public short method_10696() {
        return this.method_10702().shortValue();
    }

    public byte method_10698() {
        return this.method_10702().byteValue();
    }

    public double method_10697() {
        return this.method_10702().doubleValue();
    }

    public float method_10700() {
        return this.method_10702().floatValue();
    }

    @Override
    public boolean equals(Object o) {
        // Boxed equals makes -0.0 differ from 0.0 and NaN equal NaN, unlike the host's ==
        // comparison.
        return o != null && o.getClass() == this.getClass() && ((class_2514) o).method_10702().equals(this.method_10702());
    }

    @Override
    public int hashCode() {
        return this.method_10702().hashCode();
    }
}
