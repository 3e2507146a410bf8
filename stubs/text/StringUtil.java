// Stand-in for the library string-concatenation helper (text plus an int).
package text;

public final class StringUtil {
    public static String concat(String text, int value) {
        return text + value;
    }
}
