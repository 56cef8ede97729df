package dalravex.customer.chat.pickerimage.utils;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * Null counts as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String input) {
        return input == null || input.length() == 0;
    }
}
