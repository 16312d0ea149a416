package com.belrenor.ovsdk;

/**
 * Holds int values grouped into nested classes by kind: color, dimen, drawable, id, layout,
 * string and style. Each nested class uses its own numeric range, and in the order shown the
 * ranges climb without overlapping, from 2131101124 in color to 2132018487 in style. So a value by
 * itself tells you which nested class it came from. Keep new values inside their class's range, or
 * two classes can end up sharing a number.
 */
public final class R {

    /**
     * Private so the holder cannot be instantiated. Callers only read the static fields of the
     * nested classes.
     */
    private R() {

    }

    /**
     * Fifteen fields filling 2131101124 through 2131101138 with no gap. Values follow the
     * alphabetical order of the names, not the order the fields are listed in. sdm_color_40000000
     * sorts first and gets 2131101124, while sdm_splash_cta_color_single sorts last and gets
     * 2131101138. If a name is added in sorted position, every value after it shifts up by one.
     */
    public static final class color {

        /**
         * These fields are public static but not final, so they are not compile-time constants.
         * They cannot be used as switch case labels, callers read them at run time rather than
         * inlining them, and any code can reassign them.
         */
        public static int sdm_color_confirm_dialog_line = 2131101130;
        public static int sdm_color_confirm_dialog_continue = 2131101129;

        /**
         * Digits sort before letters, so this name takes the lowest value in the block.
         */
        public static int sdm_color_40000000 = 2131101124;


        public static int sdm_color_d9ffffff = 2131101132;

        public static int sdm_color_ff000000 = 2131101133;

        public static int sdm_color_cta_text = 2131101131;

        public static int sdm_color_reload_button = 2131101134;

        /**
         * sdm_color_999999 (2131101127) comes after sdm_color_99000000 (2131101126) because at the
         * third digit '0' sorts before '9'.
         */
        public static int sdm_color_999999 = 2131101127;
        /**
         * Listed among the sdm_color_ fields but numbered after all of them. "sdm_d" sorts after
         * "sdm_color", so this takes 2131101136, one above sdm_color_spread at 2131101135.
         */
        public static int sdm_dailog_background_color = 2131101136;

        public static int sdm_color_cccccc = 2131101128;
        public static int sdm_color_99000000 = 2131101126;
        public static int sdm_color_spread = 2131101135;
        public static int sdm_splash_cta_color_single = 2131101138;
        public static int sdm_splash_background_color = 2131101137;
        public static int sdm_color_73000000 = 2131101125;

        /**
         * Private so this group cannot be instantiated; it only carries static fields.
         */
        private color() {}
    }

    /**
     * Thirty-four fields filling 2131166533 through 2131166566, numbered in alphabetical order of
     * their names. The section comments group them by use, which does not match the numbering, so
     * a field's position here says nothing about its value.
     */
    public static final class dimen {
        public static int sdm_myoffer_panel_text_size_middle = 2131166557;
        public static int sdm_myoffer_normal_ad_logo_height = 2131166554;
        /**
         * The size suffixes sort as none, _l, _s, _xs. So this _l height is 2131166537, between
         * the plain height (2131166536) and the _s height (2131166538).
         */
        public static int sdm_myoffer_banner_ad_logo_height_l = 2131166537;

        // banner ad logo
        public static int sdm_myoffer_banner_ad_logo_height = 2131166536;
        /**
         * The widths follow the same suffix order after all the heights: plain 2131166540, _l
         * 2131166541, _s 2131166542, _xs 2131166543.
         */
        public static int sdm_myoffer_banner_ad_logo_width = 2131166540;
        public static int sdm_myoffer_banner_ad_logo_height_s = 2131166538;
        public static int sdm_myoffer_banner_ad_logo_width_l = 2131166541;
        public static int sdm_myoffer_banner_ad_logo_width_s = 2131166542;
        public static int sdm_myoffer_banner_ad_logo_width_xs = 2131166543;
        public static int sdm_myoffer_banner_ad_logo_height_xs = 2131166539;

        public static int sdm_myoffer_normal_ad_logo_width = 2131166555;

        /**
         * These three sort first in the block ("ad_choice" comes before "banner"), which is why
         * they hold its lowest values, 2131166533 to 2131166535.
         */
        public static int sdm_myoffer_ad_choice_margin_bottom = 2131166533;
        public static int sdm_myoffer_ad_choice_margin_right = 2131166534;
        public static int sdm_myoffer_ad_choice_margin_right_media_view = 2131166535;

        public static int sdm_myoffer_template_margin_bottom = 2131166565;
        public static int sdm_myoffer_template_margin_white = 2131166566;

        // 半屏相关的 固定
        public static int sdm_myoffer_half_screen_icon_size = 2131166549;

        public static int sdm_myoffer_half_screen_button_size = 2131166544;

        // 半屏相关的 适配
        public static int sdm_myoffer_half_screen_title_size_portrait = 2131166551;
        public static int sdm_myoffer_half_screen_title_size_landscape = 2131166550;

        public static int sdm_myoffer_half_screen_desc_size_portrait = 2131166546;
        public static int sdm_myoffer_half_screen_desc_size_landscape = 2131166545;

        // 开屏广告的cta
        public static int sdm_myoffer_splash_cta_padding_horizontal = 2131166560;
        public static int sdm_myoffer_splash_cta_padding_horizontal_v2 = 2131166561;
        public static int sdm_myoffer_splash_cta_text_size = 2131166562;
        public static int sdm_myoffer_splash_cta_height = 2131166559;

