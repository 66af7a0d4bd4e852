/*
 * Logging contract that lets callers report messages at several severities, key/value pairs,
 * numbered codes and argument arrays without depending on a concrete logger.
 */
package ZenraTor;

public abstract interface EventLogger
{
  public abstract void logFatal(String message);
  
  public abstract void logPair(String key, String value);
  
  public abstract void logDebug(String message);
  
  public abstract void logDetail(String source, String key, String message, boolean flag);
  
  public abstract void logCode(int code, String message);
  
  public abstract void logMessage(String source, String message);
  
  public abstract void logInfo(String message);
  
  public abstract void logEntry(String source, String key, String message, boolean flag);
  
  public abstract void logWarn(String message);
  
  public abstract void logError(String message);
  
  public abstract void logTrace(String message);
  
  public abstract void logArgs(String message, String[] args);
}
