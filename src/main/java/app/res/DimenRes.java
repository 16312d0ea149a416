/*
 * Holds integer identifiers as mutable public static fields of an abstract class, read as
 * DimenRes.dimen_x without an instance. The fields are not final, so callers read the current
 * value at run time, an assignment anywhere changes it for every reader, and none can be a switch
 * case label. Values rise strictly in declaration order between 2131165557 and 2131166507, a range
 * that does not overlap any other resource class in this package.
 */
package app.res;

// 尺寸资源
public abstract class DimenRes {

    public static int dimen_a = 2131165557;

    public static int dimen_b = 2131165558;

    public static int dimen_c = 2131165559;

    public static int dimen_d = 2131165560;

    public static int dimen_e = 2131165561;

    public static int dimen_f = 2131165566;

    public static int dimen_g = 2131165567;

    public static int dimen_h = 2131165569;

    public static int dimen_i = 2131165571;

    public static int dimen_j = 2131165574;

    public static int dimen_k = 2131165584;

    public static int dimen_l = 2131165599;

    public static int dimen_m = 2131165600;

    public static int dimen_n = 2131165606;

    public static int dimen_o = 2131165675;

    public static int dimen_p = 2131165676;

    public static int dimen_q = 2131165679;

    public static int dimen_r = 2131165680;

    public static int dimen_s = 2131165681;

    public static int dimen_t = 2131165684;

    public static int dimen_u = 2131165688;

    public static int dimen_v = 2131165690;

    public static int dimen_w = 2131165741;

    public static int dimen_x = 2131165743;

    public static int dimen_y = 2131165745;

    public static int dimen_z = 2131165746;

    /**
     * Biggest single step in the class: 206 above dimen_z (2131165952 minus 2131165746).
     */
    public static int dimen_A = 2131165952;

    public static int dimen_B = 2131166134;

    public static int dimen_C = 2131166141;

    public static int dimen_D = 2131166144;

    public static int dimen_E = 2131166278;

    public static int dimen_F = 2131166279;

    public static int dimen_G = 2131166280;

    public static int dimen_H = 2131166286;

    public static int dimen_I = 2131166289;

    /**
     * dimen_J through dimen_S form the longest gap-free run here, ten consecutive values from
     * 2131166294 to 2131166303.
     */
    public static int dimen_J = 2131166294;

    public static int dimen_K = 2131166295;

    public static int dimen_L = 2131166296;

    public static int dimen_M = 2131166297;

    public static int dimen_N = 2131166298;

    public static int dimen_O = 2131166299;

    public static int dimen_P = 2131166300;

    public static int dimen_Q = 2131166301;

    public static int dimen_R = 2131166302;

    public static int dimen_S = 2131166303;

    public static int dimen_T = 2131166308;

    public static int dimen_U = 2131166309;

    public static int dimen_V = 2131166326;

    public static int dimen_W = 2131166327;

    public static int dimen_X = 2131166329;

    public static int dimen_Y = 2131166367;

    public static int dimen_Z = 2131166368;

    /**
     * The suffixes continue with a0 after Z while the values keep rising, 2131166368 to
     * 2131166370.
     */
    public static int dimen_a0 = 2131166370;

    public static int dimen_b0 = 2131166374;

    public static int dimen_c0 = 2131166375;

    public static int dimen_d0 = 2131166376;

    public static int dimen_e0 = 2131166388;

    public static int dimen_f0 = 2131166389;

    public static int dimen_g0 = 2131166390;

    public static int dimen_h0 = 2131166391;

    public static int dimen_i0 = 2131166392;

    public static int dimen_j0 = 2131166413;

    public static int dimen_k0 = 2131166415;

    public static int dimen_l0 = 2131166444;

    public static int dimen_m0 = 2131166445;

    public static int dimen_n0 = 2131166446;

    public static int dimen_o0 = 2131166478;

    public static int dimen_p0 = 2131166491;

    public static int dimen_q0 = 2131166504;

    public static int dimen_r0 = 2131166505;

    public static int dimen_s0 = 2131166506;

    /**
     * Last and largest value; the class spans 950 from dimen_a (2131166507 minus 2131165557).
     */
    public static int dimen_t0 = 2131166507;

}
