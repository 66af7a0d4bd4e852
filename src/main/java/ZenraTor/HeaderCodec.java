package ZenraTor;

/**
 * Adds nothing to its base class; all behaviour comes from ElementCodec.
 */
class HeaderCodec extends ElementCodec {


}
