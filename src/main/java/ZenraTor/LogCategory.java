/*
 * Tags log output with a category and an optional subcategory, and formats a line prefix from
 * them. The static constants are shared templates. withSession, withDetail and withMessage set a
 * field on a sealed copy, and appendTo writes the session and query ids, the category part and the
 * message into a builder.
 */
package ZenraTor;

public class LogCategory implements LogMessage {
	public static final LogCategory NONE = new LogCategory(null);

	/**
	 * INSTANCE is the same object as NONE, whose null category makes appendTo print only the id
	 * bracket and the message.
	 */
	public static final LogCategory INSTANCE = NONE;

	public static final LogCategory MDUL = new LogCategory("MDUL", "SbMDUL");

	public static final LogCategory GENERAL = new LogCategory("GENL");
	public static final LogCategory DIALECT = new LogCategory("DIAL");

	public static final LogCategory INFO = new LogCategory("INFO");
	public static final LogCategory INFO_CONNECT = new LogCategory("INFO", "Connec");
	public static final LogCategory INFO_MESSAGE = new LogCategory("INFO", "Messag");

	public static final LogCategory EXEC = new LogCategory("EXEC");
	public static final LogCategory EXEC_MESSAGE = new LogCategory("EXEC", "Messag");
	public static final LogCategory EXEC_NORMALIZE = new LogCategory("EXEC", "Normlz");
	public static final LogCategory EXEC_ORIGIN = new LogCategory("EXEC", "Origin");
	/**
	 * Short subcategories like this one are padded with spaces to six characters, so they line up
	 * when printed without a detail, e.g. [EXEC|Page  ].
	 */
	public static final LogCategory EXEC_PAGE = new LogCategory("EXEC", "Page  ");
	public static final LogCategory EXEC_PARSED = new LogCategory("EXEC", "Parsed");

	public static final LogCategory HTTP = new LogCategory("HTTP");
	public static final LogCategory HTTP_KERB = new LogCategory("HTTP", "KERB  ");
	public static final LogCategory HTTP_MESSAGE = new LogCategory("HTTP", "Messag");
	public static final LogCategory HTTP_RESPONSE = new LogCategory("HTTP", "Res   ");
	public static final LogCategory HTTP_REQUEST = new LogCategory("HTTP", "Req   ");

	public static final LogCategory SSL = new LogCategory("SSL ");
	public static final LogCategory SSL_CERTIFICATE = new LogCategory("SSL ", "Certif");

	public static final LogCategory AUTH = new LogCategory("AUTH");
	public static final LogCategory AUTH_MESSAGE = new LogCategory("AUTH", "Messag");

	public static final LogCategory OAUTH = new LogCategory("OAUTH");
	public static final LogCategory OAUTH_MESSAGE = new LogCategory("OAUTH", "Messag");

	public static final LogCategory SQL = new LogCategory("SQL ");
	public static final LogCategory SQL_BULK = new LogCategory("SQL ", "Bulk  ");
	public static final LogCategory SQL_CACHE = new LogCategory("SQL ", "Cache ");
	public static final LogCategory SQL_MESSAGE = new LogCategory("SQL ", "Messag");
	public static final LogCategory SQL_RESULT_SET = new LogCategory("SQL ", "ResSet");
	public static final LogCategory SQL_TRANSACTION = new LogCategory("SQL ", "Transc");

	public static final LogCategory META = new LogCategory("META");
	public static final LogCategory META_CACHE = new LogCategory("META", "Cache ");
	public static final LogCategory META_SCHEMA = new LogCategory("META", "Schema");
	public static final LogCategory META_MEM_STORE = new LogCategory("META", "MemSto");

	public static final LogCategory FUNC = new LogCategory("FUNC");
	public static final LogCategory FUNC_ERRMSG = new LogCategory("FUNC", "Errmsg");

	public static final LogCategory TCP = new LogCategory("TCP ");
	public static final LogCategory TCP_SEND = new LogCategory("TCP ", "Send  ");
	public static final LogCategory TCP_RECEIVE = new LogCategory("TCP ", "Receiv");

	public static final LogCategory FTP = new LogCategory("FTP ");
	public static final LogCategory FTP_INFO = new LogCategory("FTP ", "Info");
	public static final LogCategory FTP_CLIENT = new LogCategory("FTP ", "Client");
	public static final LogCategory FTP_SERVER = new LogCategory("FTP ", "Server");

	protected final String category;
	protected final String subCategory;
	/**
	 * No method here takes a query id, and a blank one is printed as Q-Id.
	 */
	protected String queryId;
	protected String sessionId;
	protected String detail;
	protected String message;

	/**
	 * False for instances from the constructors, including the constants and those from get; true
	 * only on copies made by copyIfSealed.
	 */
	private boolean sealed;

	private LogCategory(String category) {
		this(category, null);
	}

	private LogCategory(String category, String subCategory) {
		this.category = category;
		this.subCategory = subCategory;
		this.sealed = false;
	}

	/**
	 * A tag of the named category.
	 */
	public LogCategory get(String category) {
		// Returns a new unsealed tag without a subcategory; the receiver's own fields are not
		// used.
		return new LogCategory(category);
	}

	public LogCategory withSession(String sessionId) {
		// On a constant or other unsealed tag this leaves the receiver untouched and changes a
		// sealed copy. On a sealed tag the change is made in place and the same object is
		// returned, so chained calls share one copy.
		LogCategory copy = copyIfSealed();
		copy.sessionId = sessionId;
		return copy;
	}

	public LogCategory withDetail(String detail) {
		LogCategory copy = copyIfSealed();
		copy.detail = detail;
		return copy;
	}

	public LogCategory withMessage(String message) {
		LogCategory copy = copyIfSealed();
		copy.message = message;
		return copy;
	}

	@Override
	public String getCategory() {
		return category;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public void appendTo(StringBuilder builder) {
		// format eg. [SessionId|QueryId] [CATEGORY|Details] Message
		if (builder != null) {
			// session ID & query ID
			if (queryId == null || queryId.length() == 0) {
				// The defaults are written into the instance's fields, so they remain after this
				// call.
				queryId = "Q-Id";
			}

			if (sessionId == null || sessionId.length() == 0) {
				sessionId = " ";
			}

			builder.append("[").append(this.sessionId).append("|").append(this.queryId).append("]\t");

			// category & details
			if (category != null && subCategory != null) {
				builder.append("[").append(this.category).append("|");

				if (this.detail != null) {
					builder.append(subCategory.trim()).append(": ").append(detail);
				} else {
					builder.append(subCategory);
				}

				builder.append("] ");
			} else if (category != null) {
				builder.append("[").append(this.category);

				if (detail != null) {
					builder.append(": ").append(detail);
				}

				builder.append("] ");
			}

			// message
			if (this.message != null) {
				builder.append(this.message).append(" ");
			}
		}
	}

	private LogCategory copyIfSealed() {
		if (sealed) {
			return this;
		}

		// The copy takes every field except sealed, which it gets as true.
		LogCategory copy = new LogCategory(category, subCategory);
		copy.queryId = queryId;
		copy.sessionId = sessionId;
		copy.detail = detail;
		copy.message = message;
		copy.sealed = true;
		return copy;
	}
}
