/*
 * Receives log output in several forms: full records carrying level, source, code, class, method,
 * message, detail and line; plain lines; leveled messages; error, warning, info and debug entries
 * tied to a class and method; enter, exit and trace markers for a method; and a flush of pending
 * output.
 */
package ZenraTor;

public interface LogSink {

    public abstract void logRecord(int level, String source, int code, String className, String methodName, String message, String detail, int line);

    public abstract void writeLine(String message);

    public abstract void log(int level, String message);

    public abstract void logError(String className, String methodName, int code, String message);

    public abstract void logNamed(String source, String message);

    public abstract void logInfo(String packageName, String className, String methodName, String message);

    public abstract void enter(String packageName, String className, String methodName);

    public abstract void logWarning(String className, String methodName, int code, String message);

    public abstract void logDebug(String packageName, String className, String methodName, String message);

    public abstract void exit(String packageName, String className, String methodName);

    public abstract void trace(String packageName, String className, String methodName);

    public abstract void flush();
}