        public static int sdm_myoffer_panel_text_size_large = 2131166556;
        public static int sdm_myoffer_panel_text_size_small = 2131166558;

        public static int sdm_myoffer_landscape_banner_cta_max_width = 2131166552;
        public static int sdm_myoffer_landscape_banner_cta_padding_horizontal = 2131166553;

        /**
         * Of the two feedback padding entries, "left_right" sorts before "top_bottom", giving
         * 2131166547 and 2131166548.
         */
        public static int sdm_myoffer_half_screen_feedback_button_padding_left_right = 2131166547;
        public static int sdm_myoffer_half_screen_feedback_button_padding_top_bottom = 2131166548;


        /**
         * "large" sorts before "normal", so large is 2131166563 and normal is 2131166564. They sit
         * just below the two template margins at the top of the range.
         */
        public static int sdm_myoffer_spread_max_distance_large = 2131166563;
        public static int sdm_myoffer_spread_max_distance_normal = 2131166564;

        /**
         * Private so this group cannot be instantiated.
         */
        private dimen() {}
    }

    /**
     * Ninety-four fields, listed in ascending value order from 2131231504 to 2131231597 with no
     * gap. Each value is one more than the field above it. Inserting a field in the middle moves
     * every later value by one.
     */
    public static final class drawable {
        public static int sdm_browser_close_icon = 2131231504;
        public static int sdm_browser_left_icon = 2131231505;
        public static int sdm_browser_refresh_icon = 2131231506;
        public static int sdm_browser_right_icon = 2131231507;
        public static int sdm_browser_unleft_icon = 2131231508;
        public static int sdm_browser_unright_icon = 2131231509;
        public static int sdm_core_blue_corner_button_bg = 2131231510;
        public static int sdm_core_icon_close = 2131231511;
        public static int sdm_core_loading = 2131231512;
        public static int sdm_core_warn_icon = 2131231513;
        public static int sdm_interaction_arrow_hor = 2131231514;
        public static int sdm_interaction_arrow_up = 2131231515;
        public static int sdm_interaction_arrow_vert = 2131231516;
        public static int sdm_interaction_gesture = 2131231517;
        public static int sdm_interaction_swipe_tv_bg = 2131231518;
        public static int sdm_myoffer_ad_logo = 2131231519;
        public static int sdm_myoffer_ad_logo_default = 2131231520;
        public static int sdm_myoffer_arrow_down_v2 = 2131231521;
        public static int sdm_myoffer_arrow_up = 2131231522;
        public static int sdm_myoffer_banner_close = 2131231523;
        public static int sdm_myoffer_base_close_icon = 2131231524;
        public static int sdm_myoffer_base_skip_icon = 2131231525;
        public static int sdm_myoffer_bg_ambience_border = 2131231526;
        public static int sdm_myoffer_bg_banner = 2131231527;
        public static int sdm_myoffer_bg_banner_ad_choice = 2131231528;
        public static int sdm_myoffer_bg_banner_native = 2131231529;
        public static int sdm_myoffer_bg_bottom_banner = 2131231530;
        public static int sdm_myoffer_bg_btn_cta_banner = 2131231531;
        public static int sdm_myoffer_bg_btn_cta_banner_radius_24 = 2131231532;
        public static int sdm_myoffer_bg_btn_player_action_36 = 2131231533;
        public static int sdm_myoffer_bg_button_radius_12 = 2131231534;
        public static int sdm_myoffer_bg_button_round_border_white = 2131231535;
        public static int sdm_myoffer_bg_circle_white = 2131231536;
        public static int sdm_myoffer_bg_feedback_button = 2131231537;
        public static int sdm_myoffer_bg_feedback_dialog = 2131231538;
        public static int sdm_myoffer_bg_feedback_submit = 2131231539;
        public static int sdm_myoffer_bg_feedback_submit_normal = 2131231540;
        public static int sdm_myoffer_bg_feedback_submit_pressed = 2131231541;
        public static int sdm_myoffer_bg_feedback_textview = 2131231542;
        public static int sdm_myoffer_bg_feedback_textview_color = 2131231543;
        public static int sdm_myoffer_bg_feedback_textview_cta_color = 2131231544;
        public static int sdm_myoffer_bg_feedback_textview_normal = 2131231545;
        public static int sdm_myoffer_bg_feedback_textview_pressed = 2131231546;
        public static int sdm_myoffer_bg_large_cta = 2131231547;
        public static int sdm_myoffer_bg_red_radius_4 = 2131231548;
        public static int sdm_myoffer_bg_rv_double_retention_card = 2131231549;
        public static int sdm_myoffer_bg_rv_double_retention_primary_btn = 2131231550;
        public static int sdm_myoffer_bg_splash_bottom = 2131231551;
        public static int sdm_myoffer_bg_splash_card_bottom = 2131231552;
        public static int sdm_myoffer_bg_splash_card_cta = 2131231553;
        public static int sdm_myoffer_bg_splash_card_top = 2131231554;
        public static int sdm_myoffer_bg_white_radius_14 = 2131231555;
        public static int sdm_myoffer_close_icon = 2131231556;
        public static int sdm_myoffer_dash_white_line = 2131231557;
        public static int sdm_myoffer_feedback_dialog_close = 2131231558;
        public static int sdm_myoffer_feedback_icon = 2131231559;
        public static int sdm_myoffer_finger_white_v1 = 2131231560;
        public static int sdm_myoffer_half_screen_bg_feedback_normal = 2131231561;
        public static int sdm_myoffer_half_screen_bg_feedback_pressed = 2131231562;
        public static int sdm_myoffer_icon_close_with_border = 2131231563;
        public static int sdm_myoffer_invalid_button_shape_radius_24 = 2131231564;
        public static int sdm_myoffer_left_white_arrow = 2131231565;
        public static int sdm_myoffer_loading = 2131231566;
        public static int sdm_myoffer_mask_half_shadow_bg = 2131231567;
        public static int sdm_myoffer_native_bg_desc = 2131231568;
        public static int sdm_myoffer_open_icon_gold = 2131231569;
        public static int sdm_myoffer_panel_textview_2 = 2131231570;
        public static int sdm_myoffer_panel_textview_banner = 2131231571;
        public static int sdm_myoffer_player_fail = 2131231572;
        public static int sdm_myoffer_player_replay = 2131231573;
        public static int sdm_myoffer_player_resume = 2131231574;
        public static int sdm_myoffer_reward_icon = 2131231575;
        public static int sdm_myoffer_right_arrow = 2131231576;
        public static int sdm_myoffer_skip_icon = 2131231577;
        public static int sdm_myoffer_slide_up_arrow_1 = 2131231578;
        public static int sdm_myoffer_slide_up_arrow_2 = 2131231579;
        public static int sdm_myoffer_slide_up_arrow_3 = 2131231580;
        public static int sdm_myoffer_splash_ad_label_bg = 2131231581;
        public static int sdm_myoffer_splash_bg_info = 2131231582;
        public static int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem = 2131231583;
        public static int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor = 2131231584;
        public static int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor_white = 2131231585;
        public static int sdm_myoffer_splash_bg_skip = 2131231586;
        public static int sdm_myoffer_splash_star = 2131231587;
        public static int sdm_myoffer_splash_star_gray = 2131231588;
        public static int sdm_myoffer_video_mute_icon = 2131231589;
        public static int sdm_myoffer_video_mute_icon_s = 2131231590;
        public static int sdm_myoffer_video_mute_v2 = 2131231591;
        public static int sdm_myoffer_video_no_mute_v2 = 2131231592;
        public static int sdm_myoffer_webview_bg_reload_button = 2131231593;
        public static int sdm_myoffer_webview_reload_icon = 2131231594;
        public static int sdm_player_view_placeholder_icon = 2131231595;
        public static int sdm_reward_tips_icon = 2131231596;
        public static int sdm_reward_tips_icon_check = 2131231597;

