package ZenraTor;

/**
 * A warning of a statement, to be chained as an SQLWarning.
 */
public class WarningData {
    private final String reason;
    private final String sqlState;
    private final int vendorCode;
    private final Throwable cause;

    /**
     * Stores each argument as given with no checks, so any of them, the cause included, may be
     * null.
     */
    public WarningData(String reason, String sqlState, int vendorCode, Throwable cause) {
        this.reason = reason;
        this.sqlState = sqlState;
        this.vendorCode = vendorCode;
        this.cause = cause;
    }

    public String getReason() { return this.reason; }
    public String getSqlState() { return this.sqlState; }
    public int getVendorCode() { return this.vendorCode; }
    public Throwable getCause() { return this.cause; }
}
