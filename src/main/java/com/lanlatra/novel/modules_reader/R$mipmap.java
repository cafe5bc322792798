/*
 * Declares the integer identifiers for the module's mipmap image resources as named constants, so
 * code can refer to an image by name rather than by a bare number. The class holds no state and no
 * methods; each member is a public static final int that other classes read directly. The values
 * run from 2131623936 to 2131624105 with no gaps, and each one is assigned to exactly one name.
 * Since each field is a compile-time constant, Java copies its value into every class that uses
 * it, so a changed value reaches those callers only when they are compiled again.
 */
package com.lanlatra.novel.modules_reader;

/**
 * Final with no declared constructor, so it cannot be subclassed but could still be instantiated;
 * it is only useful through its static fields. The 170 fields appear in ascending name order, and
 * their values rise by exactly one from each field to the next, so position in the list equals
 * offset from the first value.
 */
public final class R$mipmap {
  /**
   * The lowest value, 2131623936, is 0x7F0E0000 in hexadecimal. Every later value shares the upper
   * 16 bits 0x7F0E and counts up in the lower 16 bits, following the Android package, type and
   * entry packing of resource IDs.
   */
  public static final int bg_add_find_book_top = 2131623936;

  /**
   * This base name is followed by five siblings ending in _blue, _cyan, _orange, _purple and _red.
   * The six values are consecutive, 2131623937 through 2131623942.
   */
  public static final int bg_comic_circle = 2131623937;

  public static final int bg_comic_circle_blue = 2131623938;

  public static final int bg_comic_circle_cyan = 2131623939;

  public static final int bg_comic_circle_orange = 2131623940;

  public static final int bg_comic_circle_purple = 2131623941;

  public static final int bg_comic_circle_red = 2131623942;

  public static final int bg_find_book_item = 2131623943;

  public static final int bg_index_bookshelf_empty = 2131623944;

  /**
   * The three numbered banner names hold consecutive values 2131623945, 2131623946 and 2131623947,
   * so code that picks one by index could add the index to the first value. Nothing in this class
   * guarantees that layout, so reading each name directly is the form that depends on nothing
   * else.
   */
  public static final int bg_index_bookstore_child_banner_1 = 2131623945;

  public static final int bg_index_bookstore_child_banner_2 = 2131623946;

  public static final int bg_index_bookstore_child_banner_3 = 2131623947;

  public static final int bg_popularize_bg = 2131623948;

  public static final int bg_popularize_bg_screen = 2131623949;

  public static final int bg_popularize_invite = 2131623950;

  public static final int bg_popularize_top = 2131623951;

  /**
   * Sorting is by character, not by number, so top1 comes before top10 and top10 before top2. The
   * values follow that textual order: 2131623952, 2131623953 and 2131623954.
   */
  public static final int bg_popularize_top1 = 2131623952;

  public static final int bg_popularize_top10 = 2131623953;

  public static final int bg_popularize_top2 = 2131623954;

  public static final int bg_popularize_top_content_bg = 2131623955;

  public static final int bg_popularize_top_content_bg2 = 2131623956;

  public static final int bg_popularize_top_content_bg3 = 2131623957;

  public static final int bg_popularize_top_content_bg_screen = 2131623958;

  public static final int bg_popularize_top_content_title_1 = 2131623959;

  public static final int bg_popularize_top_content_title_2 = 2131623960;

  public static final int bg_popularize_top_decorate1 = 2131623961;

  public static final int bg_popularize_top_decorate2 = 2131623962;

  public static final int bg_popularize_top_decorate2_2 = 2131623963;

  public static final int bg_popularize_top_decorate3 = 2131623964;

  public static final int bg_popularize_top_decorate3_2 = 2131623965;

  public static final int bg_read_first_cover_frame = 2131623966;

  public static final int bg_read_first_cover_frame_hor = 2131623967;

  public static final int bg_reading_preferences_gender = 2131623968;

  public static final int bg_receive_gold_dialog = 2131623969;

  /**
   * A second six-name group uses the same five suffixes as bg_comic_circle, covering 2131623970
   * through 2131623975.
   */
  public static final int dialog_clean_cache_bg = 2131623970;

  public static final int dialog_clean_cache_bg_blue = 2131623971;

  public static final int dialog_clean_cache_bg_cyan = 2131623972;

  public static final int dialog_clean_cache_bg_orange = 2131623973;

  public static final int dialog_clean_cache_bg_purple = 2131623974;

  public static final int dialog_clean_cache_bg_red = 2131623975;

  /**
   * The five fl_ names sit between the dialog_ and ic_ groups because "fl" sorts after "dialog"
   * and before "ic". Offsets from the first value are 40 through 44.
   */
  public static final int fl_about = 2131623976;

  public static final int fl_feedback_findbook = 2131623977;

  public static final int fl_help_feedback = 2131623978;

  public static final int fl_reading_pref = 2131623979;

  public static final int fl_skin_change = 2131623980;

