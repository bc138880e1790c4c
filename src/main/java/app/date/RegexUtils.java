package app.date;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {
    /**
     * 该方法使用正则表达式去除字符串中的匹配项，并返回处理后的字符串。
     *
     * @param str 待处理的字符串
     * @return 处理后的字符串，如果输入的字符串为null，则返回空字符串
     */
    public static String removeMatches(String str) {
        // A null input returns an empty string, never null.
        String result = "";

        if (str != null) {
            String regex = decode(0, 9, 9692);
            result = Pattern.compile(regex).matcher(str).replaceAll("");
        }

        return result;
    }

    /**
     * 查找输入字符串中所有匹配正则表达式的子字符串。
     *
     * @param input 输入的字符串
     * @param regex  正则表达式
     * @return 包含所有匹配的子字符串的列表
     */
    public static List<String> findAllMatches(String input, String regex) {
        // Both arguments must be non-null. The pattern is compiled on every call, and an invalid
        // regex throws PatternSyntaxException. With no match, an empty list is returned.
        List<String> matches = new ArrayList<String>();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);

        while (matcher.find()) {
            matches.add(matcher.group(0));
        }

        return matches;
    }

    private static short[] encodedStrings = {9600, 9647, 9718, 9632, 9685, 9632, 9681, 9632, 9686};

    private static String decode(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(result);
    }
}
