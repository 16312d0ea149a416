/*
 * Holds the int handles that Android resource lookups take for this SDK's colors, dimensions,
 * drawables, view ids, layouts, strings and styles, with one nested class per resource type. The
 * seven nested classes share no state and need no call order: each field is read on its own and
 * handed to an Android API that accepts a resource id of that kind. Within each nested class the
 * values rise by exactly one per entry, in the same order as the names sort, so no two names in
 * one class share a number. The same name may still appear in two classes with different numbers.
 */
package com.brilano.sdk.sdk.core;

/**
 * The outer class and every nested class has a private constructor, so none is instantiated and
 * all access is static, as in CoreR.string.brilano_web_load_fail_hint. The fields are public
 * static int but not final, so they are not compile-time constants. They cannot be used as case
 * labels in a switch, and each read takes the field's value at run time. Every field is a plain
 * int, so passing a layout id where a string id is expected still compiles.
 */
public final class CoreR {
    private CoreR() {
    }

    /**
     * Seventeen color ids, 2131101141 through 2131101157. Resources.getColor or
     * ContextCompat.getColor turns one into the actual color int. Reading the field alone yields
     * only the id.
     */
    public static final class color {
        private color() {
        }

        public static int brilano_color_40000000 = 2131101141;
        public static int brilano_color_73000000 = 2131101142;
        public static int brilano_color_99000000 = 2131101143;
        public static int brilano_color_999999 = 2131101144;
        public static int brilano_color__confirm_dialog_continue = 2131101145;
        public static int brilano_color_cccccc = 2131101146;
        public static int brilano_color_confirm_dialog_line = 2131101147;
        public static int brilano_color_cta_text = 2131101148;
        public static int brilano_color_d9ffffff = 2131101149;
        public static int brilano_color_ff000000 = 2131101150;
        public static int brilano_color_red_packet_glod = 2131101151;
        public static int brilano_color_red_packet_glod2 = 2131101152;
        public static int brilano_color_reload_button = 2131101153;
        public static int brilano_color_spread = 2131101154;
        /**
         * Although it lacks the brilano_color_ prefix, this entry sits in the same sequence by
         * name order. It falls between brilano_color_spread at 2131101154 and
         * brilano_splash_background_color at 2131101156.
         */
        public static int brilano_dailog_background_color = 2131101155;
        public static int brilano_splash_background_color = 2131101156;
        public static int brilano_splash_cta_color_single = 2131101157;
    }

    /**
     * Thirty-four dimension ids, 2131166567 through 2131166600. Resources.getDimension returns the
     * value already converted to pixels as a float, and getDimensionPixelSize rounds it to an int.
     * TextView.setTextSize(float) reads its argument as sp, so a text size fetched this way needs
     * TypedValue.COMPLEX_UNIT_PX to keep its intended size.
     */
    public static final class dimen {
        private dimen() {
        }

