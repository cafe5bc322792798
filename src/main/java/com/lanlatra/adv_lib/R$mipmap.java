/*
 * Maps each mipmap image name in this library package to the int ID that Android resource APIs
 * such as Resources.getDrawable or ImageView.setImageResource take, so callers refer to an image
 * by constant rather than by a literal number. The class holds only constants, shares no mutable
 * state and needs no call order. Each value follows the standard Android 0xPPTTEEEE layout:
 * package byte 0x7f, type byte 0x0e, and a 16-bit entry index. The names appear in ascending
 * string order, and the indices rise by one from 0x0000 with no gaps.
 */
package com.lanlatra.adv_lib;

/**
 * The class is final and has only static final int fields, so each value is a compile-time
 * constant that javac copies into every class that reads it; a caller compiled against one set of
 * values keeps them even if this class changes, so callers must be rebuilt along with it.
 */
public final class R$mipmap {
  /**
   * This is entry index 0x0000, the first constant. The low 16 bits give the position in the
   * mipmap type table, so this ID is 0x7f0e0000 + 0.
   */
  public static final int bg_add_find_book_top = 0x7f0e0000;

  public static final int bg_comic_circle = 0x7f0e0001;

  /**
   * Colored variants sit right after their base name because the names sort as strings:
   * bg_comic_circle is index 0x0001, and the _blue through _red suffixes take 0x0002 to 0x0006,
   * one per suffix in alphabetical order.
   */
  public static final int bg_comic_circle_blue = 0x7f0e0002;

  public static final int bg_comic_circle_cyan = 0x7f0e0003;

  public static final int bg_comic_circle_orange = 0x7f0e0004;

  public static final int bg_comic_circle_purple = 0x7f0e0005;

  public static final int bg_comic_circle_red = 0x7f0e0006;

  public static final int bg_find_book_item = 0x7f0e0007;

  public static final int bg_index_bookshelf_empty = 0x7f0e0008;

  public static final int bg_index_bookstore_child_banner_1 = 0x7f0e0009;

  /**
   * Worked index: 0x7f0e000a minus the base 0x7f0e0000 gives 10, so banner_2 is the eleventh entry
   * and follows banner_1 at 9.
   */
  public static final int bg_index_bookstore_child_banner_2 = 0x7f0e000a;

  public static final int bg_index_bookstore_child_banner_3 = 0x7f0e000b;

  public static final int bg_popularize_bg = 0x7f0e000c;

  public static final int bg_popularize_bg_screen = 0x7f0e000d;

  public static final int bg_popularize_invite = 0x7f0e000e;

  public static final int bg_popularize_top = 0x7f0e000f;

  public static final int bg_popularize_top1 = 0x7f0e0010;

  /**
   * Entries follow string order, not numeric order: bg_popularize_top10 (0x0011) comes before
   * bg_popularize_top2 (0x0012) because the character '1' sorts before '2', so a numeric suffix
   * does not predict the entry index.
   */
  public static final int bg_popularize_top10 = 0x7f0e0011;

  public static final int bg_popularize_top2 = 0x7f0e0012;

  public static final int bg_popularize_top_content_bg = 0x7f0e0013;

  public static final int bg_popularize_top_content_bg2 = 0x7f0e0014;

  public static final int bg_popularize_top_content_bg3 = 0x7f0e0015;

  public static final int bg_popularize_top_content_bg_screen = 0x7f0e0016;

  public static final int bg_popularize_top_content_title_1 = 0x7f0e0017;

  public static final int bg_popularize_top_content_title_2 = 0x7f0e0018;

  public static final int bg_popularize_top_decorate1 = 0x7f0e0019;

  public static final int bg_popularize_top_decorate2 = 0x7f0e001a;

  public static final int bg_popularize_top_decorate2_2 = 0x7f0e001b;

  public static final int bg_popularize_top_decorate3 = 0x7f0e001c;

  public static final int bg_popularize_top_decorate3_2 = 0x7f0e001d;

