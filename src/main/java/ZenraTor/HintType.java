package ZenraTor;

/**
 * A hint to the normalization of a statement.
 */
public enum HintType {
    /**
     * The constant's name is the text HintBuilder passes to NormalizationOptions.parse, so
     * renaming it changes what is parsed.
     */
    PredictTrue
}
