package com.android.databinding.library;

/**
 * Class for accessing list of resources in library
 */
public final class R {
    private R() {
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] FontFamily = {
                R.attr.fontProviderAuthority, R.attr.fontProviderCerts,
                R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout,
                R.attr.fontProviderPackage, R.attr.fontProviderQuery
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095,
                16844143, 16844144,
                R.attr.font, R.attr.fontStyle, 2130968809,
                R.attr.fontWeight,
                2130969121
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131820833;
        public static final int TextAppearance_Compat_Notification_Info = 2131820834;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820836;
        public static final int TextAppearance_Compat_Notification_Time = 2131820839;
        public static final int TextAppearance_Compat_Notification_Title = 2131820841;
        public static final int Widget_Compat_NotificationActionContainer = 2131821009;
        public static final int Widget_Compat_NotificationActionText = 2131821010;
    }


    public static final class integer {
        private integer() {
        }

        public static final int status_bar_notification_info_maxnum = 2131427343;
    }

    public static final class string {

        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131755151;


    }

    public static final class layout {

        private layout() {
        }

        public static final int notification_template_part_chronometer = 2131558483;
        public static final int notification_action = 2131558470;
        public static final int notification_action_tombstone = 2131558471;
        public static final int notification_template_icon_group = 2131558479;
        public static final int notification_template_part_time = 2131558484;
        public static final int notification_template_custom_big = 2131558478;
    }

    public static final class id {

        private id() {
        }

        public static final int forever = 2131361922;
        public static final int notification_main_column_container = 2131362006;
        public static final int time = 2131362099;
        public static final int icon_group = 2131361939;
        public static final int action_container = 2131361807;
        public static final int notification_background = 2131362004;
        public static final int action_image = 2131361810;
        public static final int right_icon = 2131362031;
        public static final int action_text = 2131361817;
        public static final int actions = 2131361818;
        public static final int right_side = 2131362032;
        public static final int line1 = 2131361974;
        public static final int title = 2131362100;
        public static final int line3 = 2131361975;
        public static final int notification_main_column = 2131362005;
        public static final int icon = 2131361938;
        public static final int action_divider = 2131361809;
        public static final int chronometer = 2131361879;
        public static final int text = 2131362086;
        public static final int text2 = 2131362087;
        public static final int info = 2131361950;
        public static final int dataBinding;
        public static final int async = 2131361848;
        public static final int blocking = 2131361852;
        public static final int italic = 2131361953;
        public static final int normal = 2131362003;

        static {
            dataBinding = 2131361894;
        }
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int notification_icon_background = 2131230965;
        public static final int notification_bg_normal_pressed = 2131230964;
        public static final int notification_bg = 2131230959;
        public static final int notification_bg_normal = 2131230963;
        public static final int notification_tile_bg = 2131230968;
        public static final int notification_template_icon_low_bg = 2131230967;
        public static final int notification_action_background = 2131230958;
        public static final int notify_panel_notification_icon_bg = 2131230969;
        public static final int notification_bg_low = 2131230960;
        public static final int notification_bg_low_normal = 2131230961;
        public static final int notification_template_icon_bg = 2131230966;
        public static final int notification_bg_low_pressed = 2131230962;
    }


    public static final class dimen {

        private dimen() {
        }

        public static final int notification_content_margin_start = 2131166155;
        public static final int notification_right_side_padding_top = 2131166161;
        public static final int notification_large_icon_width = 2131166157;
        public static final int compat_button_inset_horizontal_material = 2131166029;
        public static final int notification_action_icon_size = 2131166152;
        public static final int notification_small_icon_size_as_large = 2131166163;
        public static final int notification_small_icon_background_padding = 2131166162;
        public static final int notification_big_circle_margin = 2131166154;
        public static final int compat_button_padding_horizontal_material = 2131166031;
        public static final int notification_media_narrow_margin = 2131166159;
        public static final int notification_top_pad_large_text = 2131166166;
        public static final int notification_right_icon_size = 2131166160;
        public static final int compat_button_padding_vertical_material = 2131166032;
        public static final int compat_button_inset_vertical_material = 2131166030;
        public static final int notification_main_column_padding_top = 2131166158;
        public static final int notification_top_pad = 2131166165;
        public static final int notification_action_text_size = 2131166153;
        public static final int notification_large_icon_height = 2131166156;
        public static final int compat_control_corner_material = 2131166033;
        public static final int notification_subtext_size = 2131166164;
    }

    public static final class color {

        private color() {
        }

        public static final int notification_icon_bg_color = 2131099773;
        public static final int notification_action_color_filter = 2131099772;
        public static final int ripple_material_light = 2131099784;
        public static final int secondary_text_default_material_light = 2131099786;
    }


    public static final class bool {
        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }


    public static final class attr {
        private attr() {
        }

        public static final int fontProviderPackage = 2130968806;
        public static final int fontStyle = 2130968808;
        public static final int font = 2130968800;
        public static final int fontProviderCerts = 2130968803;
        public static final int fontWeight = 2130968810;
        public static final int fontProviderQuery = 2130968807;
        public static final int fontProviderFetchTimeout = 2130968805;
        public static final int fontProviderAuthority = 2130968802;
        public static final int fontProviderFetchStrategy = 2130968804;
    }
}