        public static int brilano_myoffer_ad_choice_margin_bottom = 2131166567;
        public static int brilano_myoffer_ad_choice_margin_right = 2131166568;
        public static int brilano_myoffer_ad_choice_margin_right_media_view = 2131166569;
        /**
         * The logo heights come as four entries, the plain one plus _l, _s and _xs, at 2131166570
         * through 2131166573. The matching widths follow at 2131166574 through 2131166577. Each is
         * a separate resource, so a height taken from one variant and a width from another come
         * from two different definitions.
         */
        public static int brilano_myoffer_banner_ad_logo_height = 2131166570;
        public static int brilano_myoffer_banner_ad_logo_height_l = 2131166571;
        public static int brilano_myoffer_banner_ad_logo_height_s = 2131166572;
        public static int brilano_myoffer_banner_ad_logo_height_xs = 2131166573;
        public static int brilano_myoffer_banner_ad_logo_width = 2131166574;
        public static int brilano_myoffer_banner_ad_logo_width_l = 2131166575;
        public static int brilano_myoffer_banner_ad_logo_width_s = 2131166576;
        public static int brilano_myoffer_banner_ad_logo_width_xs = 2131166577;
        public static int brilano_myoffer_half_screen_button_size = 2131166578;
        /**
         * Landscape and portrait sizes are distinct resources with their own ids. Changing the
         * value behind one leaves the other as it was.
         */
        public static int brilano_myoffer_half_screen_desc_size_landscape = 2131166579;
        public static int brilano_myoffer_half_screen_desc_size_portrait = 2131166580;
        public static int brilano_myoffer_half_screen_feedback_button_padding_left_right = 2131166581;
        public static int brilano_myoffer_half_screen_feedback_button_padding_top_bottom = 2131166582;
        public static int brilano_myoffer_half_screen_icon_size = 2131166583;
        public static int brilano_myoffer_half_screen_title_size_landscape = 2131166584;
        public static int brilano_myoffer_half_screen_title_size_portrait = 2131166585;
        public static int brilano_myoffer_landscape_banner_cta_max_width = 2131166586;
        public static int brilano_myoffer_landscape_banner_cta_padding_horizontal = 2131166587;
        public static int brilano_myoffer_normal_ad_logo_height = 2131166588;
        public static int brilano_myoffer_normal_ad_logo_width = 2131166589;
        public static int brilano_myoffer_panel_text_size_large = 2131166590;
        public static int brilano_myoffer_panel_text_size_middle = 2131166591;
        public static int brilano_myoffer_panel_text_size_small = 2131166592;
        public static int brilano_myoffer_splash_cta_height = 2131166593;
        public static int brilano_myoffer_splash_cta_padding_horizontal = 2131166594;
        public static int brilano_myoffer_splash_cta_padding_horizontal_v2 = 2131166595;
        public static int brilano_myoffer_splash_cta_text_size = 2131166596;
        public static int brilano_myoffer_spread_max_distance_large = 2131166597;
        public static int brilano_myoffer_spread_max_distance_normal = 2131166598;
        public static int brilano_myoffer_template_margin_bottom = 2131166599;
        public static int brilano_myoffer_template_margin_white = 2131166600;
    }

    /**
     * Thirty-four drawable ids, 2131231598 through 2131231631. ContextCompat.getDrawable or
     * Resources.getDrawable turns one into a Drawable. ImageView.setImageResource and
     * View.setBackgroundResource accept the id directly.
     */
    public static final class drawable {
        private drawable() {
        }

        public static int brilano_browser_close_icon = 2131231598;
        public static int brilano_browser_left_icon = 2131231599;
        public static int brilano_core_blue_corner_button_bg = 2131231600;
        public static int brilano_core_icon_close = 2131231601;
        public static int brilano_core_loading = 2131231602;
        public static int brilano_core_warn_icon = 2131231603;
        public static int brilano_interstitial_loading_default = 2131231604;
        public static int brilano_myoffer_ad_logo_default = 2131231605;
        public static int brilano_myoffer_arrow_down_v2 = 2131231606;
        public static int brilano_myoffer_base_close_icon = 2131231607;
        public static int brilano_myoffer_bg_banner = 2131231608;
        public static int brilano_myoffer_bg_banner_native = 2131231609;
        public static int brilano_myoffer_bg_btn_cta_banner_radius_24 = 2131231610;
        public static int brilano_myoffer_bg_circle_white = 2131231611;
        public static int brilano_myoffer_bg_feedback_button = 2131231612;
        public static int brilano_myoffer_bg_shake_thumb_hint = 2131231613;
        public static int brilano_myoffer_close_icon = 2131231614;
        public static int brilano_myoffer_feedback_icon = 2131231615;
        public static int brilano_myoffer_finger_white_v1 = 2131231616;
        /**
         * The normal and pressed feedback backgrounds are two separate drawables, 2131231617 and
         * 2131231618. Editing one does not change the other.
         */
        public static int brilano_myoffer_half_screen_bg_feedback_normal = 2131231617;
        public static int brilano_myoffer_half_screen_bg_feedback_pressed = 2131231618;
        public static int brilano_myoffer_invalid_button_shape = 2131231619;
        public static int brilano_myoffer_left_white_arrow = 2131231620;
        public static int brilano_myoffer_native_bg_desc = 2131231621;
        public static int brilano_myoffer_panel_textview_banner = 2131231622;
        public static int brilano_myoffer_shake_icon = 2131231623;
        public static int brilano_myoffer_splash_ad_label_bg = 2131231624;
        public static int brilano_myoffer_splash_bg_info = 2131231625;
        public static int brilano_myoffer_splash_bg_rectangle_btn_cta_asseblem = 2131231626;
        public static int brilano_myoffer_splash_bg_skip = 2131231627;
        /**
         * Three mute-related drawables sit together at 2131231628 through 2131231630: the plain
         * mute icon and the two _v2 entries. Each is its own resource.
         */
        public static int brilano_myoffer_video_mute_icon = 2131231628;
        public static int brilano_myoffer_video_mute_v2 = 2131231629;
        public static int brilano_myoffer_video_no_mute_v2 = 2131231630;
        public static int brilano_player_view_placeholder_icon = 2131231631;
    }

