// Stand-in for Minecraft's InGameHud (host stand-in, not the host): draws nothing of its own; render calls
// the mod's HUD hook where its mixin is woven in the real host.
package net.minecraft;

public class class_329 {
    private final class_310 client;

    public int field_2014;
    public long field_2012;
    public long field_2032;
    public int field_2033;
    private int ticks;

    /**
     * Always 0 in this stub, as nothing advances ticks; Minecraft's HUD counts up each client
     * tick.
     */
    public int method_1738() {
        return this.ticks;
    }

    public class_329(class_310 client) {
        this.client = client;
    }

    public void method_1753(class_332 context, float tickDelta) {
        // com.lanlelio.mixin.InGameHudMixin is woven here (end of render) in the real host; no weaving in
        // the stand-in.
        com.lanlelio.L.A.GuiDrawHelper.renderRank(context, this.client.field_1772, context.method_51421(), context.method_51443());
        com.lanlelio.C.MatchOverlay.renderLightning(context);
        // com.lanlelio.mixin.ReplayHudMixin is woven here (end of render) in the real host; no weaving in the stand-in
        if (com.lanlelio.P.B.ReplayCapture.isInReplay()) {
            com.lanlelio.P.B.ReplayCapture.getReplayServer().render(context, tickDelta);
        }
    }

    /**
     * Draws no heart in this stub; Minecraft draws the heart texture for the type.
     */
    public void method_37299(class_332 context, class_6411 type, int x, int y, int v, boolean blinking, boolean halfHeart) {
    }

    public enum class_6411 {
        field_33944,
        field_33945,
        field_33946,
        field_33947,
        field_33948,
        field_33949
    }
}
