package codec;

/**
 * The hidden strings stay hidden: nothing is decoded and the argument comes back as it is.
 */
public class StringDecoder {
    /**
     * Returns its argument unchanged, null included.
     */
    public static String decode(String value) {
        return value;
    }
}
