/*
 * Holds a boolean and a level. In b it copies both into a message started with Q7_2.w(), then
 * passes the built message to d8_2.C on the given builder.
 */
package flags;

import adconfig.AdConfig;

import com.google.android.gms.internal.ads.LE;
import com.google.android.gms.internal.ads.Q7_2;
import com.google.android.gms.internal.ads.ah;
import com.google.android.gms.internal.ads.c8_2;
import com.google.android.gms.internal.ads.d8_2;
import com.google.android.gms.internal.ads.e7_2;

public final class FlagSetter implements e7_2 {
    public final boolean enabled;
    public final int level;

    public FlagSetter(int level, boolean enabled) {
        this.enabled = enabled;
        this.level = level;
    }

    /**
     * Takes the level from the given AdConfig instead of from an explicit argument.
     */
    public FlagSetter(boolean enabled, AdConfig config) {
        this.enabled = enabled;
        this.level = config.level;
    }

    @Override
    public void b(c8_2 builder) {
        int i = ah.x0;
        LE flagBuilder = Q7_2.w();
        boolean current = ((Q7_2) flagBuilder.w).x();
        boolean z = this.enabled;
        // Only write the flag when it differs from the current value.
        if (current != z) {
            flagBuilder.d();
            Q7_2.y((Q7_2) flagBuilder.w, z);
        }
        // The level is written on every call, unlike the boolean, which is only written when it
        // differs.
        flagBuilder.d();
        Q7_2.z((Q7_2) flagBuilder.w, this.level);
        Q7_2 message = (Q7_2) flagBuilder.b();
        builder.d();
        d8_2.C((d8_2) builder.w, message);
    }
}
