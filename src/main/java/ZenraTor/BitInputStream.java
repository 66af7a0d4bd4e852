/*
 * Presents a bit reader as a byte stream, refilling the reader through the refiller whenever it is
 * empty before a read.
 */
package ZenraTor;

import java.io.IOException;
import java.io.InputStream;

class BitInputStream extends InputStream {

    private BitReader bits = null;
    private BufferFiller refiller = null;

    public BitInputStream(BitReader bits, BufferFiller refiller) {
        this.bits = bits;
        this.refiller = refiller;
    }

    @Override
    public int read() throws IOException {
        if (this.bits.isEmpty()) {
            this.refiller.fill();
        }
        // Each call returns the next eight bits as one byte value.
        return this.bits.readBits(8);
    }

}
