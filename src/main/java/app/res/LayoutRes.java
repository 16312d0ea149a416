/*
 * Holds integer identifiers as public static fields of an abstract class, used as
 * LayoutRes.layout_x with no instance needed. None is final, so each use reads the live value, a
 * reassignment anywhere is seen by all readers, and the fields cannot be switch case labels.
 * Values rise strictly in declaration order from 2131361999 to 2131363230.
 */
package app.res;

// 布局资源
public abstract class LayoutRes {

    public static int layout_a = 2131361999;

    public static int layout_b = 2131362010;

    public static int layout_c = 2131362012;

    public static int layout_d = 2131362025;

    public static int layout_e = 2131362053;

    public static int layout_f = 2131362054;

    public static int layout_g = 2131362177;

    public static int layout_h = 2131362214;

    public static int layout_i = 2131362482;

    public static int layout_j = 2131362483;

    public static int layout_k = 2131362484;

    public static int layout_l = 2131362487;

    public static int layout_m = 2131362489;

    public static int layout_n = 2131362490;

    public static int layout_o = 2131362492;

    public static int layout_p = 2131362499;

    public static int layout_q = 2131362695;

    public static int layout_r = 2131362697;

    public static int layout_s = 2131362698;

    public static int layout_t = 2131362699;

    public static int layout_u = 2131362700;

    public static int layout_v = 2131362702;

    public static int layout_w = 2131362703;

    public static int layout_x = 2131362704;

    public static int layout_y = 2131362705;

    public static int layout_z = 2131362706;

    public static int layout_A = 2131362709;

    public static int layout_B = 2131362716;

    public static int layout_C = 2131362718;

    public static int layout_D = 2131362722;

    /**
     * layout_E to layout_L are eight consecutive values, 2131362726 through 2131362733; layout_M
     * then skips 2131362734.
     */
    public static int layout_E = 2131362726;

    public static int layout_F = 2131362727;

    public static int layout_G = 2131362728;

    public static int layout_H = 2131362729;

    public static int layout_I = 2131362730;

    public static int layout_J = 2131362731;

    public static int layout_K = 2131362732;

    public static int layout_L = 2131362733;

    public static int layout_M = 2131362735;

    /**
     * Largest step in the class, 388 above layout_M (2131363123 minus 2131362735).
     */
    public static int layout_N = 2131363123;

    public static int layout_O = 2131363134;

    public static int layout_P = 2131363135;

    public static int layout_Q = 2131363195;

    public static int layout_R = 2131363196;

    public static int layout_S = 2131363198;

    public static int layout_T = 2131363199;

    public static int layout_U = 2131363200;

    public static int layout_V = 2131363201;

    public static int layout_W = 2131363202;

    public static int layout_X = 2131363203;

    /**
     * Last and largest value, 2131363230; the class spans 1231 from layout_a.
     */
    public static int layout_Y = 2131363230;

}
