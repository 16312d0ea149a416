/*
 * Holds twenty-one non-final static int identifiers in an abstract class; they rise strictly in
 * declaration order from 2131558617 to 2131558754, are read at run time and can be reassigned by
 * any code.
 */
package app.res;

// 图片资源
public abstract class MipmapRes {

    public static int mipmap_a = 2131558617;

    public static int mipmap_b = 2131558629;

    public static int mipmap_c = 2131558630;

    public static int mipmap_d = 2131558631;

    public static int mipmap_e = 2131558659;

    public static int mipmap_f = 2131558660;

    public static int mipmap_g = 2131558668;

    public static int mipmap_h = 2131558669;

    public static int mipmap_i = 2131558670;

    public static int mipmap_j = 2131558672;

    public static int mipmap_k = 2131558673;

    public static int mipmap_l = 2131558674;

    /**
     * Largest step here, 64 above mipmap_l.
     */
    public static int mipmap_m = 2131558738;

    public static int mipmap_n = 2131558739;

    public static int mipmap_o = 2131558740;

    public static int mipmap_p = 2131558742;

    public static int mipmap_q = 2131558744;

    public static int mipmap_r = 2131558747;

    public static int mipmap_s = 2131558748;

    public static int mipmap_t = 2131558753;

    public static int mipmap_u = 2131558754;

}