    /**
     * Ninety-five view ids, 2131363025 through 2131363119. View.findViewById and
     * Activity.findViewById return null when no view in the searched hierarchy carries the id. A
     * lookup against a layout that lacks that view therefore gives null rather than an error.
     */
    public static final class id {
        private id() {
        }

        /**
         * The same name may appear here and in another nested class. For example,
         * brilano_myoffer_include_4_element exists both as a view id and as a layout, each with its
         * own number. Referring to it through the wrong class passes a different int.
         */
        public static int brilano_base_media_ad_close = 2131363025;
        public static int brilano_base_media_view_content = 2131363026;
        public static int brilano_gdpr_btn_area = 2131363027;
        public static int brilano_interstitial_iv_loading = 2131363028;
        public static int brilano_interstitial_tv_loading = 2131363029;
        public static int brilano_ll_title_desc = 2131363030;
        public static int brilano_myoffer_ad_lable = 2131363031;
        public static int brilano_myoffer_ad_local_logo = 2131363032;
        public static int brilano_myoffer_ad_logo = 2131363033;
        public static int brilano_myoffer_ad_logo_container = 2131363034;
        public static int brilano_myoffer_banner_ad_desc = 2131363035;
        public static int brilano_myoffer_banner_ad_from = 2131363036;
        public static int brilano_myoffer_banner_ad_install_btn = 2131363037;
        public static int brilano_myoffer_banner_ad_logo_container = 2131363038;
        public static int brilano_myoffer_banner_ad_title = 2131363039;
        public static int brilano_myoffer_banner_center_line = 2131363040;
        public static int brilano_myoffer_banner_center_line2 = 2131363041;
        public static int brilano_myoffer_banner_close = 2131363042;
        public static int brilano_myoffer_banner_desc = 2131363043;
        public static int brilano_myoffer_banner_icon = 2131363044;
        public static int brilano_myoffer_banner_icon_container = 2131363045;
        public static int brilano_myoffer_banner_root = 2131363046;
        public static int brilano_myoffer_banner_self_ad_logo = 2131363047;
        public static int brilano_myoffer_banner_self_ad_logo_label = 2131363048;
        public static int brilano_myoffer_banner_template_view = 2131363049;
        public static int brilano_myoffer_banner_view_id = 2131363050;
        public static int brilano_myoffer_btn_close_id = 2131363051;
        public static int brilano_myoffer_btn_close_shade_id = 2131363052;
        public static int brilano_myoffer_btn_mute_id = 2131363053;
        public static int brilano_myoffer_button_group = 2131363054;
        public static int brilano_myoffer_center_line1 = 2131363055;
        public static int brilano_myoffer_center_line2 = 2131363056;
        public static int brilano_myoffer_count_down_view_id = 2131363057;
        public static int brilano_myoffer_feedback_ll_id = 2131363058;
        public static int brilano_myoffer_fl_invalid_btn = 2131363059;
        public static int brilano_myoffer_four_element_container = 2131363060;
        public static int brilano_myoffer_four_element_container_subinfo = 2131363061;
        public static int brilano_myoffer_function_manage = 2131363062;
        public static int brilano_myoffer_guide2click_container = 2131363063;
        public static int brilano_myoffer_guide2click_mask = 2131363064;
        public static int brilano_myoffer_guide_to_click_finger = 2131363065;
        public static int brilano_myoffer_include_4_element = 2131363066;
        public static int brilano_myoffer_invalid_btn = 2131363067;
        public static int brilano_myoffer_iv_banner_icon = 2131363068;
        public static int brilano_myoffer_ll_ad_mute = 2131363069;
        public static int brilano_myoffer_ll_title_desc_container = 2131363070;
        public static int brilano_myoffer_ll_top_content = 2131363071;
        public static int brilano_myoffer_main_resouce_container = 2131363072;
        public static int brilano_myoffer_media_ad_bg_blur = 2131363073;
        public static int brilano_myoffer_media_ad_container = 2131363074;
        public static int brilano_myoffer_media_ad_cta = 2131363075;
        public static int brilano_myoffer_media_ad_cta_container = 2131363076;
        public static int brilano_myoffer_media_ad_icon = 2131363077;
        public static int brilano_myoffer_media_ad_main_image = 2131363078;
        public static int brilano_myoffer_media_ad_main_image_container = 2131363079;
        public static int brilano_myoffer_panel_cta_layout = 2131363080;
        public static int brilano_myoffer_panel_view_blank = 2131363081;
        public static int brilano_myoffer_permission_manage = 2131363082;
        public static int brilano_myoffer_player_view_cover_icon_id = 2131363083;
        public static int brilano_myoffer_player_view_cover_img_id = 2131363084;
        public static int brilano_myoffer_player_view_id = 2131363085;
        public static int brilano_myoffer_player_view_progress_bar_id = 2131363086;
        public static int brilano_myoffer_privacy_agreement = 2131363087;
        public static int brilano_myoffer_publisher_name = 2131363088;
        public static int brilano_myoffer_rl = 2131363089;
        public static int brilano_myoffer_rl_root = 2131363090;
        public static int brilano_myoffer_rl_title = 2131363091;
        public static int brilano_myoffer_splash_ad_bottom_container = 2131363092;
        public static int brilano_myoffer_splash_ad_content_image_area = 2131363093;
        public static int brilano_myoffer_splash_ad_cta_layout = 2131363094;
        public static int brilano_myoffer_splash_ad_lable = 2131363095;
        public static int brilano_myoffer_splash_ad_lable_area = 2131363096;
        public static int brilano_myoffer_splash_ad_title = 2131363097;
        public static int brilano_myoffer_splash_bg = 2131363098;
        public static int brilano_myoffer_splash_desc = 2131363099;
        public static int brilano_myoffer_splash_icon = 2131363100;
        public static int brilano_myoffer_splash_skip = 2131363101;
        public static int brilano_myoffer_splash_skip_area = 2131363102;
        public static int brilano_myoffer_splash_skip_shade_area = 2131363103;
        public static int brilano_myoffer_template_bg_desc = 2131363104;
        public static int brilano_myoffer_title_desc = 2131363105;
        public static int brilano_myoffer_tv_banner_desc = 2131363106;
        public static int brilano_myoffer_tv_banner_title = 2131363107;
        public static int brilano_myoffer_tv_reward_tip = 2131363108;
        public static int brilano_myoffer_version_name = 2131363109;
        public static int brilano_myoffer_wave_anim_image = 2131363110;
        public static int brilano_myoffer_wave_anim_image2 = 2131363111;
        public static int brilano_policy_agree_view = 2131363112;
        public static int brilano_policy_content_view = 2131363113;
        public static int brilano_policy_loading_view = 2131363114;
        public static int brilano_policy_reject_view = 2131363115;
        public static int brilano_policy_webview_area = 2131363116;
        public static int brilano_tips = 2131363117;
        public static int brilano_tips_area = 2131363118;
        /**
         * brilano_web_load_fail_refresh also exists in layout and string, with three distinct
         * values. The qualifying class decides which resource is meant.
         */
        public static int brilano_web_load_fail_refresh = 2131363119;
    }

