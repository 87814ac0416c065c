/*
 * An option subclass that hands its constructor arguments unchanged to class_7172 and overrides
 * widget creation. method_47603 builds the widget from the option's callbacks the same way in both
 * branches. When those callbacks are a class_7172.class_7276, it also relabels the widget with the
 * "lanlelio.extra_volume_button" translation. method_41753 just returns the parent's value.
 */
package com.lanlelio.L.F;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_315;
import net.minecraft.class_339;
import net.minecraft.class_7172;

@Environment(EnvType.CLIENT)
public class ExtraVolumeButton<S> extends class_7172 {

    public ExtraVolumeButton(String name, class_7277 tooltipFactory, class_7303 valueTextGetter, class_7178 callbacks, Object defaultValue, Consumer changeCallback) {
        super(name, tooltipFactory, valueTextGetter, callbacks, defaultValue, changeCallback);
    }

    public class_339 method_47603(class_315 options, int x, int y, int width, Consumer consumer) {
        if (this.method_41754() instanceof class_7172.class_7276) {
            // The callbacks yield a function that is applied to this option to produce the widget;
            // setting the message afterwards replaces the label it was created with.
            class_339 widget = (class_339) this.method_41754().method_41756(this.field_37863, options, x, y, width, consumer).apply(this);

            widget.method_25355(class_2561.method_43471("lanlelio.extra_volume_button"));
            return widget;
        } else {
            return (class_339)this.method_41754().method_41756(this.field_37863, options, x, y, width, consumer).apply(this);
        }
    }

    public Object method_41753() {
        return super.method_41753();
    }
}
