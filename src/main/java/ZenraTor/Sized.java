package ZenraTor;

/** Implemented by classes providing size. */
public interface Sized { int getSize(); }
