/*
 * Maps each drawable name to a fixed int identifier, one public static final int field per name,
 * with no methods and no state that changes at run time. Code elsewhere reads these fields by name
 * and hands the number to whatever lookup turns it into an image or background, so the name is the
 * only link between calling code and the drawable. All 260 values rise strictly from the first
 * field to the last, so no two fields share a value, but the steps between neighbours are not all
 * one. Because every field is a compile-time constant, javac copies the number into each class
 * that reads it, so a changed value here reaches callers only once they are compiled again.
 */
package com.bytedance.gromore;

/**
 * Declared final so it cannot be subclassed, and it has only static members, so callers never need
 * an instance; the implicit constructor exists but nothing in the class depends on one being made.
 */
public final class R$drawable {
        /**
         * First entry of the abc_ block, which runs from 2131230777 to 2131230862; read these
         * values through their names, because the block has holes and its numbers cannot be
         * counted off from this first one.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230777;
        public static final int abc_action_bar_item_background_material = 2131230778;
        public static final int abc_btn_borderless_material = 2131230779;
        /**
         * A value is skipped after this entry: it holds 2131230780 and the next field holds
         * 2131230782, so no field here equals 2131230781 and adding one to an id does not reliably
         * reach the next name.
         */
        public static final int abc_btn_check_material = 2131230780;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230782;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230783;
        public static final int abc_btn_colored_material = 2131230784;
        public static final int abc_btn_default_mtrl_shape = 2131230785;
        /**
         * Same kind of hole as with the check entries: 2131230786 here, then 2131230788 on the
         * next field, so the radio pair is two apart, not one.
         */
        public static final int abc_btn_radio_material = 2131230786;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230788;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230789;
        /**
         * The digit suffixes do not match the value spacing: 00001 and 00012 sit on 2131230790 and
         * 2131230791, only one apart, so a frame number in a name says nothing about the number
         * behind it.
         */
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230790;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230791;
        public static final int abc_cab_background_internal_bg = 2131230792;
        public static final int abc_cab_background_top_material = 2131230793;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230794;
        public static final int abc_control_background_material = 2131230795;
        public static final int abc_dialog_material_background = 2131230796;
        public static final int abc_edit_text_material = 2131230797;
        public static final int abc_ic_ab_back_material = 2131230798;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230799;
        public static final int abc_ic_clear_material = 2131230800;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230801;
        public static final int abc_ic_go_search_api_material = 2131230802;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230803;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230804;
        public static final int abc_ic_menu_overflow_material = 2131230805;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230806;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230807;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230808;
        public static final int abc_ic_search_api_material = 2131230809;
        /**
         * The three sizes of each star variant are separate constants with consecutive values
         * (2131230810, 2131230811, 2131230812); pick the size by naming the field, since nothing
         * in this class converts a size into an id.
         */
        public static final int abc_ic_star_black_16dp = 2131230810;
        public static final int abc_ic_star_black_36dp = 2131230811;
        public static final int abc_ic_star_black_48dp = 2131230812;
        public static final int abc_ic_star_half_black_16dp = 2131230813;
        public static final int abc_ic_star_half_black_36dp = 2131230814;
        public static final int abc_ic_star_half_black_48dp = 2131230815;
        public static final int abc_ic_voice_search_api_material = 2131230816;
        /**
         * Dark and light variants come in adjacent pairs such as 2131230817 and 2131230818; a
         * theme switch has to choose the matching field itself, as no value is derived from
         * another.
         */
        public static final int abc_item_background_holo_dark = 2131230817;
        public static final int abc_item_background_holo_light = 2131230818;
        public static final int abc_list_divider_material = 2131230819;
        public static final int abc_list_divider_mtrl_alpha = 2131230820;
        public static final int abc_list_focused_holo = 2131230821;
        public static final int abc_list_longpressed_holo = 2131230822;
        public static final int abc_list_pressed_holo_dark = 2131230823;
        public static final int abc_list_pressed_holo_light = 2131230824;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230825;
        public static final int abc_list_selector_background_transition_holo_light = 2131230826;
        public static final int abc_list_selector_disabled_holo_dark = 2131230827;
        public static final int abc_list_selector_disabled_holo_light = 2131230828;
        public static final int abc_list_selector_holo_dark = 2131230829;
        public static final int abc_list_selector_holo_light = 2131230830;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230831;
        public static final int abc_popup_background_mtrl_mult = 2131230832;
        /**
         * Three rating-bar entries with consecutive values; the indicator, normal and small forms
         * are distinct ids even though their names share one stem.
         */
        public static final int abc_ratingbar_indicator_material = 2131230833;
        public static final int abc_ratingbar_material = 2131230834;
        public static final int abc_ratingbar_small_material = 2131230835;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230836;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230837;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230838;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230839;
        public static final int abc_scrubber_track_mtrl_alpha = 2131230840;
        public static final int abc_seekbar_thumb_material = 2131230841;
        public static final int abc_seekbar_tick_mark_material = 2131230842;
        public static final int abc_seekbar_track_material = 2131230843;
        public static final int abc_spinner_mtrl_am_alpha = 2131230844;
        public static final int abc_spinner_textfield_background_material = 2131230845;
        public static final int abc_switch_thumb_material = 2131230846;
        public static final int abc_switch_track_mtrl_alpha = 2131230847;
        public static final int abc_tab_indicator_material = 2131230848;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230849;
        public static final int abc_text_cursor_material = 2131230850;
        /**
         * The text selection handles make six constants, left, middle and right each in dark and
         * light, running 2131230851 to 2131230856 with no gaps.
         */
        public static final int abc_text_select_handle_left_mtrl_dark = 2131230851;
        public static final int abc_text_select_handle_left_mtrl_light = 2131230852;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230853;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131230854;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131230855;
        public static final int abc_text_select_handle_right_mtrl_light = 2131230856;
        public static final int abc_textfield_activated_mtrl_alpha = 2131230857;
        public static final int abc_textfield_default_mtrl_alpha = 2131230858;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230859;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230860;
        public static final int abc_textfield_search_material = 2131230861;
        /**
         * Last abc_ entry at 2131230862; the next field jumps to 2131231113, a step of 251, so
         * range checks such as "lies between the first and last abc_ value" cover only this block.
         */
        public static final int abc_vector_test = 2131230862;
        /**
         * The two round backgrounds hold 2131231113 and 2131231114, standing alone between the
         * abc_ block and the launcher entry.
         */
        public static final int bg_round_blue = 2131231113;
        public static final int bg_round_white = 2131231114;
        /**
         * Stands alone at 2131231377, with 264 values up to the previous field and 366 up to the
         * next one, so its neighbours in the list are not its neighbours in number.
         */
        public static final int ic_launcher_background = 2131231377;
        /**
         * The animation entry and its background are consecutive, 2131231743 then 2131231744, and
         * come just before the notification block.
         */
        public static final int live_loading_anim = 2131231743;
        public static final int live_loading_background = 2131231744;
        /**
         * Start of twelve notification-related entries running without a gap from 2131231765 to
         * 2131231776, including the notify_panel field at the end.
         */
        public static final int notification_action_background = 2131231765;
        public static final int notification_bg = 2131231766;
        public static final int notification_bg_low = 2131231767;
        public static final int notification_bg_low_normal = 2131231768;
        public static final int notification_bg_low_pressed = 2131231769;
        /**
         * The normal and low backgrounds each have a separate pressed variant, so a state change
         * swaps one constant for another instead of changing a value.
         */
        public static final int notification_bg_normal = 2131231770;
        public static final int notification_bg_normal_pressed = 2131231771;
        public static final int notification_icon_background = 2131231772;
        public static final int notification_template_icon_bg = 2131231773;
        public static final int notification_template_icon_low_bg = 2131231774;
        public static final int notification_tile_bg = 2131231775;
        public static final int notify_panel_notification_icon_bg = 2131231776;
        /**
         * The two tooltip frames, 2131231812 and 2131231813, are the only fields between the
         * notification block and the tt_ entries.
         */
        public static final int tooltip_frame_dark = 2131231812;
        public static final int tooltip_frame_light = 2131231813;
        /**
         * The tt_ entries begin here at 2131231815, two above tooltip_frame_light, so 2131231814
         * belongs to no field in this class.
         */
        public static final int tt_ad_download_progress_bar_horizontal = 2131231815;
        /**
         * Four logo variants follow one another, 2131231816 to 2131231819; code choosing among
         * them must name the exact field.
         */
        public static final int tt_ad_logo = 2131231816;
        public static final int tt_ad_logo_backup = 2131231817;
        public static final int tt_ad_logo_new = 2131231818;
        public static final int tt_ad_logo_small = 2131231819;
        public static final int tt_ad_skip_btn_bg = 2131231820;
        /**
         * The three adapter logos, 2131231821 to 2131231823, differ only in a short tag inside the
         * name.
         */
        public static final int tt_adapter_baidu_logo = 2131231821;
        public static final int tt_adapter_gdt_logo = 2131231822;
        public static final int tt_adapter_ks_logo = 2131231823;
        public static final int tt_adl_action_bg = 2131231824;
        public static final int tt_adl_action_new_bg = 2131231825;
        public static final int tt_adl_download_progress_bar_horizontal = 2131231826;
        public static final int tt_adl_download_progress_bar_horizontal_new = 2131231827;
        public static final int tt_adl_install_action_bg = 2131231828;
        public static final int tt_app_detail_back_btn = 2131231829;
        public static final int tt_app_detail_black = 2131231830;
        public static final int tt_app_detail_info = 2131231831;
        /**
         * Seven appdownloader entries, 2131231832 to 2131231838; the day and night progress bars
         * are separate constants.
         */
        public static final int tt_appdownloader_action_bg = 2131231832;
        public static final int tt_appdownloader_action_new_bg = 2131231833;
        public static final int tt_appdownloader_ad_detail_download_progress = 2131231834;
        public static final int tt_appdownloader_detail_download_success_bg = 2131231835;
        public static final int tt_appdownloader_download_progress_bar_horizontal = 2131231836;
        public static final int tt_appdownloader_download_progress_bar_horizontal_new = 2131231837;
        public static final int tt_appdownloader_download_progress_bar_horizontal_night = 2131231838;
        public static final int tt_arrow_down = 2131231839;
        public static final int tt_arrow_left = 2131231840;
        public static final int tt_arrow_right = 2131231841;
        public static final int tt_arrow_up = 2131231842;
        /**
         * Gap after this entry: tt_back_video is 2131231843 and tt_blue_hand is 2131231845, so
         * 2131231844 matches no field.
         */
        public static final int tt_back_video = 2131231843;
        public static final int tt_blue_hand = 2131231845;
        public static final int tt_browser_progress_style = 2131231846;
        public static final int tt_close_btn = 2131231847;
        public static final int tt_close_move_details_normal = 2131231848;
        public static final int tt_copy_privacy_url_btn = 2131231849;
        public static final int tt_coupon_bg = 2131231850;
        /**
         * Four dislike icon variants, plain, 2, inter_night and night, hold 2131231851 to
         * 2131231854 in that order.
         */
        public static final int tt_dislike_icon = 2131231851;
        public static final int tt_dislike_icon2 = 2131231852;
        public static final int tt_dislike_icon_inter_night = 2131231853;
        public static final int tt_dislike_icon_night = 2131231854;
        public static final int tt_download_btn_bg = 2131231855;
        public static final int tt_download_dialog_btn_bg = 2131231856;
        public static final int tt_ecomm_page_backup_img = 2131231857;
        public static final int tt_ecomm_page_btn_bg = 2131231858;
        public static final int tt_ecomm_page_line = 2131231859;
        public static final int tt_enlarge_video = 2131231860;
        /**
         * Another gap: 2131231861 here and 2131231863 on tt_ic_back_light, skipping 2131231862.
         */
        public static final int tt_forward_video = 2131231861;
        public static final int tt_ic_back_light = 2131231863;
        public static final int tt_ic_top_again_bg = 2131231864;
        public static final int tt_ic_top_arrow_right = 2131231865;
        public static final int tt_icon_live_video = 2131231866;
        public static final int tt_im_fs_handle = 2131231867;
        /**
         * The last gap in the list: tt_im_fs_tip is 2131231868 and the next field is 2131231870;
         * from there to the end every step is exactly one.
         */
        public static final int tt_im_fs_tip = 2131231868;
        public static final int tt_live_ad_loading_btn_status = 2131231870;
        public static final int tt_live_ad_status_icon = 2131231871;
        public static final int tt_live_avatar_bg = 2131231872;
        public static final int tt_live_feed_status_icon = 2131231873;
        public static final int tt_live_icon_red = 2131231874;
        public static final int tt_live_loading = 2131231875;
        public static final int tt_live_video_loading_progress = 2131231876;
        public static final int tt_lu_backup_img = 2131231877;
        /**
         * Mute and unmute icons are spread across the list (tt_mute 2131231878, tt_unmute
         * 2131231955), so toggling sound means switching between two unrelated constants.
         */
        public static final int tt_mute = 2131231878;
        public static final int tt_new_pause_video = 2131231879;
        public static final int tt_new_play_video = 2131231880;
        public static final int tt_normalscreen_loading = 2131231881;
        public static final int tt_open_app_detail_download_btn_bg = 2131231882;
        public static final int tt_open_app_detail_list_item = 2131231883;
        public static final int tt_play_movebar_textpage = 2131231884;
        public static final int tt_playable_btn_bk = 2131231885;
        public static final int tt_playable_game_icon = 2131231886;
        /**
         * Empty and full rating stars are consecutive, 2131231887 and 2131231888; the star entries
         * further down are separate constants again.
         */
        public static final int tt_ratingbar_empty_star2 = 2131231887;
        public static final int tt_ratingbar_full_star2 = 2131231888;
        public static final int tt_refreshing_video_textpage = 2131231889;
        public static final int tt_refreshing_video_textpage_normal = 2131231890;
        public static final int tt_refreshing_video_textpage_pressed = 2131231891;
        /**
         * Reward-related entries run from 2131231892 to 2131231906 with no gap, fifteen constants
         * in a row.
         */
        public static final int tt_retain_gift = 2131231892;
        public static final int tt_reward_again_gift = 2131231893;
        public static final int tt_reward_auth_gold_icon = 2131231894;
        public static final int tt_reward_box_time_bg = 2131231895;
        public static final int tt_reward_browse_multi_icon = 2131231896;
        public static final int tt_reward_chest_box = 2131231897;
        public static final int tt_reward_chest_btn_bg = 2131231898;
        public static final int tt_reward_chest_gift2 = 2131231899;
        public static final int tt_reward_chest_gift_open2 = 2131231900;
        public static final int tt_reward_chest_tip = 2131231901;
        public static final int tt_reward_coin = 2131231902;
        public static final int tt_reward_dislike_icon = 2131231903;
        public static final int tt_reward_full_feedback = 2131231904;
        public static final int tt_reward_full_mute = 2131231905;
        public static final int tt_reward_full_unmute = 2131231906;
        public static final int tt_right_arrow = 2131231907;
        public static final int tt_saas_close = 2131231908;
        public static final int tt_shadow_fullscreen_top = 2131231909;
        public static final int tt_shop_page_red_bag = 2131231910;
        public static final int tt_shop_page_return = 2131231911;
        public static final int tt_shrink_fullscreen = 2131231912;
        public static final int tt_shrink_video = 2131231913;
        /**
         * The splash entries span 2131231915 to 2131231941, twenty-seven values in a row, each
         * looked up by its own name.
         */
        public static final int tt_skip_btn = 2131231914;
        public static final int tt_splash_ad_backup_bg = 2131231915;
        public static final int tt_splash_ad_backup_btn_bg = 2131231916;
        public static final int tt_splash_arrow = 2131231917;
        public static final int tt_splash_card_btn_bg = 2131231918;
        public static final int tt_splash_card_close = 2131231919;
        public static final int tt_splash_card_feedback_bg = 2131231920;
        public static final int tt_splash_card_shake = 2131231921;
        public static final int tt_splash_click_bar_go = 2131231922;
        /**
         * Three hand variants, plain, 2 and 3, hold 2131231923 to 2131231925; the suffix matches
         * the order of the values but nothing here turns it into an id.
         */
        public static final int tt_splash_hand = 2131231923;
        public static final int tt_splash_hand2 = 2131231924;
        public static final int tt_splash_hand3 = 2131231925;
        public static final int tt_splash_mute = 2131231926;
        public static final int tt_splash_rock = 2131231927;
        public static final int tt_splash_shake_hand = 2131231928;
        public static final int tt_splash_slide_right_bg = 2131231929;
        public static final int tt_splash_slide_right_circle = 2131231930;
        public static final int tt_splash_slide_up_10 = 2131231931;
        public static final int tt_splash_slide_up_arrow = 2131231932;
        public static final int tt_splash_slide_up_bg = 2131231933;
        public static final int tt_splash_slide_up_circle = 2131231934;
        public static final int tt_splash_slide_up_finger = 2131231935;
        public static final int tt_splash_twist = 2131231936;
        public static final int tt_splash_unlock_btn_bg = 2131231937;
        public static final int tt_splash_unlock_icon_empty = 2131231938;
        public static final int tt_splash_unlock_image_arrow = 2131231939;
        public static final int tt_splash_unlock_image_go = 2131231940;
        public static final int tt_splash_unmute = 2131231941;
        public static final int tt_star = 2131231942;
        public static final int tt_star_empty_bg = 2131231943;
        public static final int tt_star_full_bg = 2131231944;
        public static final int tt_star_thick = 2131231945;
        public static final int tt_stop_movebar_textpage = 2131231946;
        public static final int tt_suggestion_logo = 2131231947;
        public static final int tt_tooltip_people = 2131231948;
        /**
         * Six ugen entries, 2131231949 to 2131231954, cover back, close, logo, muted, rating star
         * and unmuted.
         */
        public static final int tt_ugen_back = 2131231949;
        public static final int tt_ugen_close = 2131231950;
        public static final int tt_ugen_logo = 2131231951;
        public static final int tt_ugen_muted = 2131231952;
        public static final int tt_ugen_rating_star = 2131231953;
        public static final int tt_ugen_unmuted = 2131231954;
        public static final int tt_unmute = 2131231955;
        public static final int tt_user = 2131231956;
        public static final int tt_video_close_drawable = 2131231957;
        public static final int tt_video_loading_progress_bar = 2131231958;
        public static final int tt_white_hand = 2131231959;
        public static final int tt_white_righterbackicon_titlebar = 2131231960;
        public static final int tt_white_slide_up = 2131231961;
        /**
         * The last tt_ entries; the white variant at 2131231963 is followed with no gap by the
         * ttdownloader block.
         */
        public static final int tt_wriggle_union = 2131231962;
        public static final int tt_wriggle_union_white = 2131231963;
        /**
         * The ttdownloader block is eleven consecutive values, 2131231964 to 2131231974.
         */
        public static final int ttdownloader_bg_appinfo_btn = 2131231964;
        public static final int ttdownloader_bg_appinfo_dialog = 2131231965;
        public static final int ttdownloader_bg_button_blue_corner = 2131231966;
        public static final int ttdownloader_bg_kllk_btn1 = 2131231967;
        public static final int ttdownloader_bg_kllk_btn2 = 2131231968;
        public static final int ttdownloader_bg_transparent = 2131231969;
        public static final int ttdownloader_bg_white_corner = 2131231970;
        public static final int ttdownloader_dash_line = 2131231971;
        public static final int ttdownloader_icon_back_arrow = 2131231972;
        public static final int ttdownloader_icon_download = 2131231973;
        /**
         * Last field and highest value in the class, 2131231974; 2131231974 minus 2131230777 is
         * 1197, far more than the 260 fields, which shows again that the numbers are not a dense
         * index.
         */
        public static final int ttdownloader_icon_yes = 2131231974;
}