        /**
         * Private so this group cannot be instantiated.
         */
        private drawable() {}
    }

    /**
     * The fields down to sdm_myoffer_full_screen_top_banner_desc are listed in no particular
     * order. From sdm_myoffer_ad_logo down, they are listed in ascending value order. The sdm_
     * values span 2131362833 to 2131363014, a range 182 values wide, and there are exactly 182
     * sdm_ fields. To find a free or neighbouring value, search by number rather than by position.
     */
    public static final class id {

        public static int sdm_myoffer_inctask_double_second_reward_text = 2131362922;

        public static int sdm_myoffer_confirm_continue = 2131362872;

        public static int sdm_myoffer_confirm_give_up = 2131362873;

        public static int sdm_myoffer_confirm_line_2 = 2131362875;

        public static int sdm_myoffer_confirm_line_1 = 2131362874;

        public static int sdm_myoffer_confirm_msg = 2131362876;

        public static int sdm_swipe_stack_horizontal = 2131363008;

        public static int sdm_myoffer_ll_title_desc_container = 2131362931;

        public static int sdm_myoffer_ll_top_content = 2131362932;

        public static int sdm_iv_left_bottom = 2131362840;

        /**
         * The only field here without the sdm_ prefix, and the only value outside the sdm_ span.
         * It is 226 above the highest sdm_ value: 2131363240 minus 2131363014.
         */
        public static int view_main = 2131363240;

        public static int sdm_trace_overlay_cta_base_bottom_margin = 2131363010;

        public static int sdm_trace_overlay_cta_extra_bottom_margin = 2131363011;

        /**
         * The same name also appears in layout (2131558862) and string (2131952217) with different
         * values. Each nested class is its own namespace, so a reference must name the class, for
         * example R.id.sdm_web_load_fail_refresh. Using the wrong class compiles but yields
         * another group's number.
         */
        public static int sdm_web_load_fail_refresh = 2131363014;

        public static int sdm_swipe_hint_text = 2131363005;

        public static int sdm_swipe_arrow_horizontal_full = 2131362998;

        public static int sdm_swipe_stack_vertical = 2131363009;

        public static int sdm_swipe_interaction_host = 2131363006;

        public static int sdm_myoffer_banner_web = 2131362865;

        public static int sdm_iv_right_bottom = 2131362845;

        public static int sdm_myoffer_inctask_answer_hint = 2131362915;

        public static int sdm_myoffer_inctask_answer_wrong = 2131362917;

        public static int sdm_myoffer_inctask_answer_right = 2131362916;

        public static int sdm_myoffer_ad_lable = 2131362848;

        public static int sdm_myoffer_wave_anim_image2 = 2131362997;

        public static int sdm_myoffer_wave_anim_image = 2131362996;

        public static int sdm_myoffer_banner_ad_from = 2131362853;

