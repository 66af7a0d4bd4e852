package ZenraTor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The session settings kept at the Location setting: a properties file of name=value lines,
 * shared by the sessions of this process.
 */
class SessionRegistry {
    private static final Properties entries = new Properties();

    /**
     * Adds the entries of the file at the location. A missing file, or a location that is a
     * folder, is an error only when the file is required.
     */
    static synchronized void load(String location, boolean required) throws Exception {
        File file = new File(location);
        // A missing file returns quietly only when it is not required. When it is required,
        // FileInputStream throws.
        if (!file.isFile() && !required) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            // Entries are added to the shared set. A name read again replaces its value, and names
            // from earlier files stay.
            entries.load(in);
        }
    }
}
