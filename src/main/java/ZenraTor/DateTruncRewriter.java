/*
 * Rewrites a matched DATE_TRUNC2 call of two or three arguments, whose first argument must be an
 * identifier naming a unit, into a DATE_TRUNC or TRUNC call; other calls and units go to the
 * parent rewrite.
 */
package ZenraTor;

class DateTruncRewriter extends StringPredicate {
  private static String[] units = {
    "millennium",
    "century",
    "decade",
    "year",
    "month",
    "week",
    "day",
    "hour",
    "minute",
    "second",
    "milliseconds",
    "microseconds"
  };

  public DateTruncRewriter() {
    setPattern("DATE_TRUNC2");
  }

  @Override
  public Condition rewrite(ColumnItem col) throws Exception {
    if (matches(col)) {
      FunctionCall func = (FunctionCall) col;
      ExpressionList args = func.getArguments();
      if (args.size() == 3 || args.size() == 2) {
        // The cast throws ClassCastException if the first argument is not an identifier.
        Identifier part = (Identifier) args.get(0);
        String value = part.getText();
        if (StringUtils.contains(units, value, true)) {
          // A listed unit becomes a string literal in place with the other arguments kept, so
          // DATE_TRUNC2(month, d) turns into DATE_TRUNC('month', d).
          args.set(0, new Literal(new LiteralValue(DataType.STRING, value)));
          return new FunctionCall("DATE_TRUNC", args);
        }
        else if (StringUtils.equalsIgnoreCase(value, "weekday")
                 || StringUtils.equalsIgnoreCase(value, "dayofyear")) {
          // Both weekday and dayofyear truncate to 'day'; a third argument is copied only when
          // present.
          ExpressionList newArgs = new ExpressionList<>();
          newArgs.add(new Literal(new LiteralValue(DataType.STRING, "day")));
          newArgs.add(args.get(1));
          if (args.size() == 3) {
            newArgs.add(args.get(2));
          }
          return new FunctionCall("DATE_TRUNC", newArgs);
        }
        else if (StringUtils.equalsIgnoreCase(value, "quarter")) {
          // Any third argument is dropped and the order swaps: DATE_TRUNC2(quarter, d) becomes
          // TRUNC(d, 'Q').
          ExpressionList newArgs = new ExpressionList<>();
          newArgs.add(args.get(1));
          newArgs.add(new Literal(new LiteralValue(DataType.STRING, "Q")));
          return new FunctionCall("TRUNC", newArgs);
        }
      }
    }
    return (Condition) super.rewrite(col);
  }
}
