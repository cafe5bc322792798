package com.lanlatra.novel.modules_bookstore;

/**
 * Each field is a compile-time constant (static final int), so javac copies its value into every
 * class that reads it. Changing a value here without rebuilding those readers leaves them holding
 * the old number. Every field in this class has a different value, so no two names resolve to the
 * same array.
 */
public final class R$array {
    /**
     * These ids are plain ints with no type tag. Passing one to a call that expects another kind
     * of resource compiles without complaint; it only fails when the call runs.
     */
    public static final int book_final_tab_titles = 2130903044;
    public static final int reader_drawer_catelog_indicator_titles_comic = 2130903050;
    public static final int index_circle_page = 2130903048;
    public static final int reader_page_model_arr2 = 2130903053;
    public static final int book_category_indicator_orders = 2130903040;
    public static final int reader_drawer_catelog_indicator_titles = 2130903049;
    public static final int reader_page_orientation_arr = 2130903054;
    public static final int reader_font_span_arr = 2130903051;
    public static final int reader_page_model_arr = 2130903052;
    public static final int book_category_indicator_titles = 2130903041;
    public static final int book_comment_list_indicator_titles = 2130903042;
    public static final int book_detail_indicator_titles = 2130903043;
    public static final int book_store2_classify_tab_titles = 2130903045;
    public static final int book_store2_tab_titles = 2130903046;
}
