/*
 * Adds nothing to BaseProvider and inherits all of its behaviour unchanged.
 */
package ZenraTor;

class FallbackProvider extends BaseProvider {
}
