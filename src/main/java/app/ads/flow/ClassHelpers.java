/*
 * Guarded wrappers for string, iterator, telephony, URI, executor and OkHttp calls, built like the
 * sibling helper classes. Each one compares a guard() value against zero, then either casts its
 * Object argument and makes the call or returns null or 0. hashOf supplies the hash that the
 * guard() of every helper class in the package is built on, so changing it shifts all of them. Two
 * identical XOR decoders and a hex-based decryptString sit beside these wrappers.
 */
package app.ads.flow;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class ClassHelpers {

    public static int seed = 13;

    public static String decodeChars(short[] src, int id, int size, int xor) {
        char[] chars = new char[size];
        for (int i = 0; i < size; ++i) {
            chars[i] = (char) (src[id + i] ^ xor);
        }
        return new String(chars);
    }

    /**
     * Same XOR loop as decodeChars: each of the size chars is src[id + i] ^ xor, so id must leave
     * room for size elements in src.
     */
    public static String xorChars(short[] src, int id, int size, int xor) {
        char[] chars = new char[size];
        for (int i = 0; i < size; ++i) {
            chars[i] = (char) (src[id + i] ^ xor);
        }
        return new String(chars);
    }

    // Constant result derived from the hash of a fixed string.
    public static int guard() {
        return 0x1ac551 ^ hashOf("\u06e7\u06e2\u06e2");
    }

    /**
     * This is the only method here with no guard; it passes ClassNotFoundException straight to the
     * caller.
     */
    public static Class<?> classForName(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    public static int labelOf(Object stateMachine) {
        return guard() > 0 ? ((SuspendBlock) stateMachine).label : 0;
    }

    public static Object nextOf(Object iterator) {
        return NetworkHelpers.guard() <= 0 ? ((Iterator) iterator).next() : null;
    }

    public static String simCountryIso(Object telManager) {
        return ActivityHelpers.guard() >= 0 ? ((TelephonyManager) telManager).getSimCountryIso() : null;
    }

    public static String builderToString(Object builder) {
        return ActivityHelpers.guard() >= 0 ? ((StringBuilder) builder).toString() : null;
    }


    public static String upperCase(Object string, Object locale) {
        return ContextHelpers.guard() < 0 ? ((String) string).toUpperCase((Locale) locale) : null;
    }

    public static ConnectionPool connectionPoolOf(Object client) {
        return ContextHelpers.guard() < 0 ? ((OkHttpClient) client).connectionPool() : null;
    }

    public static Object systemServiceOf(Object context, Object name) {
        return ContextHelpers.guard() < 0 ? ((Context) context).getSystemService((String) name) : null;
    }

    /**
     * There is no return value, so when the guard fails the executor is left running without any
     * signal to the caller.
     */
    public static void shutdownExecutor(Object executor) {
        if (guard() >= 0) {
            ((ExecutorService) executor).shutdown();
        }
    }

    public static Uri parseUri(Object uriString) {
        return NetworkHelpers.guard() <= 0 ? Uri.parse((String) uriString) : null;
    }

    /**
     * Delegates to hashCode, so a null dataKey throws NullPointerException. For Strings the String
     * contract fixes the hash, which keeps each guard() constant.
     */
    public static int hashOf(Object dataKey) {
        return dataKey.hashCode();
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

        // Each pair of characters becomes one byte. The first character's position in hex_number
        // forms the high four bits and the second character's position forms the low four. An
        // odd-length input throws at charAt(ii + 1).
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
