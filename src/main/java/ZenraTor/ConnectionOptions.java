/*
 * Holds the settings for one connection and fills them from a SessionContext in load, which
 * replaces each field's initial value with the property read or its default. Each load call also
 * takes a fresh numeric session id from a class-wide counter.
 */
package ZenraTor;

class ConnectionOptions {
	/**
	 * Shared by all instances and only incremented under the class lock in load, so concurrent
	 * loads get distinct ids such as 1, 2, 3.
	 */
	private static int lastSessionId;
	public String host = "localhost";
	public int port = 21050;
	public String user = "anonymous";
	public String password = null;
	public int protocolVersion = 5;
	public boolean useSsl = false;
	public boolean queryPassthrough = false;
	public String database = "default";
	public String userConnection = null;
	public String authScheme = "NOSASL";
	public boolean useSsh = false;
	public String sshAuthMode;
	public String sshServer;
	public String sshPort;
	public String sshUser;
	public String sshPassword;
	public String sshServerFingerPrint;
	public String sshClientCertType;
	public String sshClientCert;
	public String sshClientCertPassword;
	public String sshClientCertSubject;
	public int pageSize;
	public int resultQueueSize;
	public String logFile = "";
	public Logger logger;
	public String transportMode = "binary";
	public String httpPath;
	public String sessionId;

	public void load(SessionContext props) throws ConversionException {
		synchronized (ConnectionOptions.class) {
			this.sessionId = String.valueOf(++lastSessionId);
		}
		this.host = StringUtils.defaultString(props.getProperty("server"), "localhost");
		this.transportMode = StringUtils.defaultString(props.getProperty("transportmode"), "binary");

		// The default port depends on the transport: 28000 when transportmode is http in any case,
		// otherwise 21050, so transportmode has to be read first.
		if (StringUtils.equalsIgnoreCase(this.transportMode, "http")) {
			this.port = StringUtils.toInt(props.getProperty("port"), 28000);
		} else {
			this.port = StringUtils.toInt(props.getProperty("port"), 21050);
		}
		// Unlike host or database, user and password get no default here; see the anonymous
		// fallback below.
		this.user = props.getProperty("user");
		this.password = props.getProperty("password");
		this.database = StringUtils.defaultString(props.getProperty("database"), "default");
		this.userConnection = props.getProperty("_userconnection");
		this.pageSize = StringUtils.toInt(props.getProperty("PageSize"), 10000);
		this.resultQueueSize = StringUtils.toInt(props.getProperty("ResultQueueSize"), 5);
		this.useSsl = StringUtils.toBoolean(props.getProperty("UseSSL"), false);
		this.queryPassthrough = StringUtils.toBoolean(props.getProperty("QueryPassthrough"), false);
		this.useSsh = StringUtils.toBoolean(props.getProperty("UseSSH"), false);
		this.sshAuthMode = props.getProperty("SSHAuthMode");
		this.sshUser = props.getProperty("SSHUser");
		this.sshPassword = props.getProperty("SSHPassword");
		this.sshServer = props.getProperty("SSHServer");
		this.sshPort = props.getProperty("SSHPort");
		this.sshServerFingerPrint = props.getProperty("SSHServerFingerPrint");
		this.sshClientCert = props.getProperty("SSHClientCert");
		this.sshClientCertType = props.getProperty("SSHClientCertType");
		this.sshClientCertSubject = props.getProperty("SSHClientCertSubject");
		this.sshClientCertPassword = props.getProperty("SSHClientCertPassword");
		this.authScheme = StringUtils.defaultString(props.getProperty("authscheme"), "NOSASL");
		// The property is one higher than the stored value: the default 6 stores 5, matching the
		// field initializer, and ProtocolVersion=7 stores 6.
		this.protocolVersion = StringUtils.toInt(props.getProperty("ProtocolVersion"), 6) - 1;
		this.httpPath = StringUtils.defaultString(props.getProperty("httppath"), "cliservice");

		// For any scheme other than NOSASL with neither user nor password given, the user becomes
		// anonymous; under NOSASL the user stays as read.
		if (!StringUtils.equalsIgnoreCase(this.authScheme, "NOSASL") && StringUtils.isBlank(this.user) && StringUtils.isBlank(this.password)) {
			this.user = "anonymous";
		}

		this.logFile = props.getProperty("Logfile");
		// A logger is taken from the context only when a log file is named; otherwise logger keeps
		// its earlier value.
		if (!StringUtils.isBlank(this.logFile)) {
			this.logger = props.getLogger();
		}
	}
}