        public static int sdm_myoffer_feedback_ll_id = 2131362885;

        public static int sdm_myoffer_g2c_item_g2c_fingerview = 2131362909;

        public static int sdm_swipe_cross_horizontal_full = 2131363000;

        public static int sdm_myoffer_panel_view_blank = 2131362945;

        public static int sdm_myoffer_iv_banner_icon = 2131362929;

        public static int sdm_iv_left_01 = 2131362836;

        public static int sdm_myoffer_header_panel_view_id = 2131362914;

        public static int sdm_myoffer_rl_root = 2131362955;

        public static int sdm_myoffer_ad_logo_container = 2131362851;

        public static int sdm_myoffer_media_ad_bg_blur = 2131362935;

        public static int sdm_myoffer_inctask_right_hint = 2131362926;

        public static int sdm_myoffer_media_ad_cta = 2131362937;

        public static int sdm_swipe_stack_cross = 2131363007;

        /**
         * This value is 2131362833, the lowest in this group. "sdm_base" sorts before "sdm_iv" and
         * "sdm_myoffer".
         */
        public static int sdm_base_media_ad_close = 2131362833;

        public static int sdm_myoffer_rl = 2131362954;

        public static int sdm_myoffer_count_down_view_id = 2131362877;

        public static int sdm_myoffer_simple_main_image = 2131362961;

        public static int sdm_iv_left_02 = 2131362837;

        public static int sdm_iv_left_03 = 2131362838;

        public static int sdm_myoffer_inctask_cta = 2131362920;

        public static int sdm_myoffer_inctask_icon = 2131362923;

        public static int sdm_myoffer_simple_background = 2131362960;

        public static int sdm_myoffer_half_screen_view_id = 2131362913;

        public static int sdm_myoffer_rv_double_retention_tv_reject = 2131362959;


        public static int sdm_swipe_arrow_vertical_full = 2131362999;

        public static int sdm_myoffer_guide_to_click_finger = 2131362912;

        public static int sdm_myoffer_inctask_subtitle = 2131362927;

        public static int sdm_myoffer_splash_ad_title = 2131362971;

        public static int sdm_myoffer_main_resouce_container = 2131362934;

        public static int sdm_myoffer_tv_reward_tips_icon_id = 2131362993;

        public static int sdm_swipe_finger_cross = 2131363002;

        public static int sdm_myoffer_rl_title = 2131362956;
        public static int sdm_myoffer_splash_ad_cta_layout = 2131362968;
        public static int sdm_myoffer_full_screen_top_banner_title = 2131362907;
        public static int sdm_myoffer_guide2click_mask = 2131362911;
        public static int sdm_ll_title_desc = 2131362847;

        public static int sdm_swipe_finger_vertical = 2131363004;

        public static int sdm_myoffer_tv_reward_tips_id = 2131362994;

        public static int sdm_iv_left = 2131362835;

        public static int sdm_iv_right_top = 2131362846;

        public static int sdm_swipe_cross_vertical_full = 2131363001;

        public static int sdm_iv_right_02 = 2131362843;

        public static int sdm_myoffer_cta_button_minor = 2131362879;

        public static int sdm_myoffer_ad_local_logo = 2131362849;

        public static int sdm_myoffer_banner_template_view = 2131362862;

        public static int sdm_base_media_view_content = 2131362834;

        public static int sdm_iv_left_04 = 2131362839;

        public static int sdm_iv_right_03 = 2131362844;

        public static int sdm_myoffer_btn_close_ch_id = 2131362866;

        public static int sdm_iv_left_top = 2131362841;

        public static int sdm_myoffer_feedback_tv_abnormal = 2131362899;

        public static int sdm_myoffer_banner_icon = 2131362859;

        public static int sdm_myoffer_feedback_ll_report_ad_1 = 2131362887;

        public static int sdm_myoffer_inctask_overlay_title = 2131362925;

        public static int sdm_myoffer_feedback_ll_report_ad_2 = 2131362888;

        public static int sdm_iv_right_01 = 2131362842;

        public static int sdm_myoffer_inctask_close_view = 2131362918;

        public static int sdm_myoffer_inctask_desc = 2131362921;

        public static int sdm_myoffer_tv_banner_desc = 2131362990;

        public static int sdm_swipe_finger_horizontal = 2131363003;

        public static int sdm_myoffer_full_screen_view_id = 2131362908;
        public static int sdm_myoffer_media_ad_container = 2131362936;

        public static int sdm_myoffer_rv_double_retention_btn_accept = 2131362957;
        public static int sdm_myoffer_media_ad_icon = 2131362939;

        public static int sdm_myoffer_tv_banner_title = 2131362991;

        public static int sdm_myoffer_inctask_container = 2131362919;

        public static int sdm_myoffer_splash_skip = 2131362985;

        public static int sdm_myoffer_banner_root = 2131362861;
        public static int sdm_myoffer_player_view_container_id = 2131362946;

        public static int sdm_myoffer_rv_double_retention_tv_message = 2131362958;

        public static int sdm_myoffer_inctask_overlay_subtitle = 2131362924;

        public static int sdm_myoffer_media_ad_video_player = 2131362943;


        public static int sdm_myoffer_feedback_container = 2131362881;

        public static int sdm_myoffer_banner_desc = 2131362858;

        public static int sdm_myoffer_cta_button_major = 2131362878;

        public static int sdm_myoffer_banner_ad_desc = 2131362852;

