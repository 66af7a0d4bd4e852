package ZenraTor;

/**
 * The * of a select list, or t.*.
 */
public class WildcardColumn extends Identifier {

    /**
     * The whole text, such as "*" or "t.*", goes to Identifier unchanged.
     */
    public WildcardColumn(String text) {
        super(text);
    }
}
