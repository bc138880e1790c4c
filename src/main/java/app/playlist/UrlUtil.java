/*
 * URL string helpers. normalizeUrl cuts a URL at a fixed marker, and isUrl tests trimmed text
 * against a decoded pattern. mergePath appends a relative path to a base, dropping segments of the
 * path that already appear in the base. The marker, separator and pattern all come from
 * decodeString.
 */
package app.playlist;

import android.text.TextUtils;

public class UrlUtil {

    /**
     * 标准化URL
     */
    public static String normalizeUrl(String url) {
        String symbolLeft = decodeString(0,2,3899);
        String symbolRight = decodeString(2,4,3705);

        // Every symbolRight is swapped to symbolLeft for the cut and swapped back afterwards, so
        // any symbolLeft already in the url also comes out as symbolRight.
        String tempLeftUrl = url.replace(symbolRight, symbolLeft);
        // The marker must be present: otherwise indexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException. Everything from the marker onward is dropped.
        String rightUrl = tempLeftUrl.substring(0,tempLeftUrl.indexOf(decodeString(4,5,6514)));
        String leftUrl=rightUrl.replace(symbolLeft,symbolRight);
        return leftUrl;
    }

    private static String decodeString(int start, int end, int key) { 
        StringBuilder builder = new StringBuilder(end - start);
        for (int i = 0; i < end - start; i++) {
            builder.append((char) (encodedChars[start + i] ^ key));
        }
        return builder.toString();
    }
    private static short[] encodedChars = { 3869, 3869, 3670, 3670, 6493, 9413, 790, 864, 800, 828, 828, 824, 820, 800, 828, 828, 824, 827, 865, 882, 871, 871, 870, 867}; 

    /**
     * 判断是否Url
     *
     * @param url 源链接
     * @return
     */
    public static boolean isUrl(String url) {
        boolean rs = false;
        if (TextUtils.isEmpty(url)) {
            return rs;
        }
        // matches needs the whole trimmed string to fit the pattern, not just a part of it.
        rs = url.trim().matches(decodeString(6,24,840));
        return rs;
    }

    /**
     * 合并前后两个Url
     */
    public static String mergePath(String base, String follow) {
        String url = base;
        String followUrl = follow;
        String backSlash = decodeString(5,6,9450);
        if (follow.startsWith(backSlash)) {
            followUrl = follow.replaceFirst(backSlash, "");
        }
        String[] foldNames = followUrl.split(backSlash);
        for (int i = 0; i < foldNames.length; i++) {
            // replace removes every occurrence of the segment plus separator anywhere in url, not
            // only at its end. The contains test checks only the bare segment, so a match with no
            // following separator changes nothing.
            if (url.contains(foldNames[i])) {
                url = url.replace(foldNames[i] + backSlash, "");
            }
        }
        // The result is the stripped base followed by the follow path without its leading
        // separator.
        return url + followUrl;
    }
}