        public static int sdm_myoffer_end_card_id = 2131362880;

        public static int sdm_myoffer_feedback_ll_nobg_id = 2131362886;

        public static int sdm_myoffer_guide2click_container = 2131362910;
        public static int sdm_myoffer_banner_close = 2131362857;
        public static int sdm_myoffer_feedback_iv_close = 2131362883;

        public static int sdm_myoffer_title_desc = 2131362989;

        public static int sdm_myoffer_splash_desc = 2131362975;

        public static int sdm_myoffer_ll_ad_mute = 2131362930;

        public static int sdm_myoffer_media_ad_cta_container = 2131362938;

        public static int sdm_myoffer_btn_close_id = 2131362868;

        public static int sdm_myoffer_template_bg_desc = 2131362988;

        public static int sdm_myoffer_splash_cta_text = 2131362974;

        public static int sdm_myoffer_splash_ad_bottom_bg = 2131362962;

        public static int sdm_myoffer_splash_ad_bottom_slide_icon = 2131362965;

        public static int sdm_myoffer_splash_ad_bottom_slide_hint = 2131362964;

        public static int sdm_myoffer_loading_id = 2131362933;

        public static int sdm_myoffer_splash_ad_bottom_slide_title = 2131362966;
        public static int sdm_myoffer_splash_ad_bottom_container = 2131362963;

        public static int sdm_myoffer_splash_icon = 2131362983;

        public static int sdm_myoffer_tv_countdown_text = 2131362992;

        public static int sdm_myoffer_splash_endcard_icon = 2131362980;

        public static int sdm_myoffer_splash_endcard_header_container = 2131362979;

        public static int sdm_myoffer_splash_ad_lable_area = 2131362970;

        public static int sdm_myoffer_media_ad_main_image = 2131362940;

        public static int sdm_myoffer_splash_ad_content_image_area = 2131362967;

        public static int sdm_myoffer_tv_reward_tips_ll_id = 2131362995;

        public static int sdm_myoffer_full_screen_top_banner_desc = 2131362905;

        /**
         * Ascending from here. Each field is one more than the last, except where a value already
         * used in the unordered part above is skipped.
         */
        public static int sdm_myoffer_ad_logo = 2131362850;
        public static int sdm_myoffer_banner_ad_install_btn = 2131362854;
        public static int sdm_myoffer_banner_ad_install_btn_container = 2131362855;
        public static int sdm_myoffer_banner_ad_title = 2131362856;
        public static int sdm_myoffer_banner_icon_container = 2131362860;
        public static int sdm_myoffer_banner_view_for_anim_player_id = 2131362863;
        public static int sdm_myoffer_banner_view_id = 2131362864;
        public static int sdm_myoffer_btn_close_header_view_id = 2131362867;
        public static int sdm_myoffer_btn_countdown_close_id = 2131362869;
        public static int sdm_myoffer_btn_mute_id = 2131362870;
        public static int sdm_myoffer_button_group = 2131362871;
        public static int sdm_myoffer_feedback_et = 2131362882;
        public static int sdm_myoffer_feedback_ll_abnormal = 2131362884;
        public static int sdm_myoffer_feedback_privacy_web_container = 2131362889;
        public static int sdm_myoffer_feedback_tv_1 = 2131362890;
        public static int sdm_myoffer_feedback_tv_2 = 2131362891;
        public static int sdm_myoffer_feedback_tv_3 = 2131362892;
        public static int sdm_myoffer_feedback_tv_4 = 2131362893;
        public static int sdm_myoffer_feedback_tv_5 = 2131362894;
        public static int sdm_myoffer_feedback_tv_6 = 2131362895;
        public static int sdm_myoffer_feedback_tv_7 = 2131362896;
        public static int sdm_myoffer_feedback_tv_8 = 2131362897;
        public static int sdm_myoffer_feedback_tv_9 = 2131362898;
        public static int sdm_myoffer_feedback_tv_commit = 2131362900;
        public static int sdm_myoffer_feedback_tv_other_suggestion = 2131362901;
        public static int sdm_myoffer_feedback_tv_report_ad = 2131362902;
        public static int sdm_myoffer_feedback_tv_title = 2131362903;
        public static int sdm_myoffer_full_screen_top_banner_cta = 2131362904;
        public static int sdm_myoffer_full_screen_top_banner_icon = 2131362906;
        public static int sdm_myoffer_inctask_title = 2131362928;
        public static int sdm_myoffer_media_ad_main_image_container = 2131362941;
        public static int sdm_myoffer_media_ad_simple_player_view_no_g2c = 2131362942;
        public static int sdm_myoffer_panel_cta_layout = 2131362944;
        public static int sdm_myoffer_player_view_cover_icon_id = 2131362947;
        public static int sdm_myoffer_player_view_cover_img_id = 2131362948;
        public static int sdm_myoffer_player_view_fail_id = 2131362949;
        public static int sdm_myoffer_player_view_id = 2131362950;
        public static int sdm_myoffer_player_view_progress_bar_id = 2131362951;
        public static int sdm_myoffer_player_view_replay_img_id = 2131362952;
        public static int sdm_myoffer_player_view_resume_img_id = 2131362953;
        public static int sdm_myoffer_splash_ad_lable = 2131362969;
        public static int sdm_myoffer_splash_ambience_bg = 2131362972;
        public static int sdm_myoffer_splash_bg = 2131362973;
        public static int sdm_myoffer_splash_endcard_count_down_text = 2131362976;
        public static int sdm_myoffer_splash_endcard_cta = 2131362977;
        public static int sdm_myoffer_splash_endcard_desc = 2131362978;
        public static int sdm_myoffer_splash_endcard_title = 2131362981;
        public static int sdm_myoffer_splash_endcard_top_bg = 2131362982;
        public static int sdm_myoffer_splash_root = 2131362984;
        public static int sdm_myoffer_splash_skip_area = 2131362986;
        public static int sdm_myoffer_splash_web = 2131362987;
        /**
         * These two and the two trace_overlay_cta entries above are the highest sdm_ values
         * (2131363010 to 2131363013). Only sdm_web_load_fail_refresh, at 2131363014, lies above
         * them.
         */
        public static int sdm_trace_overlay_logo_base_translation_x = 2131363012;
        public static int sdm_trace_overlay_logo_base_translation_y = 2131363013;

