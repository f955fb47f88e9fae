/*
 * Paints the text it covers with the given LinearGradient by setting it as the TextPaint shader.
 */
package app.inapp2

import android.graphics.LinearGradient
import android.text.TextPaint
import android.text.style.CharacterStyle

public class GradientTextSpan(val gradient: LinearGradient) : CharacterStyle() {

    public override fun updateDrawState(ds: TextPaint) {
        ds.shader = gradient
    }
}
