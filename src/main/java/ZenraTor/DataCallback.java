/*
 * Extends MessageListener with callbacks receiving named boolean arrays, strings, binary values,
 * raw bytes and status text with severity.
 */
package ZenraTor;

public interface DataCallback extends MessageListener {

	void setBooleanArray(String name, String include, boolean[] values);	
	void setStatusText(int severity, String message);
	void setStringValue(String name, String info, String key, String value);
	void setBinaryValue(String name, String include, String key, byte[] value);
	void setBytes(String name, byte[] include);
}
