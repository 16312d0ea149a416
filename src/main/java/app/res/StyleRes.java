/*
 * Holds thirty non-final static int identifiers in an abstract class, ascending in declaration
 * order from 2131951710 to 2131952256. Each read fetches the current value, any code may reassign
 * one, and none can be a switch case label.
 */
package app.res;

// 风格资源
public abstract class StyleRes {

    public static int style_a = 2131951710;

    public static int style_b = 2131951758;

    public static int style_c = 2131951759;

    public static int style_d = 2131951760;

    public static int style_e = 2131951761;

    public static int style_f = 2131951809;

    public static int style_g = 2131951881;

    public static int style_h = 2131951919;

    public static int style_i = 2131951923;

    public static int style_j = 2131952024;

    public static int style_k = 2131952035;

    public static int style_l = 2131952036;

    public static int style_m = 2131952037;

    public static int style_n = 2131952038;

    public static int style_o = 2131952039;

    public static int style_p = 2131952040;

    public static int style_q = 2131952051;

    public static int style_r = 2131952052;

    public static int style_s = 2131952057;

    public static int style_t = 2131952058;

    public static int style_u = 2131952066;

    /**
     * style_v to style_B are seven consecutive values, 2131952073 through 2131952079.
     */
    public static int style_v = 2131952073;

    public static int style_w = 2131952074;

    public static int style_x = 2131952075;

    public static int style_y = 2131952076;

    public static int style_z = 2131952077;

    public static int style_A = 2131952078;

    public static int style_B = 2131952079;

    public static int style_C = 2131952106;

    /**
     * Largest value and largest step in the class, 150 above style_C.
     */
    public static int style_D = 2131952256;

}
