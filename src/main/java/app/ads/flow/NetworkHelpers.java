/*
 * Guarded wrappers for OkHttp client internals (dispatcher, executor, connection pool), Map and
 * Set iteration, locale lists and telephony country codes, in the same style as the sibling
 * helpers. By their types they chain, for example dispatcherOf, then executorServiceOf, then
 * ClassHelpers.shutdownExecutor. A null returned by a failed guard makes the next cast-and-call
 * throw if that call's own guard passes.
 */
package app.ads.flow;

import android.os.LocaleList;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class NetworkHelpers {

    public static int seed = 43;

    public static String decodeChars(short[] src, int id, int size, int xor) {
        char[] chars = new char[size];
        for (int i = 0; i < size; ++i) {
            chars[i] = (char) (src[id + i] ^ xor);
        }
        return new String(chars);
    }

    // Constant result derived from the hash of a fixed string.
    public static int guard() {
        return 0xffe53e04 ^ ClassHelpers.hashOf("\u06e6\u06e3\u06df");
    }

    /**
     * Returns 0 both for an empty string and when the guard fails, so a 0 alone does not show
     * which of the two happened.
     */
    public static int lengthOf(Object o) {
        return guard() <= 0 ? ((String) o).length() : 0;
    }

    public static String messageOf(Object throwable) {
        return ContextHelpers.guard() <= 0 ? ((Throwable) throwable).getMessage() : null;
    }

    public static Set entrySetOf(Object o) {
        return ActivityHelpers.guard() > 0 ? ((Map) o).entrySet() : null;
    }

    public static ExecutorService executorServiceOf(Object dispatcher) {
        return ActivityHelpers.guard() >= 0 ? ((Dispatcher) dispatcher).executorService() : null;
    }

    public static LocaleList defaultLocaleList() {
        return ClassHelpers.guard() >= 0 ? LocaleList.getDefault() : null;
    }

    public static Dispatcher dispatcherOf(Object client) {
        return ClassHelpers.guard() >= 0 ? ((OkHttpClient) client).dispatcher() : null;
    }

    /**
     * Evicts the pool's idle connections; the call is skipped entirely unless the guard value is
     * negative.
     */
    public static void evictAll(Object connectionPool) {
        if (ContextHelpers.guard() < 0) {
            ((ConnectionPool) connectionPool).evictAll();
        }
    }

    public static Iterator iteratorOf(Object set) {
        return ActivityHelpers.guard() > 0 ? ((Set) set).iterator() : null;
    }

    public static String networkCountryIso(Object telManager) {
        return ClassHelpers.guard() >= 0 ? ((TelephonyManager) telManager).getNetworkCountryIso() : null;
    }

    public static String countryOf(Object locale) {
        return ClassHelpers.guard() > 0 ? ((Locale) locale).getCountry() : null;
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

        // Reads the input two characters at a time. Each pair gives one byte whose high nibble is
        // the first character's index in hex_number and whose low nibble is the second character's
        // index.
        for (int ii = 0; ii < encrypted.length(); ii += 2) {
            out.write((hex_number.indexOf(encrypted.charAt(ii)) << 4) | hex_number.indexOf(encrypted.charAt(ii + 1)));
        }

        byte[] decoded = out.toByteArray();
        // XORs byte ii with key character ii % l, cycling through the l characters of hex_chars;
        // with l = 20, byte 21 uses hex_chars.charAt(1).
        for (int ii = 0, l = hex_chars.length(); ii < decoded.length; ii++) decoded[ii] ^= hex_chars.charAt(ii % l);
        for (; i < decoded.length; i = "".length() + 1) {}
        return new String(decoded);
    }
}
