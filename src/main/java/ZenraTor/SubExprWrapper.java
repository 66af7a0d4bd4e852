/*
 * A rewrite step that runs a sub-expression wrap visitor on nodes that isApplicable accepts,
 * adding any exception to the shared error list instead of stopping.
 */
package ZenraTor;

import java.util.List;

final class SubExprWrapper extends RewriteStep {
	public SubExprWrapper(RewriteOptions options, List<Exception> errors) {
		super(RewriteKind.WrapSubExpr, options, errors);
	}

	@Override
	protected boolean shouldProcess(QueryMetadata node) {
		return isApplicable(node);
	}

	@Override
	protected void processNode(QueryMetadata node) {
		try {
			new SubExprWrapVisitor().visit(new CommandInfo(node));
		} catch (Exception e) {
			errors.add(e);
		}
	}
}
