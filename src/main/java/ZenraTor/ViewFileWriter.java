package ZenraTor;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import java.io.File;
import java.io.IOException;

/**
 * Writes a views file: a UTF-8 JSON object with one member a view, {"V1":{"query":"SELECT ..."}}.
 */
class ViewFileWriter {
    private final String path;
    private JsonGenerator json;

    /**
     * The logger is the session's (null when no Logfile is set); writing logs nothing.
     */
    ViewFileWriter(String path, Logger logger) {
        this.path = path;
    }

    void open() throws IOException {
        this.json = new JsonFactory().createGenerator(new File(this.path), JsonEncoding.UTF8);
        // The outer object opened here is ended in close(), which also closes the file.
        this.json.writeStartObject();
    }

    void writeView(String name, String query) throws IOException {
        // Names are not checked, so a repeated name writes a second member with that name.
        this.json.writeObjectFieldStart(name);
        this.json.writeStringField("query", query);
        this.json.writeEndObject();
    }

    void close() throws IOException {
        // Without open() there is nothing to end or close.
        if (this.json != null) {
            this.json.writeEndObject();
            this.json.close();
        }
    }
}
