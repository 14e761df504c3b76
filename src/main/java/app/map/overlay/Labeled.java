/*
 * Declares one method, a(), returning a string array whose contents implementers decide.
 */
package app.map.overlay;

public interface Labeled {

    String[] a();
}
