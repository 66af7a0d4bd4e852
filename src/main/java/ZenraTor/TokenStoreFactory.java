package ZenraTor;

class TokenStoreFactory {
	public TokenStore resolveTokenStore(SessionContext props, String namespace, String configuredStore) throws Exception {
		// Setting ForceStoreOAuthTokens to true turns off the system location.
		boolean useSystemLocation = TokenStorePolicy.prefersSystemLocation(props)
				&& !StringUtils.toBoolean(props.getProperty("ForceStoreOAuthTokens"), false);
		String storeLocation = StringUtils.defaultString(configuredStore, "");
		if (!useSystemLocation && storeLocation.equals("")) {
			return null;
		}
		if (storeLocation.startsWith("memory://")) {
			return MemoryTokenStore.forLocation(storeLocation);
		}
		if (useSystemLocation) {
			// the settings location's hash keeps the in-memory store key unique per namespace
			storeLocation = "memory://" + namespace + "/" +
					props.getProperty("OAuthSettingsLocation").hashCode();
			return MemoryTokenStore.forLocation(storeLocation);
		}
		if (SystemTokenStores.handles(storeLocation)) {
			return SystemTokenStores.create(props, storeLocation);
		}
		if (storeLocation.startsWith("externalToken://")) {
			throw ErrorFactory.create("TokenStoreFactory",
					"externalToken:// indicates external token store, but none was configured", new Object[0]);
		}
		// Every location not matched above is treated as a file path.
		return new FileTokenStore(StringUtils.resolvePath(storeLocation));
	}
}