    /**
     * Forty-six layout ids, 2131558863 through 2131558908. LayoutInflater.inflate takes one of
     * these, optionally with a parent ViewGroup. A later findViewById with a CoreR.id value finds
     * a view only if the inflated layout contains one with that id.
     */
    public static final class layout {
        private layout() {
        }

        public static int brilano_base_myoffer_media_ad_view = 2131558863;
        public static int brilano_interstitial_loading_layout = 2131558864;
        public static int brilano_myoffer_banner_ad_layout_template = 2131558865;
        /**
         * The banner layouts come as separate resources for the suffixes 300x250, 320x50, 320x90
         * and 728x90. There is also a no_main_res variant of 320x90 at 2131558870. A change to one
         * of them leaves the others untouched.
         */
        public static int brilano_myoffer_banner_native_ad_layout_300x250 = 2131558866;
        public static int brilano_myoffer_banner_native_ad_layout_320x50 = 2131558867;
        public static int brilano_myoffer_banner_native_ad_layout_320x90 = 2131558868;
        public static int brilano_myoffer_banner_native_ad_layout_728x90 = 2131558869;
        public static int brilano_myoffer_banner_native_ad_layout_no_main_res_320x90 = 2131558870;
        public static int brilano_myoffer_feedback_button = 2131558871;
        public static int brilano_myoffer_half_screen_empty_info = 2131558872;
        public static int brilano_myoffer_half_screen_horizontal = 2131558873;
        public static int brilano_myoffer_half_screen_vertical = 2131558874;
        /**
         * Worked example of the shared name: inflating this layout passes 2131558875. Finding the
         * view of the same name passes CoreR.id's 2131363066.
         */
        public static int brilano_myoffer_include_4_element = 2131558875;
        public static int brilano_myoffer_include_4_element_banner = 2131558876;
        public static int brilano_myoffer_include_4_element_with_feedback = 2131558877;
        public static int brilano_myoffer_include_guide2click_container = 2131558878;
        public static int brilano_myoffer_include_guide2click_mask = 2131558879;
        public static int brilano_myoffer_include_invalid_button = 2131558880;
        public static int brilano_myoffer_include_splash_ad_layout_ad_label = 2131558881;
        public static int brilano_myoffer_include_splash_ad_layout_skip_area = 2131558882;
        public static int brilano_myoffer_media_ad_view = 2131558883;
        public static int brilano_myoffer_panel_view_bottom_banner = 2131558884;
        public static int brilano_myoffer_panel_view_bottom_banner_without_icon = 2131558885;
        public static int brilano_myoffer_panel_view_empty_info = 2131558886;
        public static int brilano_myoffer_panel_view_endcard_horizontal_portrait = 2131558887;
        public static int brilano_myoffer_panel_view_endcard_landscape = 2131558888;
        public static int brilano_myoffer_panel_view_endcard_landscape_without_icon = 2131558889;
        public static int brilano_myoffer_panel_view_endcard_portrait_without_icon = 2131558890;
        public static int brilano_myoffer_panel_view_endcard_vertical_portrait = 2131558891;
        public static int brilano_myoffer_panel_view_full_screen_empty_info = 2131558892;
        public static int brilano_myoffer_panel_view_horizontal = 2131558893;
        public static int brilano_myoffer_panel_view_horizontal_without_icon = 2131558894;
        public static int brilano_myoffer_panel_view_letter = 2131558895;
        public static int brilano_myoffer_panel_view_vertical = 2131558896;
        public static int brilano_myoffer_panel_view_vertical_without_icon = 2131558897;
        public static int brilano_myoffer_simple_guide_to_click_cta = 2131558898;
        public static int brilano_myoffer_splash_ad_layout_asseblem_vertical_land = 2131558899;
        public static int brilano_myoffer_splash_ad_layout_asseblem_vertical_port = 2131558900;
        public static int brilano_myoffer_template_left_image = 2131558901;
        public static int brilano_myoffer_template_left_text = 2131558902;
        public static int brilano_myoffer_template_text_float = 2131558903;
        public static int brilano_myoffer_template_top_image = 2131558904;
        public static int brilano_myoffer_template_top_text = 2131558905;
        public static int brilano_myoffer_thirdparty_full_screen = 2131558906;
        public static int brilano_privace_policy_layout = 2131558907;
        /**
         * With the same name, this layout is 2131558908. The view id is 2131363119 and the string
         * is 2131952255.
         */
        public static int brilano_web_load_fail_refresh = 2131558908;
    }

