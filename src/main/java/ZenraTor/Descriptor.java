package ZenraTor;

/**
 * The source terminus of an attach (PropertyBag slot 5). The files set none of its fields, so it
 * encodes as null.
 */
class Descriptor extends BitBuffer
{
}
