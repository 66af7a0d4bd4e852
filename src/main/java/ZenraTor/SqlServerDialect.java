/*
 * Adapts generic SQL generation to SQL Server: bracket-quoted identifiers, booleans mapped to
 * integers, timestamps held to a fixed range, paging emulated with ROW_NUMBER() when both limit
 * and offset are set, and MERGE built from key column positions. toSql normalizes SELECT
 * statements and runs the inner QueryRewriter, which swaps charindex arguments, turns search
 * comparisons into CONTAINS predicates and rewrites boolean literals through this dialect's
 * mapSqlType and convertValue, before generateSql formats the statement. One static type mapper
 * serves every instance.
 */
package ZenraTor;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.List;

class SqlServerDialect extends ConnectionSource {

    private static final DialectBase typeMapper = new SqlServerTypeMapper();

    public static java.sql.Timestamp maxTimestamp;
    public static java.sql.Timestamp minTimestamp;
    static {
        try {
            SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            maxTimestamp = new Timestamp(dateFmt.parse("9999/12/31 23:59:59").getTime());
            minTimestamp = new Timestamp(dateFmt.parse("1753/1/1 00:00:00").getTime());
        } catch (Exception ex) {
        }
    }

    public SqlServerDialect() {
    }

    @Override
    public DialectBase getTypeMapper() {
        return typeMapper;
    }

    @Override
    public String getDriverClassName() {
        return "com.microsoft.sqlserver.jdbc.SQLServerDriver";
    }

    @Override
    public boolean supportsLimitOffset() { return false; }

    @Override
    public boolean supportsMerge() { return true; }

    @Override
    public boolean supportsBooleanType() {
        return false;
    }

    @Override
    public String getIdentifierFormat() {
        // quoteIdentifier fills this pattern, so a name becomes [name].
        return "[%s]";
    }

    /**
     * New instances share the static type mapper.
     */
    @Override
    protected ConnectionSource newInstance() {
        return new SqlServerDialect();
    }

    @Override
    public int mapSqlType(int sqlTypeCode) {
        // Only BOOLEAN changes, to INTEGER; QueryRewriter.rewriteValue relies on this to spot
        // boolean literals.
        switch (sqlTypeCode) {
            case Types.BOOLEAN:
                return Types.INTEGER;
            default:
                return sqlTypeCode;
        }
    }

    @Override
    public Object convertValue(Object value, int sqlTypeCode) throws SQLException {
        Object dialectValue = value;
        switch (sqlTypeCode) {
            case Types.BOOLEAN:
                if (value instanceof Boolean) {
                    dialectValue = Boolean.TRUE.equals(value) ? 1 : 0;
                }
                break;
            case Types.DATE:
            case Types.TIMESTAMP:
                if (value instanceof java.sql.Timestamp) {
                    java.sql.Timestamp tsValue = (java.sql.Timestamp) value;
                    // after and before are strict, so the bound instants themselves are accepted;
                    // a value outside becomes null or raises ValueRangeException depending on
                    // useNullForOutOfRange.
                    if (tsValue.after(maxTimestamp) || tsValue.before(minTimestamp)) {
                        if (useNullForOutOfRange()) {
                            dialectValue = null;
                        } else {
                            throw new ValueRangeException(ErrorFactory.localize(
                                    "Value [{0}] does not fall within the expected range,",
                                    new Object[] {value.toString()}));
                        }
                    }
                }
                break;
        }
        return dialectValue;
    }

    @Override
    public String toSql(CommandInfo queryStmt) throws Exception {
        // Only SELECT statements are normalized with the PredictTrue hint and
        // run through QueryRewriter before formatting.
        if (queryStmt.getStatement() != null && queryStmt.getStatement() instanceof SelectQuery) {
            HintBuilder hb = new HintBuilder();
            hb.set(HintType.PredictTrue, true);
            // Normalization runs before the rewrite, so QueryRewriter sees the normalized
            // statement.
            queryStmt.normalize(hb.build(), null);
            QueryRewriter qrw = new QueryRewriter(this);
            qrw.rewrite(queryStmt);
        }
        return generateSql(queryStmt, getQuoteInfo(), getTypeMapper());
    }