  /**
   * The ic_ block starts here at offset 45 (2131623981 minus 2131623936). It ends at offset 163,
   * so it accounts for 119 of the 170 constants.
   */
  public static final int ic_arrow_back_common = 2131623981;

  public static final int ic_back_comic_classify = 2131623982;

  public static final int ic_backpress_default_arrow = 2131623983;

  public static final int ic_backpress_default_arrow2 = 2131623984;

  public static final int ic_backpress_night_arrow = 2131623985;

  public static final int ic_book_comment_write = 2131623986;

  public static final int ic_book_detail_menu_share = 2131623987;

  public static final int ic_book_store_filter = 2131623988;

  public static final int ic_bookdetail_top_line = 2131623989;

  /**
   * Spelled bookself here, unlike the bookshelf names below it, and it sorts before them because
   * "bookse" orders ahead of "booksh". The same five colour suffixes follow, giving 2131623990
   * through 2131623995.
   */
  public static final int ic_bookself_top_bg = 2131623990;

  public static final int ic_bookself_top_bg_blue = 2131623991;

  public static final int ic_bookself_top_bg_cyan = 2131623992;

  public static final int ic_bookself_top_bg_orange = 2131623993;

  public static final int ic_bookself_top_bg_purple = 2131623994;

  public static final int ic_bookself_top_bg_red = 2131623995;

  public static final int ic_bookshelf_menu_bookshelf_mod_grid = 2131623996;

  public static final int ic_bookshelf_menu_bookshelf_mod_list = 2131623997;

  public static final int ic_bookshelf_menu_download = 2131623998;

  public static final int ic_bookshelf_menu_his = 2131623999;

  public static final int ic_bookshelf_menu_his2 = 2131624000;

  public static final int ic_bookshelf_menu_manage = 2131624001;

  public static final int ic_bookshelf_menu_over = 2131624002;

  public static final int ic_cartoon_catelog = 2131624003;

  public static final int ic_classify_tag_menu = 2131624004;

  /**
   * The normal and selected3 variants are adjacent, 2131624005 and 2131624006; there are no
   * selected or selected2 fields between them.
   */
  public static final int ic_comic_circle_title_bookmark_normal = 2131624005;

  public static final int ic_comic_circle_title_bookmark_selected3 = 2131624006;

  public static final int ic_confirm_dialog_bg = 2131624007;

  public static final int ic_dialog_clean_cache = 2131624008;

  public static final int ic_empty_tip = 2131624009;

  public static final int ic_empty_tip_error = 2131624010;

  public static final int ic_empty_tip_error_top = 2131624011;

  public static final int ic_et_clear = 2131624012;

  public static final int ic_gender_famale = 2131624013;

  public static final int ic_gender_famale_normal = 2131624014;

  public static final int ic_gender_male = 2131624015;

  public static final int ic_gender_male_normal = 2131624016;

  public static final int ic_gender_switch = 2131624017;

  public static final int ic_gender_switch2 = 2131624018;

  public static final int ic_index_bookshelf_list_chapter = 2131624019;

  public static final int ic_index_bookstore_more = 2131624020;

  public static final int ic_index_bookstore_recomment_star = 2131624021;

  public static final int ic_index_bookstore_search = 2131624022;

  public static final int ic_index_bottom_nav_welfare_checked = 2131624023;

  public static final int ic_index_bottom_nav_welfare_normal = 2131624024;

  public static final int ic_index_list_adv_close = 2131624025;

  public static final int ic_index_me_download = 2131624026;

  public static final int ic_index_me_feedback_findbbook = 2131624027;

  public static final int ic_index_me_head_img_edit = 2131624028;

  public static final int ic_index_me_help_feedback = 2131624029;

  public static final int ic_index_me_intro_friend = 2131624030;

  public static final int ic_index_me_invite_banner = 2131624031;

  public static final int ic_index_me_invite_text = 2131624032;

  public static final int ic_index_me_my_setting = 2131624033;

  public static final int ic_index_me_night_mod = 2131624034;

  public static final int ic_index_me_notify_msg = 2131624035;

  public static final int ic_index_me_read_gender = 2131624036;

  public static final int ic_index_me_read_his = 2131624037;

  public static final int ic_index_me_skin_change = 2131624038;

  /**
   * The fourth group carrying the _blue, _cyan, _orange, _purple and _red suffixes, with values
   * 2131624039 through 2131624044.
   */
  public static final int ic_index_me_top_bg = 2131624039;

  public static final int ic_index_me_top_bg_blue = 2131624040;

  public static final int ic_index_me_top_bg_cyan = 2131624041;

  public static final int ic_index_me_top_bg_orange = 2131624042;

  public static final int ic_index_me_top_bg_purple = 2131624043;

  public static final int ic_index_me_top_bg_red = 2131624044;

  public static final int ic_index_multi_menu = 2131624045;

  public static final int ic_index_search = 2131624046;

