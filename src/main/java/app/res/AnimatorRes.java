/*
 * Holds one mutable static int identifier in a class that cannot be instantiated.
 */
package app.res;

public abstract class AnimatorRes {

    public static int animator_a = 2131820546;

}
