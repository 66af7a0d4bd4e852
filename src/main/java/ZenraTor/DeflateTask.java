/*
 * Runs as a pipeline task that either compresses or decompresses a stream, depending on the flag
 * fixed at construction. `execute` takes input and output slot 0, sends the data through the
 * chosen direction in 4096-byte chunks, and turns any IOException into a CryptoException2.
 * Decompression reads raw deflate data with no zlib wrapper.
 */
package ZenraTor;

import java.io.IOException;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

class DeflateTask extends TransformTask
{
    /**
     * true selects the encoding path and false selects inflate; the value never changes after
     * construction.
     */
    private boolean forward;
    
    public DeflateTask(final boolean forward) {
        // 0x040108, the 7z Deflate method
        super(262408L);
        this.forward = forward;
    }
    
    @Override
    public void execute() throws CryptoException2 {
        final TaskInput input = this.getInput(0);
        final TaskOutput output = this.getOutput(0);
        try {
            if (this.forward) {
                this.deflate(input, output);
            }
            else {
                this.inflate(input, output);
            }
        }
        catch (IOException ex) {
            throw new CryptoException2(ex);
        }
    }
    
    // Encodes the input while writing it to the output.
    private void deflate(final TaskInput input, final TaskOutput output) throws IOException {
        // The encoding stream wraps the output's sink, so bytes written here reach the output only
        // through that stream. Closing it in the finally block runs even when a read or write
        // throws.
        final BufferedEncodingStream bufferedEncodingStream = new BufferedEncodingStream(output.getSink());
        int read = 0;
        try {
            final byte[] buffer = new byte[4096];
            // Copying stops at the first read that returns zero or less, not only at -1.
            while ((read = input.read(buffer, 0, 4096)) > 0) {
                bufferedEncodingStream.write(buffer, 0, read);
            }
        }
        finally {
            bufferedEncodingStream.close();
        }
    }
    
    // Decodes the input while writing it to the output.
    private void inflate(final TaskInput input, final TaskOutput output) throws IOException {
        int read = 0;
        // The `true` argument puts the Inflater in nowrap mode, so it expects raw deflate data
        // with no zlib header or checksum. Input written with a zlib header would fail to decode.
        final InflaterInputStream decodingStream = new InflaterInputStream(input.getSource(), new Inflater(true));
        try {
            final byte[] array = new byte[4096];
            while ((read = decodingStream.read(array, 0, array.length)) > 0) {
                output.write(array, 0, read);
            }
        }
        finally {
            // Closing the InflaterInputStream also closes the source stream it wraps.
            decodingStream.close();
        }
    }
}
