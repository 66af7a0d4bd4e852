package ZenraTor;

/**
 * The DDL a target database is written in. The base writes column definitions in the plainest
 * form and has no statement for the rest (null); dialects override what they write.
 */
public abstract class DialectBase {

    public String buildAlterStatement(QueryMetadata alter) throws Exception {
        return null;
    }

    public String buildColumnDefinition(ColumnDefinition spec) throws Exception {
        // substring(1) drops the first character of the spec, so an empty spec would throw.
        return ColumnDefinitions.buildColumnSpec(spec, getQuoteInfo()).substring(1);
    }

    public String buildPrimaryKeyClause(ExpressionList<ColumnDefinition> columns) throws Exception {
        return null;
    }

    public String buildColumnAlteration(AlterOperation op) throws Exception {
        return null;
    }

    /**
     * The base returns the name unchanged and ignores both quote strings.
     */
    public String escapeName(String name, String openQuote, String closeQuote) {
        return name;
    }

    public QuoteInfo getQuoteInfo() {
        // A new QuoteInfo is built on every call. Dialects that quote names override this.
        return new QuoteInfo("%s", "?");
    }

    /**
     * The dialect's own name for a name token; null when it has none.
     */
    public String mapName(Token token) throws Exception {
        return null;
    }
}