  public static final int bg_read_first_cover_frame = 0x7f0e001e;

  public static final int bg_read_first_cover_frame_hor = 0x7f0e001f;

  public static final int bg_reading_preferences_gender = 0x7f0e0020;

  public static final int bg_receive_gold_dialog = 0x7f0e0021;

  /**
   * This group repeats the six-way color pattern of bg_comic_circle: a base entry at 0x0022, then
   * blue, cyan, orange, purple and red at 0x0023 to 0x0027.
   */
  public static final int dialog_clean_cache_bg = 0x7f0e0022;

  public static final int dialog_clean_cache_bg_blue = 0x7f0e0023;

  public static final int dialog_clean_cache_bg_cyan = 0x7f0e0024;

  public static final int dialog_clean_cache_bg_orange = 0x7f0e0025;

  public static final int dialog_clean_cache_bg_purple = 0x7f0e0026;

  public static final int dialog_clean_cache_bg_red = 0x7f0e0027;

  /**
   * The fl_ entries begin at 0x0028, directly after the last dialog_ entry, because the index
   * keeps counting across name prefixes rather than restarting for each group.
   */
  public static final int fl_about = 0x7f0e0028;

  public static final int fl_feedback_findbook = 0x7f0e0029;

  public static final int fl_help_feedback = 0x7f0e002a;

  public static final int fl_reading_pref = 0x7f0e002b;

  public static final int fl_skin_change = 0x7f0e002c;

  public static final int ic_arrow_back_common = 0x7f0e002d;

  public static final int ic_back_comic_classify = 0x7f0e002e;

  public static final int ic_backpress_default_arrow = 0x7f0e002f;

  public static final int ic_backpress_default_arrow2 = 0x7f0e0030;

  public static final int ic_backpress_night_arrow = 0x7f0e0031;

  public static final int ic_book_comment_write = 0x7f0e0032;

  public static final int ic_book_detail_menu_share = 0x7f0e0033;

  public static final int ic_book_store_filter = 0x7f0e0034;

  public static final int ic_bookdetail_top_line = 0x7f0e0035;

  /**
   * This is the same base-plus-five-colors layout again, at 0x0036 to 0x003b, so switching a color
   * means picking a different constant, since the int values carry no order that maps to a color.
   */
  public static final int ic_bookself_top_bg = 0x7f0e0036;

  public static final int ic_bookself_top_bg_blue = 0x7f0e0037;

  public static final int ic_bookself_top_bg_cyan = 0x7f0e0038;

  public static final int ic_bookself_top_bg_orange = 0x7f0e0039;

  public static final int ic_bookself_top_bg_purple = 0x7f0e003a;

  public static final int ic_bookself_top_bg_red = 0x7f0e003b;

  public static final int ic_bookshelf_menu_bookshelf_mod_grid = 0x7f0e003c;

  public static final int ic_bookshelf_menu_bookshelf_mod_list = 0x7f0e003d;

  public static final int ic_bookshelf_menu_download = 0x7f0e003e;

  public static final int ic_bookshelf_menu_his = 0x7f0e003f;

  public static final int ic_bookshelf_menu_his2 = 0x7f0e0040;

  public static final int ic_bookshelf_menu_manage = 0x7f0e0041;

  public static final int ic_bookshelf_menu_over = 0x7f0e0042;

  public static final int ic_cartoon_catelog = 0x7f0e0043;

  public static final int ic_classify_tag_menu = 0x7f0e0044;

  public static final int ic_comic_circle_title_bookmark_normal = 0x7f0e0045;

  public static final int ic_comic_circle_title_bookmark_selected3 = 0x7f0e0046;

  public static final int ic_confirm_dialog_bg = 0x7f0e0047;

  public static final int ic_dialog_clean_cache = 0x7f0e0048;

  public static final int ic_empty_tip = 0x7f0e0049;

  public static final int ic_empty_tip_error = 0x7f0e004a;

