/*
 * Holds three mutable static int identifiers, ascending from 2131427331 to 2131427386.
 */
package app.res;

// 菜单资源
public abstract class MenuRes {

    public static int menu_a = 2131427331;

    public static int menu_b = 2131427374;

    public static int menu_c = 2131427386;

}
