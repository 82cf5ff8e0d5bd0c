/*
 * An empty class, with no state or behaviour of its own.
 */
package my.ui.template;

public class YuansAdMiddle {
}
