/*
 * Holds a minimum and a maximum integer with no ordering between them enforced.
 */
package ZenraTor;

class IntPair {

    int minValue;
    int maxValue;

}
