/*
 * Reports how many elements an implementing object holds.
 */
package ZenraTor;

interface Countable {
    int elementCount();
}
