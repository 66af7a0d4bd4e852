/*
 * Callbacks for opening, for each TableRef request and for closing, and each may throw.
 */
package ZenraTor;

public interface ResultHandler
{
	void onOpen() throws Exception;
	void onClose() throws Exception;
	void onRequest(TableRef request) throws Exception;
}
