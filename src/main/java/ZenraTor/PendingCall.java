package ZenraTor;

/**
 * Stores a pending call for an engine until a worker thread
 * executes it.
 */
class PendingCall {
	private CallEngine eEngine = null;
	private Object oSource = null;
	private int nOp = 0, nHandle = 0;
	private String strIdentity = "", strSQL = "";
	private boolean fBatch = false;
	private long lTimeout = 0;
	private long lLength = 0;
	private byte[] rgbObject = SharedConstants.EMPTY_BYTES;
	private String strFileName = "";

	/**
	 * Initializes the instance.
	 *
	 * @param eEngine The engine to invoke the call upon.
	 * @param oSource The object that is notified
	 *  when the call is complete.
	 */
	PendingCall(CallEngine eEngine, Object oSource) {
		this.eEngine = eEngine;
		this.oSource = oSource;
	}

	/**
	 * Does the queued call, if any, resets the pending operation
	 * and notifies the source when the operation is complete.
	 */
	void execute() {
		// Copy to a local so the switch still sees the op after the field is cleared.
		int nOp = this.nOp;
		this.nOp = 0; // Reset op immediately because engine may perform exec synchronously.
		// An op of 0 matches no case, yet the source is still notified.
		switch (nOp) {
			case 1: // cancel
				eEngine.cancel(nHandle);
				break;
			case 2: // open
				eEngine.open(strIdentity, strSQL, fBatch, lTimeout, strFileName);
				break;
			case 3: // write
				eEngine.write(nHandle, lLength, rgbObject);
				break;
			case 4: // get
				eEngine.get(nHandle);
				break;
		}
		// If an engine call throws, this is skipped and the source is not notified.
		Monitors.signal(oSource);
	}

	/**
	 * Returns a value indicating whether no call is pending.
	 */
	boolean isIdle() {
		return (nOp == 0);
	}

	/**
	 * Updates the internal state of this instance and marks it ready
	 * for a cancel call.
	 *
	 * @param nHandle The handle of the session for which execution must be canceled.
	 */
	void queueHandleOp(int nHandle) {
		this.nHandle = nHandle;
		// Each queue method stores its arguments before the op code and replaces any call not yet
		// executed.
		nOp = 1;
	}

	/**
	 * Updates the internal state of this instance and marks it ready
	 * for an open call.
	 */
	void queueOpenCall(String strIdentity, String strSQL,
		boolean fBatch, long lTimeout, String strFileName) {
		// Fields used only by other op kinds keep their previous values.
		this.strIdentity = strIdentity;
		this.strSQL = strSQL;
		this.fBatch = fBatch;
		this.lTimeout = lTimeout;
		this.strFileName = strFileName;
		this.nOp = 2;
	}

	/**
	 * Updates the internal state of this instance and marks it ready
	 * for a write call.
	 */
	void queueWriteCall(int nHandle, long lLength, byte[] rgbObject) {
		this.nHandle = nHandle;
		this.lLength = lLength;
		// The caller's array reference is kept, not copied, so changes made before execute reach
		// the engine.
		this.rgbObject = rgbObject;
		this.nOp = 3;
	}

	/**
	 * Updates the internal state of this instance and marks it ready
	 * for a get call.
	 */
	void queueGetCall(int nHandle) {
		this.nHandle = nHandle;
		this.nOp = 4;
	}
}