        /**
         * Private so this group cannot be instantiated.
         */
        private id() {}
    }

    /**
     * Seventy-nine fields, listed in ascending value order from 2131558784 to 2131558862, each one
     * above the last. Size variants such as 300x250, 320x50, 320x90 and 728x90 sort as text,
     * character by character, not by width.
     */
    public static final class layout {
        public static int sdm_base_myoffer_media_ad_view = 2131558784;
        /**
         * Text order puts "300x250" before "320x50" and "320x90", which is why the smallest width
         * here does not get the lowest value.
         */
        public static int sdm_myoffer_banner_ad_layout_300x250 = 2131558785;
        public static int sdm_myoffer_banner_ad_layout_320x50 = 2131558786;
        public static int sdm_myoffer_banner_ad_layout_320x90 = 2131558787;
        public static int sdm_myoffer_banner_ad_layout_728x90 = 2131558788;
        /**
         * "no_main_res" sorts after every digit-led size, so it follows 728x90 here. The native-ad
         * group below repeats the same pattern.
         */
        public static int sdm_myoffer_banner_ad_layout_no_main_res_320x90 = 2131558789;
        public static int sdm_myoffer_banner_ad_layout_pure_picture = 2131558790;
        public static int sdm_myoffer_banner_ad_layout_template = 2131558791;
        public static int sdm_myoffer_banner_native_ad_layout_300x250 = 2131558792;
        public static int sdm_myoffer_banner_native_ad_layout_320x50 = 2131558793;
        public static int sdm_myoffer_banner_native_ad_layout_320x90 = 2131558794;
        public static int sdm_myoffer_banner_native_ad_layout_728x90 = 2131558795;
        public static int sdm_myoffer_banner_native_ad_layout_no_main_res_320x90 = 2131558796;
        public static int sdm_myoffer_close_header_view = 2131558797;
        public static int sdm_myoffer_confirm_dialog = 2131558798;
        public static int sdm_myoffer_cta_button_layout = 2131558799;
        public static int sdm_myoffer_feedback = 2131558800;
        public static int sdm_myoffer_feedback_button = 2131558801;
        public static int sdm_myoffer_feedback_land = 2131558802;
        public static int sdm_myoffer_full_screen = 2131558803;
        public static int sdm_myoffer_full_screen_top_panel = 2131558804;
        public static int sdm_myoffer_h5_template_half_screen = 2131558805;
        public static int sdm_myoffer_h5_template_splash = 2131558806;
        public static int sdm_myoffer_half_screen_empty_info = 2131558807;
        public static int sdm_myoffer_half_screen_horizontal = 2131558808;
        public static int sdm_myoffer_half_screen_vertical = 2131558809;
        public static int sdm_myoffer_include_banner_video_play_fail = 2131558810;
        public static int sdm_myoffer_include_guide2click_container = 2131558811;
        public static int sdm_myoffer_include_guide2click_mask = 2131558812;
        public static int sdm_myoffer_include_splash_ad_layout_ad_label = 2131558813;
        public static int sdm_myoffer_include_splash_ad_layout_skip_area = 2131558814;
        public static int sdm_myoffer_include_video_play_fail = 2131558815;
        public static int sdm_myoffer_inctask_count_down_skip = 2131558816;
        public static int sdm_myoffer_inctask_count_down_skip_double = 2131558817;
        public static int sdm_myoffer_inctask_qa = 2131558818;
        public static int sdm_myoffer_large_cta_button_layout = 2131558819;
        public static int sdm_myoffer_media_ad_view = 2131558820;
        public static int sdm_myoffer_native_player_view = 2131558821;
        public static int sdm_myoffer_panel_view_bottom_banner = 2131558822;
        public static int sdm_myoffer_panel_view_bottom_banner_without_icon = 2131558823;
        public static int sdm_myoffer_panel_view_empty_info = 2131558824;
        public static int sdm_myoffer_panel_view_endcard_horizontal_portrait = 2131558825;
        public static int sdm_myoffer_panel_view_endcard_landscape = 2131558826;
        public static int sdm_myoffer_panel_view_endcard_landscape_without_icon = 2131558827;
        public static int sdm_myoffer_panel_view_endcard_portrait_without_icon = 2131558828;
        public static int sdm_myoffer_panel_view_endcard_vertical_portrait = 2131558829;
        public static int sdm_myoffer_panel_view_full_screen_empty_info = 2131558830;
        public static int sdm_myoffer_panel_view_horizontal = 2131558831;
        public static int sdm_myoffer_panel_view_horizontal_without_icon = 2131558832;
        public static int sdm_myoffer_panel_view_vertical = 2131558833;
        public static int sdm_myoffer_panel_view_vertical_without_icon = 2131558834;
        public static int sdm_myoffer_rv_double_task_retention_dialog = 2131558835;
        public static int sdm_myoffer_scale_first = 2131558836;
        public static int sdm_myoffer_scale_second = 2131558837;
        public static int sdm_myoffer_scale_third = 2131558838;
        public static int sdm_myoffer_simple_guide_to_click_cta = 2131558839;
        public static int sdm_myoffer_simple_guide_to_click_s = 2131558840;
        public static int sdm_myoffer_simple_media_ad_view = 2131558841;
        public static int sdm_myoffer_simple_player_banner_media_ad_view = 2131558842;
        public static int sdm_myoffer_simple_player_media_ad_view = 2131558843;
        public static int sdm_myoffer_simple_player_no_g2c_media_ad_view = 2131558844;
        public static int sdm_myoffer_splash_ad_layout_asseblem_card_horizontal = 2131558845;
        public static int sdm_myoffer_splash_ad_layout_asseblem_card_vertical = 2131558846;
        public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_land = 2131558847;
        public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_port = 2131558848;
        public static int sdm_myoffer_splash_ad_layout_single_bottom_slide = 2131558849;
        public static int sdm_myoffer_splash_ad_layout_single_land = 2131558850;
        public static int sdm_myoffer_splash_ad_layout_single_port = 2131558851;
        public static int sdm_myoffer_splash_endcard = 2131558852;
        public static int sdm_myoffer_template_left_image = 2131558853;
        public static int sdm_myoffer_template_left_text = 2131558854;
        public static int sdm_myoffer_template_text_float = 2131558855;
        public static int sdm_myoffer_template_top_image = 2131558856;
        public static int sdm_myoffer_template_top_text = 2131558857;
        public static int sdm_myoffer_thirdparty_full_screen = 2131558858;
        public static int sdm_myoffer_web_banner_ad_layout = 2131558859;
        public static int sdm_myoffer_web_splash_ad_layout = 2131558860;
        public static int sdm_swipe_g2c_v2_guide = 2131558861;
        /**
         * Same name as the id and string fields, but the value (2131558862) differs from both.
         * Always qualify by nested class.
         */
        public static int sdm_web_load_fail_refresh = 2131558862;

