/*
 * Callbacks that receive error codes with messages, detailed error records and payload bytes.
 */
package ZenraTor;

public interface ErrorListener {
	void onError(int code, String message);
	void onErrorDetail(int code, String message, int detailType, String str1, String str2, String str3, int num1);
	void onPayload(byte[] payload);
}
