package ZenraTor;

public interface ByteSink {
   void flush();

   void write(byte[] data, int offset, int length);

   /**
    * Separate from write, which takes the same arguments.
    */
   void writeRaw(byte[] data, int offset, int length);

   void setListener(SinkListener listener);
}
