// Stand-in for Minecraft's Entity (host stand-in, not the host): id, UUID, world, position, rotation,
// velocity, fire and NBT (position, rotation, UUID), stored and returned.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId = 0;
    private final class_1299<?> type;
    private class_1937 world;
    private int id = ++nextId;
    protected UUID field_6021 = UUID.randomUUID();
    private double x, y, z;
    public double field_6038, field_5971, field_5989;
    public double field_6014, field_6036, field_5969;
    private float yaw, pitch;
    public float field_5982, field_6004;
    private class_243 velocity = class_243.field_1353;
    private int fireTicks;
    private boolean onFireFlag;
    private boolean sprinting, sneaking;
    private class_2561 customName;
    private class_5529 removalReason;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864() {
        return this.type;
    }

    public class_1937 method_37908() {
        return this.world;
    }

    public void method_31471(class_1937 world) {
        this.world = world;
    }

    public int method_5628() {
        return this.id;
    }

    public void method_5838(int id) {
        this.id = id;
    }

    public UUID method_5667() {
        return this.field_6021;
    }

    public void method_5826(UUID uuid) {
        this.field_6021 = uuid;
    }

    public String method_5845() {
        return this.field_6021.toString();
    }

    public double method_23317() {
        return this.x;
    }

    public double method_23318() {
        return this.y;
    }

    public double method_23321() {
        return this.z;
    }

    public class_243 method_19538() {
        return new class_243(this.x, this.y, this.z);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float method_36454() {
        return this.yaw;
    }

    public float method_36455() {
        return this.pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public float method_5791() {
        return 0.0F;
    }

    public void method_5847(float headYaw) {
    }

    public float method_43078() {
        return 0.0F;
    }

    public void method_5636(float bodyYaw) {
    }

    /** Moves to the position and angles and makes them the previous ones too. */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.method_43391(x, y, z);
        this.method_5641(x, y, z, yaw, pitch);
        this.method_22862();
        this.field_5982 = yaw;
        this.field_6004 = pitch;
    }

    public void method_5641(double x, double y, double z, float yaw, float pitch) {
        this.method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void method_43391(double x, double y, double z) {
    }

    /** Makes the current position the previous and last-rendered one. */
    public void method_22862() {
        this.field_6038 = this.field_6014 = this.x;
        this.field_5971 = this.field_6036 = this.y;
        this.field_5989 = this.field_5969 = this.z;
    }

    public class_243 method_18798() {
        return this.velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    public void method_5750(double x, double y, double z) {
        this.method_18800(x, y, z);
    }

    public boolean method_5809() {
        // A positive fireTicks or the set flag means burning on either side here, while the host's
        // isOnFire also excludes fire-immune entities and reads the flag only on the client.
        return this.fireTicks > 0 || this.onFireFlag;
    }

    public void method_20803(int fireTicks) {
        this.fireTicks = fireTicks;
    }

    public int method_20802() {
        return this.fireTicks;
    }

    public void method_33572(boolean onFire) {
        this.onFireFlag = onFire;
    }

    public boolean method_5624() {
        return this.sprinting;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean method_5715() {
        return this.sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_31747() {
        return false;
    }

    public class_2561 method_5477() {
        // Without a custom name this gives literal text of the type's key, while the host gives
        // the translated type name.
        return this.customName != null ? this.customName : class_2561.method_43470(this.type == null ? "entity" : this.type.toString());
    }

    public class_2561 method_5476() {
        return this.method_5477();
    }

    public boolean method_16914() {
        return this.customName != null;
    }

    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    public boolean method_5733() {
        return false;
    }

    public boolean method_5807() {
        return false;
    }

    public int method_22861() {
        return 0xFFFFFF;
    }

    /** One tick of the entity: the current position becomes the previous one. */
    public void method_5773() {
        this.field_6038 = this.x;
        this.field_5971 = this.y;
        this.field_5989 = this.z;
        this.field_5982 = this.yaw;
        this.field_6004 = this.pitch;
    }

    public void method_31472() {
        this.method_5650(class_5529.field_26999);
    }

    public void method_5650(class_5529 reason) {
        // A later reason overwrites an earlier one here, while the host's Entity keeps the first
        // reason it was given.
        this.removalReason = reason;
    }

    public boolean method_31481() {
        return this.removalReason != null;
    }

    /** Writes position ("Pos", doubles), rotation ("Rotation", floats), fire and UUID, as the host does. */
    public class_2487 method_5647(class_2487 nbt) {
        // Motion, FallDistance, Air, OnGround and the custom name are not written here, though the
        // host's writeNbt writes them.
        class_2499 pos = new class_2499();
        pos.add(class_2489.method_23241(this.x));
        pos.add(class_2489.method_23241(this.y));
        pos.add(class_2489.method_23241(this.z));
        nbt.method_10566("Pos", pos);
        class_2499 rotation = new class_2499();
        rotation.add(class_2494.method_23244(this.yaw));
        rotation.add(class_2494.method_23244(this.pitch));
        nbt.method_10566("Rotation", rotation);
        nbt.method_10575("Fire", (short) this.fireTicks);
        nbt.method_25927("UUID", this.field_6021);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        class_2499 pos = nbt.method_10554("Pos", 6);
        class_2499 rotation = nbt.method_10554("Rotation", 5);
        // Velocity is not read, and the previous position and the head and body yaw are not reset,
        // while the host's readNbt sets all of these from the loaded values.
        this.method_5814(pos.method_10611(0), pos.method_10611(1), pos.method_10611(2));
        this.yaw = rotation.method_10604(0);
        this.pitch = rotation.method_10604(1);
        this.fireTicks = nbt.method_10568("Fire");
        if (nbt.method_25928("UUID")) {
            this.field_6021 = nbt.method_25926("UUID");
        }
    }

    public enum class_5529 {
        field_26998,
        field_26999,
        field_27000,
        field_27001,
        field_27002
    }
}
