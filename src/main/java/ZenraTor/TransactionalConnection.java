package ZenraTor;

/**
 * The connection source of a JDBC dialect: the URL it opens and the dialect's quoting.
 */
public class TransactionalConnection extends ConnectionSource {
    private final String url;
    private final QuoteInfo quoting;

    public TransactionalConnection(String url, QuoteInfo quoting) {
        this.url = url;
        this.quoting = quoting;
    }

    /**
     * Each copy gets the same URL and the same quoting object, which is shared, not copied.
     */
    @Override
    protected ConnectionSource newInstance() {
        return new TransactionalConnection(this.url, this.quoting);
    }

    /**
     * Taken from the quoting, so it always agrees with getQuoteInfo.
     */
    @Override
    public String getIdentifierFormat() {
        return this.quoting.getFormat();
    }

    @Override
    public QuoteInfo getQuoteInfo() {
        return this.quoting;
    }
}
