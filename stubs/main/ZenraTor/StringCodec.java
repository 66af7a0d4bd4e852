package ZenraTor;

/**
 * Stand-in for the codec of the strings the code hides; it decodes nothing and returns its
 * argument.
 */
public class StringCodec {

    public static String decode(String value) {
        return value;
    }
}
