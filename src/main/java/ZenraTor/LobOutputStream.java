/*
 * Gathers written bytes in memory and passes them to the BinaryValue in one setBytes call on
 * close. With copyExisting it starts from the value's current bytes, so writes append to them.
 * After close the buffer is null, so further writes throw IOException and a second close does
 * nothing.
 */
package ZenraTor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class LobOutputStream extends OutputStream {
    private BinaryValue target = null;
    private ByteArrayOutputStream buffer = null;

    public LobOutputStream(BinaryValue target, boolean copyExisting) {
        this.target = target;
        this.buffer = new ByteArrayOutputStream();
        if (copyExisting) {
            byte[] bytes = target.getBytes();
            if (bytes != null && bytes.length > 0) {
                this.buffer.write(bytes, 0, bytes.length);
            }
        }
    }

    @Override
    public void write(int b) throws IOException {
        // Keeps only the low 8 bits of b, as OutputStream's single-byte contract requires.
        write(new byte[]{(byte) (b & 255)}, 0, 1);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        if (this.buffer == null) {
            throw new IOException("The stream is closed.");
        }
        this.buffer.write(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (this.buffer != null) {
            this.buffer.flush();
            this.target.setBytes(this.buffer.toByteArray());
            this.buffer.close();
            this.buffer = null;
        }
    }
}
