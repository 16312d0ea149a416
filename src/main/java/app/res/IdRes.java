/*
 * Holds six non-final static int identifiers in ascending order, so any code may reassign them.
 */
package app.res;

public abstract class IdRes {

    public static int id_a = 2131100114;

    public static int id_b = 2131100956;

    public static int id_c = 2131101054;

    public static int id_d = 2131101081;

    public static int id_e = 2131101082;

    public static int id_f = 2131101085;
}
