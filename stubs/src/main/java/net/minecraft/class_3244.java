// Stand-in for Minecraft's ServerPlayNetworkHandler (host stand-in, not the host): the server's end of a
// player's play connection; a movement packet moves the player there, a swing swings its hand.
package net.minecraft;

public class class_3244 implements class_2547 {
    public final class_3222 field_14140;

    public class_3244(class_2535 connection, class_3222 player) {
        this.field_14140 = player;
        connection.method_10763(this);
    }

    public void method_12063(class_2828 packet) {
        // Moves the player straight to the packet's place and look with no movement checks, unlike
        // Minecraft's handler.
        this.field_14140.method_5641(packet.method_12269(0), packet.method_12268(0), packet.method_12274(0),
                packet.method_12271(0), packet.method_12270(0));
    }

    public void onHandSwing(class_2879 packet) {
        this.field_14140.method_6104(packet.method_12512());
    }
}
