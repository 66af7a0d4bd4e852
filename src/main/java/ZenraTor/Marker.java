/*
 * Empty interface with no methods, so it only tags implementing types.
 */
package ZenraTor;

public interface Marker {
}
