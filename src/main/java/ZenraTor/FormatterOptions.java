package ZenraTor;

/**
 * What a SqlFormatter is made for: the dialect and its quoting of names.
 */
public class FormatterOptions {
    private DialectBase dialect;
    private QuoteInfo quoteInfo;

    public DialectBase getDialect() {
        return this.dialect;
    }

    public void setDialect(DialectBase dialect) {
        this.dialect = dialect;
    }

    public void setQuoteInfo(QuoteInfo quoteInfo) {
        this.quoteInfo = quoteInfo;
    }

    /**
     * A shallow copy: the dialect and quoteInfo objects are shared with the original, not cloned.
     */
    public FormatterOptions copy() {
        FormatterOptions copy = new FormatterOptions();
        copy.dialect = this.dialect;
        copy.quoteInfo = this.quoteInfo;
        return copy;
    }
}
