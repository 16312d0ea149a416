/*
 * Gathers integer identifiers as public static fields of an abstract class, so they are read as
 * AttrRes.attr_x without creating an object. Because the fields are not final, each read goes to
 * the field at run time rather than being copied into the caller at compile time, and any code may
 * reassign a value, which every later reader then sees. For the same reason none of these fields
 * can serve as a case label in a switch statement. Values rise strictly in declaration order, from
 * 2130968640 to 2130970126, so no two fields share a value.
 */
package app.res;

/**
 * 属性资源 - 对应布局文件中的属性
 */
public abstract class AttrRes {

    /**
     * First and smallest value here; the field suffixes run a to z, then A to Z, then a0 onward,
     * in the same order as the values.
     */
    public static int attr_a = 2130968640;

    public static int attr_b = 2130968682;

    public static int attr_c = 2130968737;

    public static int attr_d = 2130968740;

    public static int attr_e = 2130968827;

    public static int attr_f = 2130968877;

    public static int attr_g = 2130968878;

    public static int attr_h = 2130968882;

    public static int attr_i = 2130968883;

    public static int attr_j = 2130968884;

    public static int attr_k = 2130968885;

    public static int attr_l = 2130968886;

    public static int attr_m = 2130968887;

    public static int attr_n = 2130968889;

    public static int attr_o = 2130968890;

    public static int attr_p = 2130968891;

    public static int attr_q = 2130968892;

    public static int attr_r = 2130968893;

    public static int attr_s = 2130968894;

    public static int attr_t = 2130968895;

    public static int attr_u = 2130968896;

    public static int attr_v = 2130968897;

    public static int attr_w = 2130968898;

    public static int attr_x = 2130968899;

    public static int attr_y = 2130968900;

    public static int attr_z = 2130968901;

    /**
     * Upper-case suffixes start here, and the values keep rising straight after attr_z (2130968901
     * to 2130968903).
     */
    public static int attr_A = 2130968903;

    public static int attr_B = 2130968905;

    public static int attr_C = 2130968906;

    public static int attr_D = 2130968907;

    public static int attr_E = 2130968909;

    public static int attr_F = 2130968911;

    public static int attr_G = 2130968912;

    public static int attr_H = 2130968913;

    public static int attr_I = 2130968914;

    public static int attr_J = 2130968916;

    public static int attr_K = 2130968917;

    public static int attr_L = 2130968918;

    public static int attr_M = 2130968919;

    public static int attr_N = 2130968920;

    public static int attr_O = 2130968921;

    public static int attr_P = 2130968922;

    public static int attr_Q = 2130968923;

    public static int attr_R = 2130968924;

    public static int attr_S = 2130968925;

    public static int attr_T = 2130968927;

    public static int attr_U = 2130968928;

    public static int attr_V = 2130968929;

    public static int attr_W = 2130968930;

    /**
     * Values are not contiguous: this one is 56 above attr_W (2130968986 minus 2130968930), and
     * the next step, to attr_Y, is larger still at 119.
     */
    public static int attr_X = 2130968986;

    public static int attr_Y = 2130969105;

    public static int attr_Z = 2130969106;

    /**
     * After attr_Z the suffixes return to lower case with a trailing 0, one above the previous
     * value (2130969106 to 2130969107).
     */
    public static int attr_a0 = 2130969107;

    public static int attr_b0 = 2130969316;

    public static int attr_c0 = 2130969317;

    public static int attr_d0 = 2130969333;

    public static int attr_e0 = 2130969478;

    public static int attr_f0 = 2130969479;

    public static int attr_g0 = 2130969493;

    public static int attr_h0 = 2130969501;

    public static int attr_i0 = 2130969504;

    public static int attr_j0 = 2130969514;

    public static int attr_k0 = 2130969521;

    public static int attr_l0 = 2130969553;

    public static int attr_m0 = 2130969567;

    public static int attr_n0 = 2130969571;

    public static int attr_o0 = 2130969573;

    public static int attr_p0 = 2130969575;

    public static int attr_q0 = 2130969576;

    public static int attr_r0 = 2130969577;

    public static int attr_s0 = 2130969582;

    public static int attr_t0 = 2130969583;

    public static int attr_u0 = 2130969585;

    public static int attr_v0 = 2130969586;

    public static int attr_w0 = 2130969589;

    public static int attr_x0 = 2130969605;

    public static int attr_y0 = 2130969622;

    public static int attr_z0 = 2130969762;

    public static int attr_A0 = 2130969773;

    public static int attr_B0 = 2130969820;

    public static int attr_C0 = 2130969845;

    public static int attr_D0 = 2130969846;

    public static int attr_E0 = 2130969848;

    public static int attr_F0 = 2130969849;

    public static int attr_G0 = 2130969850;

    public static int attr_H0 = 2130969851;

    public static int attr_I0 = 2130969954;

    public static int attr_J0 = 2130969988;

    /**
     * Largest value in the class, 138 above attr_J0; the span from attr_a to here is 1486.
     */
    public static int attr_K0 = 2130970126;

}
