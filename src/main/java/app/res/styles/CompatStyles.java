/*
 * Holds int constants named for compat notification text appearances and widget styles; all except
 * Widget_Support_CoordinatorLayout are compile-time constants.
 */
package app.res.styles;

public final class CompatStyles {
    public static final int TextAppearance_Compat_Notification = 2131886513;
    public static final int TextAppearance_Compat_Notification_Info = 2131886514;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131886516;
    public static final int TextAppearance_Compat_Notification_Time = 2131886519;
    public static final int TextAppearance_Compat_Notification_Title = 2131886521;
    public static final int Widget_Compat_NotificationActionContainer = 2131886755;
    public static final int Widget_Compat_NotificationActionText = 2131886756;
    /**
     * This blank final is set to 2131886882 in the static block, so the compiler does not inline
     * it and reading it initializes the class.
     */
    public static final int Widget_Support_CoordinatorLayout;

    static {
        Widget_Support_CoordinatorLayout = 2131886882;
    }
}
