/*
 * Holds ten mutable static int identifiers, strictly ascending from 2131231048 to 2131231470;
 * being non-final, they are read at run time and cannot be switch case labels.
 */
package app.res;

// 图片资源
public abstract class DrawableRes {

    public static int drawable_a = 2131231048;

    public static int drawable_b = 2131231193;

    public static int drawable_c = 2131231195;

    public static int drawable_d = 2131231434;

    public static int drawable_e = 2131231435;

    public static int drawable_f = 2131231436;

    public static int drawable_g = 2131231445;

    public static int drawable_h = 2131231448;

    public static int drawable_i = 2131231454;

    public static int drawable_j = 2131231470;

}
