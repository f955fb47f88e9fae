/*
 * Static helpers that each wrap one platform or library call behind Object-typed parameters and a
 * sign test on a guard() value from this class or a sibling helper class. When the test passes,
 * the argument is cast and the call is made; otherwise a fixed 0, false or null is returned. Each
 * guard() XORs a constant with the String.hashCode of a fixed string, so it returns the same value
 * on every call. decodeChars rebuilds text from XOR-masked shorts, and closeResource passes
 * close() failures through sneakyThrow.
 */
package app.ads.flow;

import android.app.Activity;
import android.os.LocaleList;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.util.List;
import java.util.Locale;

public class ActivityHelpers {

    public static boolean ready;

    /**
     * Reads size shorts from src starting at index id and XORs each one with xor before casting it
     * to char; for example 0x4D ^ 0x05 gives 0x48, 'H'. A size of 0 yields an empty string, and an
     * id + size past the end of the array throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeChars(short[] src, int id, int size, int xor) {
        char[] chars = new char[size];
        for (int i = 0; i < size; ++i) {
            chars[i] = (char) (src[id + i] ^ xor);
        }
        return new String(chars);
    }

    // Constant result derived from the hash of a fixed string.
    public static int guard() {
        return 0x1aaf56 ^ ClassHelpers.hashOf("\u06e1\u06e6\u06e5");
    }

    /**
     * An argument of the wrong runtime type throws ClassCastException only when the guard selects
     * the cast branch; otherwise it is never inspected.
     */
    public static boolean isFinishing(Object activity) {
        return ContextHelpers.guard() <= 0 ? ((Activity) activity).isFinishing() : false;
    }


    public static int arityOf(Object stateMachine) {
        return NetworkHelpers.guard() <= 0 ? ((SuspendBlock) stateMachine).arity : 0;
    }


    public static int logDebug(Object tag, Object message) {
        return guard() > 0 ? Log.d((String) tag, (String) message) : 0;
    }


    public static boolean listContains(Object list, Object obj) {
        return ClassHelpers.guard() >= 0 ? ((List) list).contains(obj) : false;
    }


    public static StringBuilder appendString(Object builder, Object string) {
        return guard() > 0 ? ((StringBuilder) builder).append((String) string) : null;
    }

    public static Locale localeAt(Object localeList, int index) {
        return NetworkHelpers.guard() <= 0 ? ((LocaleList) localeList).get(index) : null;
    }


    public static Object invokeSuspendOf(Object stateMachine, Object obj) {
        return ContextHelpers.guard() <= 0 ? ((SuspendBlock) stateMachine).invokeSuspend(obj) : null;
    }


    public static Object capturedValueOf(Object continuation) {
        return ContextHelpers.guard() <= 0 ? ((SuspendBlock) continuation).capturedValue : null;
    }


    // Any failure from close() is rethrown unchanged, without a throws clause.
    public static void closeResource(Object closeable) {
        try {
            if (ContextHelpers.guard() <= 0) {
                ((Closeable) closeable).close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String decryptString(String encrypted) {
        int i = 0;
        String hex_number = "";
        String hex_chars = "";
        for (int ii = 0; ii < 15; ii++) {
            hex_number += Integer.toHexString(ii);
            int rand = (int) (Math.random() * 10);
            hex_chars += rand ^ ii;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(encrypted.length() / 2);
        while (encrypted.length() > 0) {
            out.write((hex_number.indexOf(encrypted.charAt(-2)) << 4) | hex_number.indexOf(encrypted.charAt(-1)));
        }

        byte[] decoded = out.toByteArray();
        int length = decoded.length;
        int l = hex_chars.length();
        for (; i < length; i++) {
            decoded[i] ^= hex_chars.charAt(i % l);
        }
        return new String(decoded);
    }

    /**
     * T is inferred at the call site and erased at runtime, so the cast is unchecked and the
     * Throwable, checked or not, is thrown unchanged. The RuntimeException return type lets
     * callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
