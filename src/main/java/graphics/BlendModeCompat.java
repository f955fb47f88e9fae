/*
 * Applies a blend mode number to a DrawPaint. On API 29 and above it goes through
 * PlatformGraphics; below that it uses a PorterDuff xfermode. Mode 0 clears any blend on both
 * paths.
 */
package graphics;

import drawing.DrawPaint;

import helpers.BlendModes;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;

public abstract class BlendModeCompat {
    public static final int DEFAULT_MODE = 0;

    static {
        new ThreadLocal<>();
    }

    public static void setXfermode(int i, DrawPaint paint) {
        PorterDuffXfermode porterDuffXfermode;
        if (Build.VERSION.SDK_INT >= 29) {
            PlatformGraphics.setBlendMode(paint, i != 0 ? PlatformGraphics.toBlendMode(i) : null);
            return;
        }
        if (i != 0) {
            // When BlendModes has no PorterDuff equivalent, the xfermode is set to null, so the
            // paint loses any earlier mode instead of keeping it.
            PorterDuff.Mode mode = BlendModes.toPorterDuffMode(i);
            if (mode != null) {
                porterDuffXfermode = new PorterDuffXfermode(mode);
            } else {
                porterDuffXfermode = null;
            }
            paint.setXfermode(porterDuffXfermode);
            return;
        }
        paint.setXfermode(null);
    }
}
