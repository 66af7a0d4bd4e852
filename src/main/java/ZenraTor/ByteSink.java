package ZenraTor;

public interface ByteSink {
   void flush();

   void write(byte[] data, int offset, int length);

   /**
    * Separate from write, which takes the same arguments.
    */
   void writeRaw(byte[] data, int offset, int length);

   void setListener(SinkListener listener);

   void writeByte(int value);

   /**
    * When set, every write is flushed at once.
    */
   void setSyncFlag(boolean flag);

   void close();
}
