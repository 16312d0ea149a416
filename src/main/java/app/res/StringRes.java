/*
 * Holds twenty-nine mutable public static int identifiers in an abstract class; values rise
 * strictly in declaration order from 2132017523 to 2132018463. Because the fields are not final,
 * readers get the current value at run time and cannot use them as switch case labels.
 */
package app.res;

// 字符串资源
public abstract class StringRes {

    public static int string_a = 2132017523;

    public static int string_b = 2132017603;

    public static int string_c = 2132017786;

    public static int string_d = 2132017845;

    public static int string_e = 2132017851;

    public static int string_f = 2132017859;

    public static int string_g = 2132017861;

    public static int string_h = 2132017865;

    public static int string_i = 2132017867;

    public static int string_j = 2132017873;

    /**
     * Largest step in the class, 258 above string_j, after which string_k to string_m run
     * consecutively.
     */
    public static int string_k = 2132018131;

    public static int string_l = 2132018132;

    public static int string_m = 2132018133;

    public static int string_n = 2132018140;

    public static int string_o = 2132018141;

    public static int string_p = 2132018255;

    public static int string_q = 2132018308;

    public static int string_r = 2132018354;

    public static int string_s = 2132018355;

    public static int string_t = 2132018363;

    public static int string_u = 2132018377;

    public static int string_v = 2132018387;

    public static int string_w = 2132018388;

    public static int string_x = 2132018391;

    public static int string_y = 2132018395;

    public static int string_z = 2132018396;

    public static int string_A = 2132018420;

    public static int string_B = 2132018455;

    public static int string_C = 2132018463;

}
