/*
 * Declares an empty class; it adds no fields or methods.
 */
package my.ui.template;

public class YuansAdSmall {
}
