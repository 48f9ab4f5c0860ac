/*
 * Holds int constants named for action bar, menu shortcut and search view text. Most get their
 * value where declared; the rest are blank finals that the static block fills in. Together they
 * count up by one from 2131820545 to 2131820571, and search_menu_title stands apart at 2131820795.
 */
package app.res.strings;

public final class ActionBarStrings {
    public static final int abc_action_bar_home_description = 2131820545;
    /**
     * With no value here, this is not a compile-time constant, so it cannot be a switch case label
     * and code reading it triggers class initialization; the static block sets it to 2131820546,
     * between its two neighbours.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 2131820547;
    public static final int abc_action_mode_done = 2131820548;
    public static final int abc_activity_chooser_view_see_all = 2131820549;
    public static final int abc_activitychooserview_choose_application = 2131820550;
    /**
     * This field and the shortcut labels below it are set in the static block to 2131820551
     * through 2131820562, keeping the one-step sequence between 2131820550 and abc_search_hint at
     * 2131820563.
     */
    public static final int abc_capital_off;
    public static final int abc_capital_on;
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    /**
     * Values given at declaration are compile-time constants that the compiler copies into using
     * code, so changing one requires recompiling its callers.
     */
    public static final int abc_search_hint = 2131820563;
    public static final int abc_searchview_description_clear = 2131820564;
    public static final int abc_searchview_description_query = 2131820565;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 2131820567;
    public static final int abc_searchview_description_voice = 2131820568;
    public static final int abc_shareactionprovider_share_with = 2131820569;
    public static final int abc_shareactionprovider_share_with_application = 2131820570;
    public static final int abc_toolbar_collapse_description = 2131820571;
    /**
     * This value breaks the run: it is 224 above abc_toolbar_collapse_description.
     */
    public static final int search_menu_title = 2131820795;

    static {
        abc_action_bar_up_description = 2131820546;
        abc_capital_off = 2131820551;
        abc_capital_on = 2131820552;
        abc_menu_alt_shortcut_label = 2131820553;
        abc_menu_ctrl_shortcut_label = 2131820554;
        abc_menu_delete_shortcut_label = 2131820555;
        abc_menu_enter_shortcut_label = 2131820556;
        abc_menu_function_shortcut_label = 2131820557;
        abc_menu_meta_shortcut_label = 2131820558;
        abc_menu_shift_shortcut_label = 2131820559;
        abc_menu_space_shortcut_label = 2131820560;
        abc_menu_sym_shortcut_label = 2131820561;
        abc_prepend_shortcut_label = 2131820562;
        abc_searchview_description_search = 2131820566;
    }
}
