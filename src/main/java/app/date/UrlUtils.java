/*
 * Turns typed text into a URL string. It trims the text, may prepend a scheme chosen by its
 * prefix, treats digits with a separator as a phone-like value and then either URL-encodes the
 * whole text between two fixed fragments or prepends the default scheme when none is present.
 * Every literal comes from decode, and url must be non-null because trim is called on it.
 */
package app.date;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtils {

    public static String normalizeUrl(String url) {
        String filterUrl = url.trim();
        String schemelessPrefix = decode(0, 4, 9908);
        String altScheme = decode(4, 10, 2451);
        String defaultScheme = decode(10, 17, 3336);
        if (filterUrl.startsWith(schemelessPrefix)) {
            filterUrl = defaultScheme + filterUrl;
        } else if (filterUrl.startsWith(decode(17, 21, 229))) {
            filterUrl = altScheme + filterUrl;
        }

        String separator = decode(21, 22, 8979);
        boolean hasSeparator = filterUrl.contains(separator);
        // Phone-like means only digits once separators are removed, at least four of them, and at
        // least one separator.
        boolean isPhoneNum = android.text.TextUtils.isDigitsOnly(filterUrl.replace(separator, ""));
        isPhoneNum = isPhoneNum
                && filterUrl.replace(separator, "").length() >= 4 && filterUrl.contains(separator);
        boolean hasPro = filterUrl.contains(decode(22, 28, 8781));

        boolean hasProtocol = filterUrl.startsWith(altScheme)
                || filterUrl.startsWith(defaultScheme)
                || filterUrl.startsWith(decode(28, 36, 9767)) || isPhoneNum;

        // && binds tighter than ||, so encoding is skipped when hasPro holds, or when the text has
        // a separator but lacks the checked character.
        boolean shouldEncodeUrl = !(!filterUrl.contains(decode(36, 37, 978))
                && hasSeparator || hasPro);

        if (isPhoneNum
                && (!filterUrl.startsWith(defaultScheme)
                || !filterUrl.startsWith(decode(28, 36, 9767)))) {
            filterUrl = defaultScheme + filterUrl;
        }

        if (shouldEncodeUrl) {
            String encodeUrl = filterUrl;
            try {
                encodeUrl = URLEncoder.encode(filterUrl,
                        decode(37, 42, 9055));
            } catch (UnsupportedEncodingException e) {
                // If the charset name were unknown, the text would be wrapped unencoded.
                e.printStackTrace();
            }
            filterUrl = decode(42, 68, 8259) + encodeUrl
                    + decode(68, 77, 9836);
        } else if (!hasProtocol) {
            filterUrl = defaultScheme + filterUrl;
        }
        return filterUrl;
    }

    private static short[] encodedStrings = {9923, 9923, 9923, 9882, 2549, 2535, 2531, 2473, 2492, 2492, 3424, 3452, 3452, 3448, 3378, 3367, 3367, 131, 145, 149, 203, 9021, 8748, 8751, 8738, 8760, 8761, 8823, 9807, 9811, 9811, 9815, 9812, 9757, 9736, 9736, 1010, 8970, 8971, 8985, 9074, 9063, 8235, 8247, 8247, 8243, 8313, 8300, 8300, 8244, 8244, 8244, 8301, 8225, 8226, 8234, 8231, 8246, 8301, 8224, 8236, 8238, 8300, 8240, 8316, 8244, 8231, 8318, 9802, 9733, 9737, 9809, 9785, 9784, 9770, 9793, 9812, 7644, 7616, 7616, 7620, 7566, 7579, 7579, 9002, 9014, 9014, 9010, 9009, 9080, 9069, 9069};

    /**
     * These are initialised after encodedStrings because static fields initialise in source order;
     * moved above the table, decode would find it null.
     */
    public static String prefixText = decode(77, 84, 7604);
    public static String suffixText = decode(84, 92, 9026);

    private static String decode(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(result);
    }
}