    /**
     * Builds the ROW_NUMBER() form only when limit and offset are both above zero; a limit alone
     * or an offset alone falls through to formatting the statement as is.
     */
    static String generateSql(CommandInfo stmt, QuoteInfo quoteInfo, DialectBase mapper) throws Exception {
        QueryDefinition qd = stmt.getSelect();
        SqlFormatter fmt = SqlFormatter.forDialect(mapper);
        fmt.setQuoteInfo(quoteInfo);
        String sq = null;
        if (qd != null) {
            // paging is emulated with ROW_NUMBER() over the ORDER BY items
            if (qd.getLimit() > 0 && qd.getOffset() > 0) {
                if (qd.getOrderItems().size() <= 0) {
                    // ROW_NUMBER() needs an ordering, so paging without ORDER BY items is rejected
                    // with error 403.
                    throw ErrorFactory.create(403);
                }
                int offset = qd.getOffset();
                int fetchCount = qd.getLimit();
                // Adds two values to the query definition, first limit plus offset and then the
                // limit: 30 and 10 for offset 20, limit 10.
                qd.addLimitValue(new Literal(DataType.NUMBER, qd.getLimit() + offset + ""));
                qd.addLimitValue(new Literal(DataType.NUMBER, fetchCount + ""));
                String whereClause = "";
                if (!StringUtils.isEmpty(fmt.format(qd.getWhere()))) {
                    whereClause = " WHERE " + fmt.format(qd.getWhere());
                }
                // With offset 20 and limit 10 the outer filter is RowNum >= 21 AND RowNum < 31,
                // keeping rows 21 to 30 in RowNum order; the table name comes from getFullName as
                // given.
                sq = "SELECT * FROM (SELECT ROW_NUMBER() OVER (" + buildOrderByClause(qd, quoteInfo) +
                        ") AS RowNum, " + fmt.formatSelectList(qd.getColumns()) + " FROM " + qd.getTable().getFullName() + whereClause + ")" +
                        " AS RowConstrainedResult WHERE RowNum >= " + (offset + 1) +
                        " AND RowNum < " + (offset + fetchCount + 1) +
                        " ORDER BY RowNum";
            }
        }
        if (sq == null) {
            sq = fmt.format(stmt.getStatement());
        }
        return sq;
    }

    /**
     * Items are joined by commas, with ASC for Asc and DESC for any other sort order and names
     * quoted by quoteInfo; a ascending then b descending gives ORDER BY a ASC ,b DESC with that
     * quoting applied.
     */
    private static String buildOrderByClause(QueryDefinition qd, QuoteInfo quoteInfo) {
        String orderBy = "ORDER BY ";
        for (int i=0; i<qd.getOrderItems().size(); i++) {
            String sep = ",";
            OrderByItem oi = qd.getOrderItems().get(i);
            String orderName = quoteInfo.quote(oi.getColumn());
            boolean ascending = (oi.getSortOrder() == SortOrder.Asc);
            if (i == 0) {
                sep = "";
            }
            String ascSuffix = ascending ? " ASC " : " DESC ";
            orderBy += sep + orderName + ascSuffix;
        }
        return orderBy;
    }