        /**
         * Private so this group cannot be instantiated.
         */
        private layout() {}
    }

    /**
     * Eighty-eight fields, listed in ascending value order from 2131952130 to 2131952217, each one
     * above the last.
     */
    public static final class string {
        public static int sdm_basead_ad_text = 2131952130;
        public static int sdm_basead_click_empty = 2131952131;
        public static int sdm_basead_click_fail = 2131952132;
        public static int sdm_g2c_swipe_hint_text = 2131952133;
        public static int sdm_location_allow = 2131952134;
        public static int sdm_location_ask_title = 2131952135;
        public static int sdm_location_deny = 2131952136;
        public static int sdm_myoffer_anim_reward_exit_confirm_continue = 2131952137;
        public static int sdm_myoffer_anim_reward_exit_confirm_msg = 2131952138;
        public static int sdm_myoffer_click_no_response = 2131952139;
        public static int sdm_myoffer_confirm_msg = 2131952140;
        public static int sdm_myoffer_continue = 2131952141;
        public static int sdm_myoffer_count_down_finish_rewarded = 2131952142;
        public static int sdm_myoffer_count_down_to_rewarded = 2131952143;
        public static int sdm_myoffer_cta_install_now = 2131952144;
        public static int sdm_myoffer_cta_learn_more = 2131952145;
        public static int sdm_myoffer_feedback_abnormal = 2131952146;
        public static int sdm_myoffer_feedback_black_white_screen = 2131952147;
        public static int sdm_myoffer_feedback_can_not_close = 2131952148;
        public static int sdm_myoffer_feedback_fraud_ads = 2131952149;
        public static int sdm_myoffer_feedback_hint = 2131952150;
        public static int sdm_myoffer_feedback_induce_click = 2131952151;
        public static int sdm_myoffer_feedback_not_interesting = 2131952152;
        public static int sdm_myoffer_feedback_plagiarism = 2131952153;
        public static int sdm_myoffer_feedback_report = 2131952154;
        public static int sdm_myoffer_feedback_submit = 2131952155;
        public static int sdm_myoffer_feedback_suggestion = 2131952156;
        public static int sdm_myoffer_feedback_text = 2131952157;
        public static int sdm_myoffer_feedback_video_freeze = 2131952158;
        public static int sdm_myoffer_feedback_violation_of_laws = 2131952159;
        public static int sdm_myoffer_feedback_vulgar_porn = 2131952160;
        public static int sdm_myoffer_g2c_question_dialog_default_answer = 2131952161;
        public static int sdm_myoffer_g2c_question_dialog_title = 2131952162;
        public static int sdm_myoffer_give_up = 2131952163;
        public static int sdm_myoffer_inctask_cts_completed = 2131952164;
        public static int sdm_myoffer_inctask_cts_completed_cta = 2131952165;
        public static int sdm_myoffer_inctask_cts_cta_text = 2131952166;
        public static int sdm_myoffer_inctask_cts_hint = 2131952167;
        public static int sdm_myoffer_inctask_cts_hint2 = 2131952168;
        public static int sdm_myoffer_inctask_cts_subtitle = 2131952169;
        public static int sdm_myoffer_inctask_cts_time = 2131952170;
        public static int sdm_myoffer_inctask_cts_title = 2131952171;
        public static int sdm_myoffer_inctask_double_completed_cta = 2131952172;
        public static int sdm_myoffer_inctask_double_completed_title = 2131952173;
        public static int sdm_myoffer_inctask_double_cta_continue = 2131952174;
        public static int sdm_myoffer_inctask_double_cta_continue_experience = 2131952175;
        public static int sdm_myoffer_inctask_double_cta_initial = 2131952176;
        public static int sdm_myoffer_inctask_double_overlay_subtitle = 2131952177;
        public static int sdm_myoffer_inctask_double_overlay_title = 2131952178;
        public static int sdm_myoffer_inctask_double_second_reward_hint = 2131952179;
        /**
         * The name is used as it stands. Its value, 2131952180, falls between the
         * double_second_reward_hint and qa_default_wrong entries, as alphabetical order requires.
         */
        public static int sdm_myoffer_inctask_double_task_title_link14 = 2131952180;
        public static int sdm_myoffer_inctask_qa_default_wrong = 2131952181;
        public static int sdm_myoffer_inctask_qa_subtitle = 2131952182;
        public static int sdm_myoffer_inctask_qa_title = 2131952183;
        public static int sdm_myoffer_inctask_qa_toast_right = 2131952184;
        public static int sdm_myoffer_inctask_qa_toast_wrong = 2131952185;
        public static int sdm_myoffer_intercept_web_file_download = 2131952186;
        public static int sdm_myoffer_minor_cta_text = 2131952187;
        public static int sdm_myoffer_next_step = 2131952188;
        public static int sdm_myoffer_panel_disclaimer = 2131952189;
        public static int sdm_myoffer_panel_version = 2131952190;
        public static int sdm_myoffer_reward_exit_confirm_continue = 2131952191;
        public static int sdm_myoffer_reward_exit_confirm_give_up = 2131952192;
        public static int sdm_myoffer_reward_exit_confirm_msg = 2131952193;
        public static int sdm_myoffer_reward_exit_tips_msg = 2131952194;
        public static int sdm_myoffer_reward_tips = 2131952195;
        public static int sdm_myoffer_reward_tips_rewarded = 2131952196;
        public static int sdm_myoffer_rv_double_retention_leave = 2131952197;
        public static int sdm_myoffer_rv_double_retention_main_allow = 2131952198;
        public static int sdm_myoffer_rv_double_retention_main_disallow = 2131952199;
        public static int sdm_myoffer_rv_double_retention_stay = 2131952200;
        public static int sdm_myoffer_slide_hint = 2131952201;
        public static int sdm_myoffer_splash_asseblem_card_cta_text = 2131952202;
        public static int sdm_myoffer_splash_asseblem_card_title = 2131952203;
        public static int sdm_myoffer_splash_bottom_hint = 2131952204;
        public static int sdm_myoffer_splash_bottom_hint2 = 2131952205;
        public static int sdm_myoffer_splash_enter_immediately = 2131952206;
        public static int sdm_myoffer_splash_left_count_hot_hint = 2131952207;
        public static int sdm_myoffer_splash_skip_text = 2131952208;
        public static int sdm_myoffer_tap_for_detail = 2131952209;
        public static int sdm_myoffer_tap_for_detail2 = 2131952210;
        public static int sdm_myoffer_video_paly_fail_tips = 2131952211;
        public static int sdm_myoffer_webview_reload = 2131952212;
        public static int sdm_web_land_page_dialog_stay = 2131952213;
        public static int sdm_web_land_page_dialog_title = 2131952214;
        public static int sdm_web_land_page_dialog_yes = 2131952215;
        public static int sdm_web_load_fail_hint = 2131952216;
        /**
         * Last value in the group, 2131952217. It shares its name with fields in id and layout.
         */
        public static int sdm_web_load_fail_refresh = 2131952217;

