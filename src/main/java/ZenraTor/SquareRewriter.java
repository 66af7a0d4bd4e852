package ZenraTor;

class SquareRewriter extends StringPredicate
{
	public SquareRewriter()
	{
		setPattern("SQUARE");
	}
	
	// SQUARE(x) is rewritten as x * x
	@Override
	public Condition rewrite(ColumnItem item) throws Exception {
		// Only a single-argument call is rewritten; other arities fall through to the inherited
		// rewrite.
		if (matches(item) && ((FunctionCall)item).getArguments().size() == 1) {
			SqlExpression exp = ((FunctionCall)item).getArguments().get(0);
			// The same expression object is used for both operands, so it appears twice in the
			// product.
			return new ExpressionWrapper(new BinaryExpression(Operator.MULTIPLY, exp, exp));
		}
		return (Condition) super.rewrite(item);
	}
}
