/*
 * Loading screen for a match that hands all drawing to a MatchLoadingRenderer built for a match
 * mode, with the connecting translation text. Constructors without a mode take it from
 * LanleLio.pvpMatch.
 */
package com.lanlelio.L;

import com.lanlelio.L.A.MatchLoadingRenderer;
import com.lanlelio.LanleLio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_435;
import net.minecraft.class_6382;

@Environment(EnvType.CLIENT)
public class MatchLoadingScreen extends class_435 {
    public final MatchLoadingRenderer matchLoadingRenderer;
    
    /**
     * Needs LanleLio.pvpMatch to be set. The offset is written to the renderer only after it is
     * constructed.
     */
    public MatchLoadingScreen(long initialOffset) {
        this(LanleLio.pvpMatch.mode);
        this.matchLoadingRenderer.timeOffsetMs = initialOffset;
    }

    public MatchLoadingScreen() {
        this(LanleLio.pvpMatch.mode);
    }

    public MatchLoadingScreen(com.lanlelio.O.MatchMode mode) {
        super(true);
        this.matchLoadingRenderer = new MatchLoadingRenderer(this, mode);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Only the renderer draws; the base screen's rendering is not called.
        this.matchLoadingRenderer.render(context, this.field_22793, class_2561.method_43471("connect.connecting"));
    }

    /**
     * Left empty so the screen produces no narration.
     */
    protected void method_37056(class_6382 narrationElementOutput) {
    }
}
