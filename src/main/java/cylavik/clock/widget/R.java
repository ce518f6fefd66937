package cylavik.clock.widget;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int ambilwarna_hsvHeight=0x7f070000;
        public static final int ambilwarna_hsvWidth=0x7f070001;
        public static final int ambilwarna_hueWidth=0x7f070002;
        public static final int ambilwarna_spacer=0x7f070003;
    }
    public static final class drawable {
        public static final int ambilwarna_arrow_down=0x7f020000;
        public static final int ambilwarna_arrow_right=0x7f020001;
        public static final int ambilwarna_cursor=0x7f020002;
        public static final int ambilwarna_hue=0x7f020003;
        public static final int ambilwarna_target=0x7f020004;
        public static final int bluedivider=0x7f020005;
        public static final int frame=0x7f020006;
        public static final int greendivider=0x7f020007;
        public static final int ic_launcher=0x7f020008;
        public static final int ic_menu_edit=0x7f020009;
        public static final int ic_menu_preferences=0x7f02000a;
        public static final int ic_menu_view=0x7f02000b;
        public static final int myshape=0x7f02000c;
        public static final int orangedivider=0x7f02000d;
        public static final int purpledivider=0x7f02000e;
        public static final int school_bullitin_board_1=0x7f02000f;
        public static final int trans=0x7f020010;
    }
    public static final class id {
        public static final int ad_view=0x7f080009;
        public static final int ambilwarna_cursor=0x7f080004;
        public static final int ambilwarna_dialogView=0x7f080000;
        public static final int ambilwarna_state=0x7f080006;
        public static final int ambilwarna_target=0x7f080005;
        public static final int ambilwarna_viewContainer=0x7f080001;
        public static final int ambilwarna_viewHue=0x7f080003;
        public static final int ambilwarna_viewSatBri=0x7f080002;
        public static final int ambilwarna_warnaBaru=0x7f080007;
        public static final int imageView1=0x7f08000a;
        public static final int textView1=0x7f080008;
    }
    public static final class layout {
        public static final int ambilwarna_dialog=0x7f030000;
        public static final int main=0x7f030001;
        public static final int tabhost=0x7f030002;
        public static final int widget_layout=0x7f030003;
    }
    public static final class raw {
        public static final int road=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int appwidget_prefix_default=0x7f060002;
        public static final int appwidget_text_format=0x7f060003;
        public static final int hello=0x7f060000;
    }
    public static final class xml {
        public static final int widget_info_1x1=0x7f040000;
        public static final int widget_info_1x2=0x7f040001;
        public static final int widget_info_2x1=0x7f040002;
        public static final int widget_info_2x2=0x7f040003;
        public static final int widget_info_3x1=0x7f040004;
        public static final int widget_info_3x2=0x7f040005;
        public static final int widget_info_4x1=0x7f040006;
        public static final int widget_info_4x2=0x7f040007;
        public static final int widget_info_5x1=0x7f040008;
        public static final int widget_info_5x2=0x7f040009;
    }
}