    @Override
    public String buildMerge(String targetTable, String sourceTable, List<String> names, int[] keyIndexes) throws Exception {
        StringBuilder onClause = new StringBuilder();
        StringBuilder setClause = new StringBuilder();
        StringBuilder insNameClause = new StringBuilder();
        StringBuilder insValueClause = new StringBuilder();
        for (int i=0; i<names.size(); i++) {
            String name = names.get(i);

            if (insNameClause.length() > 0) {
                insNameClause.append(",");
            }
            insNameClause.append(quoteIdentifier(name));

            boolean isKey = false;
            for (int keyIdx=0; keyIdx<keyIndexes.length; keyIdx++) {
                if (keyIndexes[keyIdx] == i) {
                    isKey = true;
                    if (onClause.length() > 0) {
                        onClause.append(" AND ");
                    }
                    onClause.append("A.").append(quoteIdentifier(name)).append("=B.").append(quoteIdentifier(name));
                }
            }
            if (isKey == false) {
                if (setClause.length() > 0) {
                    setClause.append(",");
                }
                setClause.append("A.").append(quoteIdentifier(name)).append("=B.").append(quoteIdentifier(name));
            }

            if (insValueClause.length() > 0) {
                insValueClause.append(",");
            }
            insValueClause.append("B.").append(quoteIdentifier(name));
        }

        return "MERGE " + targetTable + " AS A USING " + sourceTable + " AS B " +
                "ON (" + onClause.toString() + ")" +
                (setClause.length() > 0 ? " WHEN MATCHED THEN UPDATE SET " + setClause.toString() : "") +
                " WHEN NOT MATCHED THEN INSERT (" + insNameClause.toString() + ") VALUES (" + insValueClause.toString() + ");";
    }

    @Override
    public String getServerVersion() throws Exception {
        // Returns a fixed version string; no server is contacted.
        return "10.0.0";
    }

    @Override
    public String quoteIdentifier(String name) {
        // Each ] is doubled so it cannot close the brackets early: a]b becomes [a]]b]; an empty
        // name gives [] and null gives [null].
        if (!StringUtils.isEmpty(name)) {
            if (name.indexOf(']') != -1) {
                name = name.replace("]", "]]");
            }
        }
        return String.format(getIdentifierFormat(), name);
    }

    /**
     * Tree rewriter used by toSql; the dialect passed in supplies mapSqlType and convertValue for
     * boolean literals.
     */
    class QueryRewriter extends SqlRewriter {

        private ConnectionSource dialect;

        public QueryRewriter(ConnectionSource derivedDialect) {
            dialect = derivedDialect;
        }

        @Override
        protected ColumnItem rewriteColumn(ColumnItem ci) throws Exception {
            if (ci instanceof FunctionCall) {
                FunctionCall fe = (FunctionCall)ci;
                // charindex takes its first two arguments in the opposite order
                if (StringUtils.equalsIgnoreCase(fe.getName(), "charindex")) {
                    ExpressionList<SqlExpression> cs = fe.getArguments();
                    SqlExpression cs0 = cs.get(0);
                    cs.set(0, cs.get(1));
                    cs.set(1, cs0);
                    return new FunctionCall(fe.getName(), fe.getQualifier(), cs);
                }
            }
            return ci;
        }

        @Override
        protected Predicate rewritePredicate(Predicate pi) throws Exception {
            Predicate pred = null;
            if (pi instanceof ComparisonPredicate) {
                pred = rewritePredicateComparison((ComparisonPredicate)pi);
            }
            if (pred != null && pred != pi) {
                return pred;
            }
            return super.rewritePredicate(pi);
        }

        @Override
        protected SqlExpression rewriteValue(SqlExpression value) throws Exception {
            if (value instanceof Literal) {
                Literal literal = ((Literal) value);
                if (literal.hasValue() && !literal.isNull()) {
                    LiteralValue expVal = literal.getValue();
                    int expType = dialect.mapSqlType(expVal.getTypeCode());
                    if (expType == Types.INTEGER && expVal.getTypeCode() == Types.BOOLEAN) {
                        Boolean bval = expVal.asBoolean(false);
                        Object dialectValue = dialect.convertValue(bval, expVal.getTypeCode());
                        return new Literal(new LiteralValue(expType, dialectValue, null));
                    }
                }
            }
            return super.rewriteValue(value);
        }


