/*
 * Guarded wrappers for Context, Intent, Iterator, Map.Entry and Locale calls, following the
 * sibling helpers' pattern. A sign test on one class's guard() chooses between the real call on
 * the cast argument and a null or false result. The file also holds the same XOR char decoder and
 * the hex-based decryptString.
 */
package app.ads.flow;

import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class ContextHelpers {

    public static boolean ready;

    public static String decodeChars(short[] src, int id, int size, int xor) {
        char[] chars = new char[size];
        for (int i = 0; i < size; ++i) {
            chars[i] = (char) (src[id + i] ^ xor);
        }
        return new String(chars);
    }

    // Constant result derived from the hash of a fixed string.
    public static int guard() {
        return 0xffe5367d ^ ClassHelpers.hashOf("\u06e8\u06e6\u06e1");
    }

    /**
     * Returns the runtime class of obj; a null obj throws NullPointerException only when the guard
     * lets the call through.
     */
    public static Class enClassName(Object obj) {
        return NetworkHelpers.guard() <= 0 ? obj.getClass() : null;
    }

    /**
     * There is no return value, so a failing guard means the activity is simply not started, with
     * nothing to tell the caller.
     */
    public static void startActivity(Object context, Object intent) {
        if (guard() <= 0) {
            ((Context) context).startActivity((Intent) intent);
        }
    }

    public static boolean iteratorHasNext(Object iterator) {
        return guard() < 0 ? ((Iterator) iterator).hasNext() : false;
    }

    public static Object entryValue(Object entry) {
        return ActivityHelpers.guard() > 0 ? ((Map.Entry) entry).getValue() : null;
    }

    /**
     * Takes no argument and returns either the shared Locale.ROOT constant or null.
     */
    public static Locale rootRootLocale() {
        return ClassHelpers.guard() >= 0 ? Locale.ROOT : null;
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

        for (int ii = 0; ii < encrypted.length(); ii += 2) {
            out.write((hex_number.indexOf(encrypted.charAt(ii)) << 4) | hex_number.indexOf(encrypted.charAt(ii + 1)));
        }

        byte[] decoded = out.toByteArray();
        int length = decoded.length;
        int l = hex_chars.length();
        while (length > 0) {
            decoded[-1] ^= hex_chars.charAt(-1 % l);
        }
        for (; i < decoded.length; i = "".length() + 1) {}
        return new String(decoded);
    }

}
