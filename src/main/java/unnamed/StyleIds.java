/*
 * Fixed int constants named after compat notification text appearance and widget styles, for code
 * that refers to these styles by number. The class has only static fields and no behaviour.
 */
package unnamed;

public final class StyleIds
{
    public static final int TextAppearance_Compat_Notification = 2132017638;
    public static final int TextAppearance_Compat_Notification_Info = 2132017639;
    public static final int TextAppearance_Compat_Notification_Line2 = 2132017641;
    public static final int TextAppearance_Compat_Notification_Time = 2132017644;
    public static final int TextAppearance_Compat_Notification_Title = 2132017646;
    public static final int Widget_Compat_NotificationActionContainer = 2132017972;
    public static final int Widget_Compat_NotificationActionText = 2132017973;
    public static final int Widget_Support_CoordinatorLayout = 2132018253;
}
