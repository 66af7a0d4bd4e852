package ZenraTor;

import java.util.EnumSet;

/**
 * Collects normalization hints into the NormalizationOptions that ask for them.
 */
public class HintBuilder {
    /**
     * EnumSet iterates in declaration order, so the built text is the same whatever order the
     * hints were set in.
     */
    private final EnumSet<HintType> hints = EnumSet.noneOf(HintType.class);

    public void set(HintType hint, boolean on) {
        if (on) {
            this.hints.add(hint);
        } else {
            this.hints.remove(hint);
        }
    }

    public NormalizationOptions build() {
        StringBuilder text = new StringBuilder();
        for (HintType hint : this.hints) {
            // The separator goes before every name but the first, for example "A,B" for two hints.
            text.append(text.length() > 0 ? "," : "").append(hint);
        }
        return NormalizationOptions.parse(text.toString());
    }
}
