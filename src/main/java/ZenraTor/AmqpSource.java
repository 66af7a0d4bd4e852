package ZenraTor;

/**
 * The source terminus of an attach (AmqpAttach slot 5). The files set none of its fields, so it
 * encodes as null.
 */
class AmqpSource extends BitBuffer
{
}
