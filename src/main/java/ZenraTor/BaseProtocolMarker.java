/*
 * Extends Marker with no members of its own, serving as a type tag.
 */
package ZenraTor;

public interface BaseProtocolMarker extends Marker {
}
