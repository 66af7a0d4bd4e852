package ZenraTor;

/**
 * Receives status updates.
 */
public interface StatusListener {

	/**
	 * UrlEncoder forwards its own logCode calls here unchanged.
	 */
	public void onStatus(int code, String description);
}
