/*
 * Declares an empty class holding no state and no behaviour.
 */
package my.ui.template;

public class YuansAdTransparent {
}