        /**
         * Private so this group cannot be instantiated.
         */
        private string() {}
    }

    /**
     * Thirteen fields, listed in ascending value order from 2132018475 to 2132018487. This is the
     * highest range in the holder.
     */
    public static final class style {
        public static int sdm_myoffer_banner_close_view = 2132018475;
        public static int sdm_myoffer_banner_privacy_text_style = 2132018476;
        public static int sdm_myoffer_banner_versionname_text_style = 2132018477;
        public static int sdm_myoffer_feedback_dialog = 2132018478;
        public static int sdm_myoffer_feedback_textview_style = 2132018479;
        public static int sdm_myoffer_feedback_textview_style_land = 2132018480;
        public static int sdm_myoffer_feedback_title = 2132018481;
        public static int sdm_myoffer_half_screen = 2132018482;
        /**
         * "half_screen_fit_by_o" sorts right after "half_screen", so the two values are adjacent:
         * 2132018482 and 2132018483.
         */
        public static int sdm_myoffer_half_screen_fit_by_o = 2132018483;
        public static int sdm_myoffer_single_line = 2132018484;
        public static int sdm_myoffer_single_line_nofontpadding = 2132018485;
        public static int sdm_style_full_screen_translucent_dialog = 2132018486;
        public static int sdm_system_dialog = 2132018487;

        /**
         * Private so this group cannot be instantiated.
         */
        private style() {}
    }
}