    /**
     * Thirty-four string ids, 2131952222 through 2131952255. Context.getString and
     * Resources.getString return the text for the current configuration's locale. The overload
     * taking format arguments fills the text's placeholders with them.
     */
    public static final class string {
        private string() {
        }

        public static int brilano_adx_sdk_check_tips_confirm = 2131952222;
        public static int brilano_adx_sdk_check_tips_miss_adapter = 2131952223;
        public static int brilano_adx_sdk_check_tips_miss_sdk = 2131952224;
        public static int brilano_adx_sdk_check_tips_title = 2131952225;
        public static int brilano_basead_ad_text = 2131952226;
        public static int brilano_basead_click_empty = 2131952227;
        public static int brilano_click_to_get_reward = 2131952228;
        public static int brilano_interstitial_text_loading_default = 2131952229;
        public static int brilano_interstitial_text_next_play = 2131952230;
        public static int brilano_location_allow = 2131952231;
        public static int brilano_location_ask_title = 2131952232;
        public static int brilano_location_deny = 2131952233;
        public static int brilano_myoffer_cta_install_now = 2131952234;
        public static int brilano_myoffer_cta_learn_more = 2131952235;
        public static int brilano_myoffer_intercept_web_file_download = 2131952236;
        public static int brilano_myoffer_panel_funtion = 2131952237;
        public static int brilano_myoffer_panel_permission = 2131952238;
        public static int brilano_myoffer_panel_privacy = 2131952239;
        public static int brilano_myoffer_panel_version = 2131952240;
        public static int brilano_myoffer_shake_full_title = 2131952241;
        public static int brilano_myoffer_shake_full_title_download_type = 2131952242;
        public static int brilano_myoffer_splash_skip_text = 2131952243;
        public static int brilano_reward_in_close = 2131952244;
        public static int brilano_reward_none_for_click = 2131952245;
        public static int brilano_splash_ad_container_error = 2131952246;
        public static int brilano_splash_mix_inter_will_close = 2131952247;
        public static int brilano_web_download_file_cancel = 2131952248;
        public static int brilano_web_download_file_confirm = 2131952249;
        public static int brilano_web_download_file_confirm_title = 2131952250;
        public static int brilano_web_land_page_dialog_stay = 2131952251;
        public static int brilano_web_land_page_dialog_title = 2131952252;
        public static int brilano_web_land_page_dialog_yes = 2131952253;
        public static int brilano_web_load_fail_hint = 2131952254;
        public static int brilano_web_load_fail_refresh = 2131952255;
    }

    /**
     * Seven style ids, 2132018488 through 2132018494. A style id goes wherever a style or theme
     * resource is accepted, for example the Dialog(Context, int) constructor or
     * TextView.setTextAppearance.
     */
    public static final class style {
        private style() {
        }

        public static int brilano_myoffer_banner_privacy_text_style = 2132018488;
        public static int brilano_myoffer_half_screen = 2132018489;
        public static int brilano_myoffer_half_screen_fit_by_o = 2132018490;
        /**
         * brilano_myoffer_single_line and brilano_myoffer_single_line_nofontpadding are two
         * independent styles with consecutive ids 2132018491 and 2132018492.
         */
        public static int brilano_myoffer_single_line = 2132018491;
        public static int brilano_myoffer_single_line_nofontpadding = 2132018492;
        public static int brilano_style_full_screen_translucent_dialog = 2132018493;
        public static int brilano_system_dialog = 2132018494;
    }
}
