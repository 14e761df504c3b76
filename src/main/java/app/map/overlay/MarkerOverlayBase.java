/*
 * Pairs the a4.l_2 base with the Labeled interface and adds no members or behaviour.
 */
package app.map.overlay;

public class MarkerOverlayBase extends a4.l_2 implements Labeled {
}
