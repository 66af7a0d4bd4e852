/*
 * Package-private subtype of BaseCodec that declares no members of its own.
 */
package ZenraTor;

class SimpleHolder extends BaseCodec {}
