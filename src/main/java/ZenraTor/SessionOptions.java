/*
 * Collects the settings for one session: flags, limits and timeouts held as primitives, and
 * sixteen string settings each held in its own Asn1Buffer. The constructor creates every buffer
 * once and then calls reset, which restores the primitive defaults and clears each buffer in place
 * rather than replacing it. String getters and setters pass through the buffers' getValue and
 * setValue. clone uses the inherited field copy, so a copy holds the same buffer objects as its
 * source.
 */
package ZenraTor;

public class SessionOptions implements Cloneable {
	private boolean useSsl;
	private long timeoutMillis;
	private boolean autoCommit;
	private boolean readOnly;
	private int fetchSize;
	private int maxRows;
	private long deadline;
	private boolean pooled;
	private int loginTimeout;
	/**
	 * Each string setting lives in a buffer that no method reassigns, so the buffer object lasts
	 * as long as this options object.
	 */
	private Asn1Buffer host;
	private Asn1Buffer database;
	private Asn1Buffer user;
	private Asn1Buffer password;
	private Asn1Buffer schema;
	private Asn1Buffer catalog;
	private Asn1Buffer authMechanism;
	private Asn1Buffer kerberosService;
	private Asn1Buffer principal;
	private Asn1Buffer trustStore;
	private Asn1Buffer keyStore;
	private Asn1Buffer version;
	private Asn1Buffer url;
	private Asn1Buffer driverName;
	private Asn1Buffer sessionId;
	private Asn1Buffer logFile;

	/**
	 * All sixteen buffers must exist before reset runs, because reset calls clear on each one.
	 */
	public SessionOptions() {
		this.host = new Asn1Buffer();
		this.database = new Asn1Buffer();
		this.user = new Asn1Buffer();
		this.password = new Asn1Buffer();
		this.schema = new Asn1Buffer();
		this.catalog = new Asn1Buffer();
		this.authMechanism = new Asn1Buffer();
		this.kerberosService = new Asn1Buffer();
		this.principal = new Asn1Buffer();
		this.trustStore = new Asn1Buffer();
		this.keyStore = new Asn1Buffer();
		this.version = new Asn1Buffer();
		this.url = new Asn1Buffer();
		this.driverName = new Asn1Buffer();
		this.sessionId = new Asn1Buffer();
		this.logFile = new Asn1Buffer();
		// Calling reset here keeps the default values in one place, shared by construction and
		// later reuse.
		reset();
	}

	/**
	 * Puts the object back to its constructed state; the buffers are cleared, not recreated, so
	 * any copy made by clone sees the cleared values too.
	 */
	public void reset() {
		this.useSsl = false;
		this.timeoutMillis = 0L;
		this.autoCommit = false;
		this.readOnly = false;
		this.fetchSize = 0;
		// The int literal 0xFFFFFFFF has all bits set and equals -1, so maxRows defaults to -1.
		this.maxRows = 0xFFFFFFFF;
		// Likewise the long literal with all bits set makes the deadline default -1L.
		this.deadline = 0xFFFFFFFFFFFFFFFFL;
		this.pooled = false;
		this.loginTimeout = 0;
		host.clear();
		database.clear();
		user.clear();
		password.clear();
		schema.clear();
		catalog.clear();
		authMechanism.clear();
		kerberosService.clear();
		principal.clear();
		trustStore.clear();
		keyStore.clear();
		version.clear();
		url.clear();
		driverName.clear();
		sessionId.clear();
		logFile.clear();
	}

	public String getHost() {
		return host.getValue();
	}

	/**
	 * String setters write through the existing buffer with setValue instead of storing the String
	 * in a field, so the stored form is whatever Asn1Buffer keeps.
	 */
	public void setHost(String host) {
		this.host.setValue(host);
	}

	public String getDatabase() {
		return database.getValue();
	}

	public void setDatabase(String database) {
		this.database.setValue(database);
	}

	public boolean isUseSsl() {
		return useSsl;
	}

	public void setUseSsl(boolean useSsl) {
		this.useSsl = useSsl;
	}

	public String getUser() {
		return user.getValue();
	}

	public void setUser(String user) {
		this.user.setValue(user);
	}

	public String getPassword() {
		return password.getValue();
	}

	public void setPassword(String password) {
		this.password.setValue(password);
	}

	public String getSchema() {
		return schema.getValue();
	}

	public void setSchema(String schema) {
		this.schema.setValue(schema);
	}

	public String getCatalog() {
		return catalog.getValue();
	}

	public void setCatalog(String catalog) {
		this.catalog.setValue(catalog);
	}

	public String getAuthMechanism() {
		return authMechanism.getValue();
	}

	public void setAuthMechanism(String authMechanism) {
		this.authMechanism.setValue(authMechanism);
	}

	public String getKerberosService() {
		return kerberosService.getValue();
	}

	public void setKerberosService(String kerberosService) {
		this.kerberosService.setValue(kerberosService);
	}

	public long getTimeoutMillis() {
		return timeoutMillis;
	}

	public void setTimeoutMillis(long timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	public String getPrincipal() {
		return principal.getValue();
	}

	public void setPrincipal(String principal) {
		this.principal.setValue(principal);
	}

	public String getTrustStore() {
		return trustStore.getValue();
	}

	public void setTrustStore(String trustStore) {
		this.trustStore.setValue(trustStore);
	}

	public String getKeyStore() {
		return keyStore.getValue();
	}

	public void setKeyStore(String keyStore) {
		this.keyStore.setValue(keyStore);
	}

	public String getVersion() {
		return version.getValue();
	}

	public void setVersion(String version) {
		this.version.setValue(version);
	}

	public boolean isAutoCommit() {
		return autoCommit;
	}

	public void setAutoCommit(boolean autoCommit) {
		this.autoCommit = autoCommit;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public int getFetchSize() {
		return fetchSize;
	}

	public void setFetchSize(int fetchSize) {
		this.fetchSize = fetchSize;
	}

	public int getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	public String getUrl() {
		return url.getValue();
	}

	public void setUrl(String url) {
		this.url.setValue(url);
	}

	public String getDriverName() {
		return driverName.getValue();
	}

	public void setDriverName(String driverName) {
		this.driverName.setValue(driverName);
	}

	public void setDeadline(long deadline) {
		this.deadline = deadline;
	}

	public String getSessionId() {
		return sessionId.getValue();
	}

	public void setSessionId(String sessionId) {
		this.sessionId.setValue(sessionId);
	}

	public boolean isPooled() {
		return pooled;
	}

	public void setPooled(boolean pooled) {
		this.pooled = pooled;
	}

	public String getLogFile() {
		return logFile.getValue();
	}

	public void setLogFile(String logFile) {
		this.logFile.setValue(logFile);
	}

	public int getLoginTimeout() {
		return loginTimeout;
	}

	public void setLoginTimeout(int loginTimeout) {
		this.loginTimeout = loginTimeout;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