  public static final int ic_empty_tip_error_top = 0x7f0e004b;

  public static final int ic_et_clear = 0x7f0e004c;

  public static final int ic_gender_famale = 0x7f0e004d;

  public static final int ic_gender_famale_normal = 0x7f0e004e;

  public static final int ic_gender_male = 0x7f0e004f;

  public static final int ic_gender_male_normal = 0x7f0e0050;

  public static final int ic_gender_switch = 0x7f0e0051;

  public static final int ic_gender_switch2 = 0x7f0e0052;

  public static final int ic_index_bookshelf_list_chapter = 0x7f0e0053;

  public static final int ic_index_bookstore_more = 0x7f0e0054;

  public static final int ic_index_bookstore_recomment_star = 0x7f0e0055;

  public static final int ic_index_bookstore_search = 0x7f0e0056;

  public static final int ic_index_bottom_nav_welfare_checked = 0x7f0e0057;

  public static final int ic_index_bottom_nav_welfare_normal = 0x7f0e0058;

  public static final int ic_index_list_adv_close = 0x7f0e0059;

  public static final int ic_index_me_download = 0x7f0e005a;

  public static final int ic_index_me_feedback_findbbook = 0x7f0e005b;

  public static final int ic_index_me_head_img_edit = 0x7f0e005c;

  public static final int ic_index_me_help_feedback = 0x7f0e005d;

  public static final int ic_index_me_intro_friend = 0x7f0e005e;

  public static final int ic_index_me_invite_banner = 0x7f0e005f;

  public static final int ic_index_me_invite_text = 0x7f0e0060;

  public static final int ic_index_me_my_setting = 0x7f0e0061;

  public static final int ic_index_me_night_mod = 0x7f0e0062;

  public static final int ic_index_me_notify_msg = 0x7f0e0063;

  public static final int ic_index_me_read_gender = 0x7f0e0064;

  public static final int ic_index_me_read_his = 0x7f0e0065;

  public static final int ic_index_me_skin_change = 0x7f0e0066;

  /**
   * The ic_index_me_top_bg color set occupies 0x0067 to 0x006c, the third such run of six
   * consecutive indices in this class.
   */
  public static final int ic_index_me_top_bg = 0x7f0e0067;

  public static final int ic_index_me_top_bg_blue = 0x7f0e0068;

  public static final int ic_index_me_top_bg_cyan = 0x7f0e0069;

  public static final int ic_index_me_top_bg_orange = 0x7f0e006a;

  public static final int ic_index_me_top_bg_purple = 0x7f0e006b;

  public static final int ic_index_me_top_bg_red = 0x7f0e006c;

  public static final int ic_index_multi_menu = 0x7f0e006d;

  public static final int ic_index_search = 0x7f0e006e;

  /**
   * ic_launcher sits at index 0x006f (111) within the same sequence, with no reserved slot or
   * separate range.
   */
  public static final int ic_launcher = 0x7f0e006f;

  public static final int ic_loadend_line = 0x7f0e0070;

  public static final int ic_more_down = 0x7f0e0071;

  public static final int ic_popularize_left = 0x7f0e0072;

  public static final int ic_popularize_sub_title = 0x7f0e0073;

  public static final int ic_random_btn = 0x7f0e0074;

  public static final int ic_read_bgcolor_checked = 0x7f0e0075;

  public static final int ic_read_bookmark_trash = 0x7f0e0076;

  /**
   * In sort order "selected" comes before "unselected", so the selected auto-brightness icon gets
   * the lower index, 0x0077, and the unselected one gets 0x0078.
   */
  public static final int ic_read_bottom_menu_auto_brightness_selected = 0x7f0e0077;

  public static final int ic_read_bottom_menu_auto_brightness_unselected = 0x7f0e0078;

  public static final int ic_read_bottom_menu_brightness = 0x7f0e0079;

  public static final int ic_read_bottom_menu_brightness_light = 0x7f0e007a;

