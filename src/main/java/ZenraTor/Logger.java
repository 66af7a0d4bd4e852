package ZenraTor;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes log lines to the file named by the Logfile property: time, severity, the category tag
 * and the message.
 */
public class Logger {
    private final String path;

    public Logger(String path) {
        this.path = path;
    }

    /**
     * synchronized keeps the lines written through one Logger whole and in order.
     */
    public synchronized void log(int severity, LogMessage category, String format, String[] args) {
        StringBuilder line = new StringBuilder();
        line.append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date()));
        line.append('\t').append(severity).append('\t');
        category.appendTo(line);
        line.append(ErrorFactory.localize(format, (Object[])args));
        // The file is opened for appending and closed after each line, so earlier lines stay.
        try (PrintWriter out = new PrintWriter(new FileWriter(this.path, true))) {
            out.println(line);
        } catch (IOException e) {
            // A log file that cannot be written does not stop the connection.
        }
    }
}
