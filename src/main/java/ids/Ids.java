/*
 * Named int constants held as public static final fields of a final class. Each is a compile-time
 * constant, so the Java compiler copies its value into any class that reads it. Changing a value
 * here therefore takes effect only after those classes are recompiled. Every value is distinct,
 * and the values run in ascending order except the last entry.
 */
package ids;

public final class Ids {

    public static final int action_container = 2131361839;
    public static final int action_divider = 2131361841;
    public static final int action_image = 2131361842;
    public static final int action_text = 2131361848;
    public static final int actions = 2131361849;
    public static final int async = 2131361869;
    public static final int blocking = 2131361881;
    public static final int bottom = 2131361882;
    public static final int chronometer = 2131361911;
    public static final int end = 2131361969;
    public static final int forever = 2131362022;
    public static final int icon = 2131362046;
    public static final int icon_group = 2131362047;
    public static final int info = 2131362058;
    public static final int italic = 2131362061;
    public static final int left = 2131362093;
    public static final int line1 = 2131362097;
    public static final int line3 = 2131362098;
    public static final int none = 2131362139;
    public static final int normal = 2131362140;
    public static final int notification_background = 2131362141;
    public static final int notification_main_column = 2131362142;
    public static final int notification_main_column_container = 2131362143;
    public static final int right = 2131362172;
    public static final int right_icon = 2131362174;
    public static final int right_side = 2131362175;
    public static final int start = 2131362246;
    public static final int tag_transition_group = 2131362260;
    public static final int tag_unhandled_key_event_manager = 2131362261;
    public static final int tag_unhandled_key_listeners = 2131362262;
    public static final int text = 2131362263;
    public static final int text2 = 2131362264;
    public static final int time = 2131362285;
    public static final int title = 2131362286;
    public static final int top = 2131362293;
    /**
     * Its value falls between those of italic and left, so this entry sits out of numeric order.
     */
    public static final int item_touch_helper_previous_elevation = 2131362062;
}