  /**
   * Offset 111 from the first value, which is 0x7F0E006F. Code that needs this particular image
   * should read it by this name, since its position depends on every name that sorts before it.
   */
  public static final int ic_launcher = 2131624047;

  public static final int ic_loadend_line = 2131624048;

  public static final int ic_more_down = 2131624049;

  public static final int ic_popularize_left = 2131624050;

  public static final int ic_popularize_sub_title = 2131624051;

  public static final int ic_random_btn = 2131624052;

  public static final int ic_read_bgcolor_checked = 2131624053;

  public static final int ic_read_bookmark_trash = 2131624054;

  /**
   * Selected and unselected forms of the same name are neighbours, 2131624055 and 2131624056,
   * because the two names differ only after the shared prefix.
   */
  public static final int ic_read_bottom_menu_auto_brightness_selected = 2131624055;

  public static final int ic_read_bottom_menu_auto_brightness_unselected = 2131624056;

  public static final int ic_read_bottom_menu_brightness = 2131624057;

  public static final int ic_read_bottom_menu_brightness_light = 2131624058;

  public static final int ic_read_chapter_unlock_img = 2131624059;

  public static final int ic_read_top_menu_listener = 2131624060;

  public static final int ic_read_top_menu_refresh = 2131624061;

  public static final int ic_read_top_multi_menu = 2131624062;

  public static final int ic_reader_catelog_chapter_selected = 2131624063;

  public static final int ic_reader_listen_close = 2131624064;

  /**
   * Eight names share this prefix and occupy 2131624065 through 2131624072. The suffixes _night2,
   * _pink_new and _yello2 sort straight after their shorter forms.
   */
  public static final int ic_reader_making_money_gray = 2131624065;

  public static final int ic_reader_making_money_hy = 2131624066;

  public static final int ic_reader_making_money_night = 2131624067;

  public static final int ic_reader_making_money_night2 = 2131624068;

  public static final int ic_reader_making_money_pink = 2131624069;

  public static final int ic_reader_making_money_pink_new = 2131624070;

  public static final int ic_reader_making_money_yello = 2131624071;

  public static final int ic_reader_making_money_yello2 = 2131624072;

  public static final int ic_reader_page_horizontal_orientation = 2131624073;

  public static final int ic_reader_page_vertical_orientation = 2131624074;

  public static final int ic_reader_popup_menu_detail = 2131624075;

  public static final int ic_reader_popup_menu_listen = 2131624076;

  public static final int ic_reader_popup_menu_share = 2131624077;

  /**
   * The reading_preferer names take values 2131624078 through 2131624082. In that run, checked and
   * checked_boys sit between boys and girl because of character ordering.
   */
  public static final int ic_reading_preferer_boys = 2131624078;

  public static final int ic_reading_preferer_checked = 2131624079;

  public static final int ic_reading_preferer_checked_boys = 2131624080;

  public static final int ic_reading_preferer_girl = 2131624081;

  public static final int ic_reading_preferer_unchecked = 2131624082;

  public static final int ic_right_arrow_gray = 2131624083;

  public static final int ic_right_arrow_gray2 = 2131624084;

  public static final int ic_signin_cup = 2131624085;

  public static final int ic_signin_give = 2131624086;

  public static final int ic_signin_gold = 2131624087;

  public static final int ic_skin_change_normal = 2131624088;

  public static final int ic_skin_change_selected = 2131624089;

  public static final int ic_star_background = 2131624090;

  public static final int ic_star_background1 = 2131624091;

  public static final int ic_star_foreground = 2131624092;

  public static final int ic_star_foreground1 = 2131624093;

  public static final int ic_toast_succ = 2131624094;

  public static final int ic_top_rank_bg = 2131624095;

  public static final int ic_top_rank_title = 2131624096;

  public static final int ic_user_login_phone = 2131624097;

  public static final int ic_user_login_pwd = 2131624098;

  public static final int ic_welfare_task_reward_gold = 2131624099;

  /**
   * The id_ names start after the last ic_ entry at 2131624099 and continue the sequence without a
   * gap. "id" sorts after "ic", which puts these two at offsets 164 and 165.
   */
  public static final int id_themes_menu_tag_add = 2131624100;

  public static final int id_themes_menu_tag_close = 2131624101;

  /**
   * The inner1 and inner11 names differ only by a trailing digit and hold adjacent values
   * 2131624102 and 2131624103.
   */
  public static final int item_index_bookstore_recommend_list_inner1 = 2131624102;

  public static final int item_index_bookstore_recommend_list_inner11 = 2131624103;

  /**
   * The live_ names sort last and close the sequence at offsets 168 and 169.
   */
  public static final int live_loading = 2131624104;

  /**
   * The highest value is 2131624105, which is 0x7F0E00A9. With a top byte of 0x7F, every value in
   * this class stays below 2147483648, so all of them are positive ints with no sign overflow.
   */
  public static final int live_loading_cancel = 2131624105;
}