        /**
         * Returns null for any function other than search, which the caller reads as no match; a
         * match keeps the qualifier and alias under the name CONTAINS.
         */
        private FunctionCall rewriteSearchToContains(FunctionCall f) {
            if (StringUtils.equalsIgnoreCase(f.getName(), "search")) {
                ExpressionList<SqlExpression> functionArgs = f.getArguments();
                if (f.hasQualifier()) {
                    return new FunctionCall("CONTAINS", f.getQualifier(), packSearchArguments(functionArgs), f.getAlias());
                } else {
                    return new FunctionCall("CONTAINS", packSearchArguments(functionArgs), f.getAlias());
                }
            }
            return null;
        }

        // all arguments but the last are the searched columns
        private ExpressionList<SqlExpression> packSearchArguments(ExpressionList<SqlExpression> args) {
            // search(c1, c2, 'x') packs to (ValueList(c1, c2), 'x'); two or fewer arguments are
            // returned unchanged.
            if (args != null && args.size() > 2) {
                int colCount = args.size();
                SqlExpression[] searchColumns = new SqlExpression[colCount-1];
                for (int i=0; i<colCount-1; i++) {
                    searchColumns[i] = args.get(i);
                }
                ExpressionList<SqlExpression> packed = new ExpressionList<>();
                packed.add(new ValueList(searchColumns));
                packed.add(args.get(colCount-1));
                return packed;
            }
            return args;
        }

        /**
         * Replaces a search call on either side by CONTAINS; when the other side is a boolean
         * literal the operator becomes PREDICT_TRUE, and a false literal wraps the result in
         * NotCondition. For search(a, b, 'x') = FALSE this yields NOT(CONTAINS((a, b), 'x')
         * PREDICT_TRUE FALSE). With no search call on either side, cp itself is returned.
         */
        private Predicate rewritePredicateComparison(ComparisonPredicate cp) throws Exception {
            ComparisonPredicate pred = null;
            boolean leftOk = false, rightOk = false, reverseLogic = false;
            SqlExpression leftExp = cp.getLeft();
            SqlExpression rightExp = cp.getRight();
            ComparisonOperator rewriteOp = cp.getOperator();

            if (leftExp instanceof FunctionCall) {
                FunctionCall leftFunc = (FunctionCall)leftExp;
                leftExp = rewriteSearchToContains(leftFunc);
                leftOk = (leftExp != null);
                if (leftOk) {
                    if (rightExp instanceof Literal) {
                        LiteralValue rightVal = rightExp.getValue();
                        if (rightVal.getType() == DataType.BOOLEAN) {
                            rewriteOp = ComparisonOperator.PREDICT_TRUE;
                            reverseLogic = !rightVal.asBoolean(false);
                        }
                    }
                }
            }
            if (rightExp instanceof FunctionCall) {
                FunctionCall rightFunc = (FunctionCall)rightExp;
                rightExp = rewriteSearchToContains(rightFunc);
                rightOk = (rightExp != null);
                if (rightOk) {
                    if (leftExp instanceof Literal) {
                        LiteralValue leftVal = leftExp.getValue();
                        if (leftVal.getType() == DataType.BOOLEAN) {
                            rewriteOp = ComparisonOperator.PREDICT_TRUE;
                            reverseLogic = !leftVal.asBoolean(false);
                        }
                    }
                }
            }
            // Each side that matched a search call uses its rewritten expression; the other side
            // keeps the original from cp.
            pred = leftOk && rightOk ? new ComparisonPredicate(leftExp, cp.getMode(), rewriteOp, rightExp, cp.getOptions()) :
                    leftOk ? new ComparisonPredicate(leftExp, cp.getMode(), rewriteOp, cp.getRight(), cp.getOptions()) :
                            rightOk ? new ComparisonPredicate(cp.getLeft(), cp.getMode(), rewriteOp, rightExp, cp.getOptions()) : null;
            if (reverseLogic && pred != null) {
                return new NotCondition(pred);
            } else {
                if (reverseLogic) {
                    return new NotCondition(cp);
                } else if (pred != null) {
                    return pred;
                } else {
                    return cp;
                }
            }
        }
    }
}
