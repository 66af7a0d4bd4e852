/*
 * A ClientTask that, after a successful complete, sends a telemetry report with codes 3 and 1
 * through its handler. The report is skipped when no handler is present or the DisableTelemetry
 * option was set. close drops the config and handler references.
 */
package ZenraTor;

class TelemetryTask extends ClientTask {
	protected QueryContext cConfig;
	protected OemKeyHandler iTelemetry;
	protected boolean fTelemetryDisabled;

	protected TelemetryTask(QueryContext cConfig,
		ResultSetReader cContext, OemKeyHandler iTelemetry) {
		super(cContext);
		this.cConfig = cConfig;
		this.iTelemetry = iTelemetry;
		// The option is read once at construction, so later changes to it do not affect this task.
		fTelemetryDisabled = cConfig.getBooleanOption("DisableTelemetry",
			false);
	}

	//  Completes the task and reports it unless telemetry is disabled.
	@Override
	public boolean complete() throws Exception {
		boolean fResult = super.complete();
		// The report is sent only when the superclass completion returns true.
		if (fResult) {
			if ((iTelemetry != null) && (!fTelemetryDisabled)) {
				iTelemetry.report(cConfig, 3,
					1);
			}
		}
		return fResult;
	}

	//  Closes the task.
	@Override
	public void close() throws Exception {
		super.close();
		cConfig = null;
		// After close the handler is null, so a later complete sends no report.
		iTelemetry = null;
	}
}
