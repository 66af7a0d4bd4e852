/*
 * Pairs a numeric error code with a SQL state and a message. The shared constants carry empty
 * messages, and withMessage gives a copy with text filled in.
 */
package ZenraTor;

public class ErrorCode {

	/**
	 * Several constants share a SQL state, such as SYNTAX_ERROR and INVALID_PARAMETER with 42000,
	 * so only getErrorCode tells them apart.
	 */
	public static ErrorCode GENERAL_ERROR = new ErrorCode(1003, "HY000", "");
	public static ErrorCode MEMORY_ALLOCATION_ERROR = new ErrorCode(1037, "HY001", "");

	public static ErrorCode COMMUNICATION_LINK_FAILURE = new ErrorCode(1043, "08S01", "");

	public static ErrorCode SYNTAX_ERROR = new ErrorCode(1064, "42000", "");
	
	public static ErrorCode COMMAND_NOT_ALLOWED = new ErrorCode(1148, "42000", "");	
	public static ErrorCode UNKNOWN_COMMAND = new ErrorCode(1047, "08S01", "");
	
	public static ErrorCode FEATURE_NOT_SUPPORTED = new ErrorCode(1314, "0A000", "");

   public static ErrorCode ACCESS_DENIED = new ErrorCode(1045, "28000", "");

   public static ErrorCode INVALID_PARAMETER = new ErrorCode(2001, "42000", "");
   public static ErrorCode INVALID_STATE = new ErrorCode(1149, "42000", "");

	private int errorCode;
	private String sqlState;
	private String message;
	
	public ErrorCode(int errorCode, String sqlState, String message) {
		this.errorCode = errorCode;
		this.sqlState = sqlState;
		this.message = message;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getSqlState() {
		return sqlState;
	}
	
	public String getMessage() {
		return message;
	}
	
	/**
	 * Returns a new instance, so a shared constant keeps its empty message.
	 */
	public ErrorCode withMessage(String message) {
		return new ErrorCode(errorCode, sqlState, message);		
	}
}
