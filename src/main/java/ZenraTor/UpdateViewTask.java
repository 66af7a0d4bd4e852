/*
 * Runs a statement that creates, alters or drops a local view. Validation rejects it when
 * capability checks are on and the provider lacks capability 4096, naming the attempted operation
 * in the error. Execution wraps the statement in a request, prepares it, keeps the prepared form
 * on the task and runs it on the task's connection.
 */
package ZenraTor;

class UpdateViewTask extends Task {

	@Override
	protected void validate() throws Exception {
		super.validate();
		if (this.checkCapabilities) {
			if (!this.capabilities.supports(4096)) {
				// Stays Unknown when none of the three view statements matches, such as a drop of
				// another object type.
				String operation = "Unknown";
				if (this.statement.getCreateView() != null) {
					operation = "CREATE LOCAL VIEW";
				} else if (this.statement.getAlterView() != null) {
					operation = "ALTER LOCAL VIEW";
				} else if (this.statement.getDrop() != null && StringUtils.matchesPattern(this.statement.getDrop().getType(), "LOCAL VIEW")) {
					operation = "DROP LOCAL VIEW";
				}
				throw ErrorFactory.create(
					"UpdateViewStatement", 
					"The provider does not allow the \"{0}\" operation.", 
					new Object[]{operation}
				);
			}
		}
	}

	@Override
	protected ResultSetReader execute() throws Exception {
		Statement req = new DefaultStatement(this.connection, new QueryState(this.statement, 0));

		RequestExecutor executor = this.getExecutor();
		this.prepared = executor.prepare(req);

		return executor.execute(
			this.prepared,
			this.connection,
			this.handler
		);
	}

}
