package ZenraTor;

/**
 * The normalizations the NormalizationOptions setting asks for; a blank setting asks for none.
 */
public class NormalizationOptions {

    private NormalizationOptions() {
    }

    public static NormalizationOptions parse(String text) {
        // Blank text gives null; any other text gives an options object, its content unread.
        return StringUtils.isBlank(text) ? null : new NormalizationOptions();
    }
}
