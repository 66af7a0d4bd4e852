package ZenraTor;

/**
 * Adds nothing to its base class; all behaviour comes from HeaderCodecBase.
 */
class HeaderCodec extends HeaderCodecBase {


}
