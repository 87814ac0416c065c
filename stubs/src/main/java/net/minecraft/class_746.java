// Stand-in for Minecraft's ClientPlayerEntity (host stand-in, not the host): the client's own player, with
// its network handler and movement input.
package net.minecraft;

public class class_746 extends class_742 {
    public final class_634 field_3944;
    public class_744 field_3913;

    public class_746(class_310 client, class_638 world, class_634 networkHandler) {
        super(world, networkHandler.method_2879());
        this.field_3944 = networkHandler;
        this.field_3913 = new class_743(client.field_1690);
    }

    /** Movement of one tick: the input is read (the stand-in has no physics). */
    @Override
    public void method_6007() {
        // Never slows the input, unlike Minecraft's, which passes whether the player should slow
        // down and by how much.
        this.field_3913.method_3129(false, 0.0F);
    }

    @Override
    public void method_6104(class_1268 hand) {
        // com.lanlelio.mixin.ClientPlayerEntityMixin is woven here in the real host; no weaving in the stand-in
        if (com.lanlelio.P.B.ReplayCapture.recording() != null) {
            com.lanlelio.P.B.ReplayCapture.recording().recordHandSwing();
        }
        super.method_6104(hand);
        this.field_3944.method_48296().method_10743(new class_2879(hand));
    }
}
