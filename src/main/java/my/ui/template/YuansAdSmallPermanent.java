/*
 * An empty class: nothing is stored or done here.
 */
package my.ui.template;

public class YuansAdSmallPermanent {
}
