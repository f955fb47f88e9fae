/*
 * Tints surface-coloured backgrounds by elevation, using theme values read once in the
 * constructor: whether elevation overlays are enabled, an accent colour, an overlay colour, the
 * surface colour and the display density. applyTint changes only colours whose opaque form equals
 * the surface colour and returns every other colour unchanged.
 */
package ui.theme;

import app.analytics.AttributeResolver;
import app.analytics.ColorResolver;

import graphics.ColorMath;

import android.content.Context;

import com.example.aiquestion.R;
import android.graphics.Color;

public final class ThemeTintAdjuster {
    /**
     * Math.round gives 5, the alpha given to the overlay colour before compositing.
     */
    public static final int BLEND_STRENGTH = (int)Math.round(5.1000000000000005);
    public final boolean enabled;
    public final int baseColor;
    public final int glowColor;
    public final int tintColor;
    public final float density;

    public ThemeTintAdjuster(Context context) {
        this.enabled = AttributeResolver.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.baseColor = ColorResolver.resolveColor(R.attr.elevationOverlayAccentColor, 0, context);
        this.glowColor = ColorResolver.resolveColor(R.attr.elevationOverlayColor, 0, context);
        this.tintColor = ColorResolver.resolveColor(R.attr.colorSurface, 0, context);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public int applyTint(int color, float distance) {
        if (this.enabled && ColorMath.setAlpha(color, 255) == this.tintColor) {
            float n = 0.0F;
            if (!(this.density <= 0.0F) && !(distance <= 0.0F)) {
                // Pixels become dp, then n = (4.5 * ln(1 + dp) + 2) / 100, capped at 1; 8px at
                // density 2 gives dp 4 and n of about 0.092.
                float dp = distance / this.density;
                float v = (float)Math.log1p((double)dp);
                n = v * 4.5F + 2.0F;
                n = Math.min(n / 100.0F, 1.0F);
            }

            int alpha = Color.alpha(color);
            int i = ColorMath.setAlpha(color, 255);
            i = ColorResolver.blend(i, n, this.baseColor);
            if (n > 0.0F && this.glowColor != 0) {
                i = ColorMath.composite(ColorMath.setAlpha(this.glowColor, BLEND_STRENGTH), i);
            }

            // Restores the input's original alpha after working on the opaque colour.
            return ColorMath.setAlpha(i, alpha);
        } else {
            return color;
        }
    }
}