  public static final int ic_read_chapter_unlock_img = 0x7f0e007b;

  public static final int ic_read_top_menu_listener = 0x7f0e007c;

  public static final int ic_read_top_menu_refresh = 0x7f0e007d;

  public static final int ic_read_top_multi_menu = 0x7f0e007e;

  public static final int ic_reader_catelog_chapter_selected = 0x7f0e007f;

  public static final int ic_reader_listen_close = 0x7f0e0080;

  public static final int ic_reader_making_money_gray = 0x7f0e0081;

  public static final int ic_reader_making_money_hy = 0x7f0e0082;

  public static final int ic_reader_making_money_night = 0x7f0e0083;

  public static final int ic_reader_making_money_night2 = 0x7f0e0084;

  public static final int ic_reader_making_money_pink = 0x7f0e0085;

  public static final int ic_reader_making_money_pink_new = 0x7f0e0086;

  public static final int ic_reader_making_money_yello = 0x7f0e0087;

  public static final int ic_reader_making_money_yello2 = 0x7f0e0088;

  /**
   * The horizontal (0x0089) and vertical (0x008a) page orientation icons are adjacent only because
   * of sorting; the IDs carry identity and nothing else, so code choosing between them has to
   * branch on its own state.
   */
  public static final int ic_reader_page_horizontal_orientation = 0x7f0e0089;

  public static final int ic_reader_page_vertical_orientation = 0x7f0e008a;

  public static final int ic_reader_popup_menu_detail = 0x7f0e008b;

  public static final int ic_reader_popup_menu_listen = 0x7f0e008c;

  public static final int ic_reader_popup_menu_share = 0x7f0e008d;

  public static final int ic_reading_preferer_boys = 0x7f0e008e;

  public static final int ic_reading_preferer_checked = 0x7f0e008f;

  public static final int ic_reading_preferer_checked_boys = 0x7f0e0090;

  public static final int ic_reading_preferer_girl = 0x7f0e0091;

  public static final int ic_reading_preferer_unchecked = 0x7f0e0092;

  public static final int ic_right_arrow_gray = 0x7f0e0093;

  public static final int ic_right_arrow_gray2 = 0x7f0e0094;

  public static final int ic_signin_cup = 0x7f0e0095;

  public static final int ic_signin_give = 0x7f0e0096;

  public static final int ic_signin_gold = 0x7f0e0097;

  public static final int ic_skin_change_normal = 0x7f0e0098;

  public static final int ic_skin_change_selected = 0x7f0e0099;

  public static final int ic_star_background = 0x7f0e009a;

  public static final int ic_star_background1 = 0x7f0e009b;

  public static final int ic_star_foreground = 0x7f0e009c;

  public static final int ic_star_foreground1 = 0x7f0e009d;

  public static final int ic_toast_succ = 0x7f0e009e;

  public static final int ic_top_rank_bg = 0x7f0e009f;

  public static final int ic_top_rank_title = 0x7f0e00a0;

  public static final int ic_user_login_phone = 0x7f0e00a1;

  public static final int ic_user_login_pwd = 0x7f0e00a2;

  public static final int ic_welfare_task_reward_gold = 0x7f0e00a3;

  /**
   * Names beginning with id_ are still mipmap IDs with type byte 0x0e, not view IDs; the prefix
   * only places them between the ic_ and item_ names in sort order.
   */
  public static final int id_themes_menu_tag_add = 0x7f0e00a4;

  public static final int id_themes_menu_tag_close = 0x7f0e00a5;

  public static final int item_index_bookstore_recommend_list_inner1 = 0x7f0e00a6;

  public static final int item_index_bookstore_recommend_list_inner11 = 0x7f0e00a7;

  public static final int live_loading = 0x7f0e00a8;

  /**
   * This is the last entry, at index 0x00a9 = 169. With indices starting at 0, that gives 170
   * constants, one per field declared in the class.
   */
  public static final int live_loading_cancel = 0x7f0e00a9;
}
