package tv.athena.live.player.statistics;

public final class R {
    private R() {}

    public static final class attr {

        private attr() {}

        public static final int font = 2130837666;

        public static final int fontProviderAuthority = 2130837668;

        public static final int fontProviderCerts = 2130837669;

        public static final int fontProviderFetchStrategy = 2130837670;

        public static final int fontProviderFetchTimeout = 2130837671;

        public static final int fontProviderPackage = 2130837672;

        public static final int fontProviderQuery = 2130837673;

        public static final int fontStyle = 2130837674;

        public static final int fontWeight = 2130837676;
    }

    public static final class bool {

        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2130903040;
    }

    public static final class color {

        private color() {}

        public static final int notification_action_color_filter = 2130968699;

        public static final int notification_icon_bg_color = 2130968700;

        public static final int ripple_material_light = 2130968710;

        public static final int secondary_text_default_material_light = 2130968712;
    }

    public static final class dimen {

        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131034201;

        public static final int compat_button_inset_vertical_material = 2131034202;

        public static final int compat_button_padding_horizontal_material = 2131034203;

        public static final int compat_button_padding_vertical_material = 2131034204;

        public static final int compat_control_corner_material = 2131034205;

        public static final int notification_action_icon_size = 2131034239;

        public static final int notification_action_text_size = 2131034240;

        public static final int notification_big_circle_margin = 2131034241;

        public static final int notification_content_margin_start = 2131034242;

        public static final int notification_large_icon_height = 2131034243;

        public static final int notification_large_icon_width = 2131034244;

        public static final int notification_main_column_padding_top = 2131034245;

        public static final int notification_media_narrow_margin = 2131034246;

        public static final int notification_right_icon_size = 2131034247;

        public static final int notification_right_side_padding_top = 2131034248;

        public static final int notification_small_icon_background_padding = 2131034249;

        public static final int notification_small_icon_size_as_large = 2131034250;

        public static final int notification_subtext_size = 2131034251;

        public static final int notification_top_pad = 2131034252;

        public static final int notification_top_pad_large_text = 2131034253;
    }

    public static final class drawable {

        private drawable() {}

        public static final int notification_action_background = 2131099865;

        public static final int notification_bg = 2131099866;

        public static final int notification_bg_low = 2131099867;

        public static final int notification_bg_low_normal = 2131099868;

        public static final int notification_bg_low_pressed = 2131099869;

        public static final int notification_bg_normal = 2131099870;

        public static final int notification_bg_normal_pressed = 2131099871;

        public static final int notification_icon_background = 2131099874;

        public static final int notification_template_icon_bg = 2131099875;

        public static final int notification_template_icon_low_bg = 2131099876;

        public static final int notification_tile_bg = 2131099877;

        public static final int notify_panel_notification_icon_bg = 2131099880;
    }

    public static final class id {

        private id() {}

        public static final int action_container = 2131165236;

        public static final int action_divider = 2131165238;

        public static final int action_image = 2131165239;

        public static final int action_text = 2131165245;

        public static final int actions = 2131165246;

        public static final int async = 2131165253;

        public static final int blocking = 2131165257;

        public static final int chronometer = 2131165271;

        public static final int forever = 2131165305;

        public static final int icon = 2131165313;

        public static final int icon_group = 2131165314;

        public static final int info = 2131165320;

        public static final int italic = 2131165323;

        public static final int line1 = 2131165328;

        public static final int line3 = 2131165329;

        public static final int normal = 2131165361;

        public static final int notification_background = 2131165362;

        public static final int notification_main_column = 2131165363;

        public static final int notification_main_column_container = 2131165364;

        public static final int right_icon = 2131165389;

        public static final int right_side = 2131165390;

        public static final int text = 2131165447;

        public static final int text2 = 2131165448;

        public static final int time = 2131165454;

        public static final int title = 2131165455;
    }

    public static final class integer {

        private integer() {}

        public static final int status_bar_notification_info_maxnum = 2131230725;
    }

    public static final class layout {

        private layout() {}

        public static final int notification_action = 2131361852;

        public static final int notification_action_tombstone = 2131361853;

        public static final int notification_template_custom_big = 2131361854;

        public static final int notification_template_icon_group = 2131361855;

        public static final int notification_template_part_chronometer = 2131361856;

        public static final int notification_template_part_time = 2131361857;
    }

    public static final class string {

        private string() {}

        public static final int status_bar_notification_info_overflow = 2131558466;
    }

    public static final class style {

        private style() {}

        public static final int TextAppearance_Compat_Notification = 2131624195;

        public static final int TextAppearance_Compat_Notification_Info = 2131624196;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131624197;

        public static final int TextAppearance_Compat_Notification_Time = 2131624198;

        public static final int TextAppearance_Compat_Notification_Title = 2131624199;

        public static final int Widget_Compat_NotificationActionContainer = 2131624306;

        public static final int Widget_Compat_NotificationActionText = 2131624307;
    }

    public static final class styleable {

        private styleable() {}

        public static final int[] FontFamily = { 2130837668, 2130837669, 2130837670,
                2130837671, 2130837672, 2130837673};

        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095,
                16844143, 16844144, 2130837666, 2130837674, 2130837675, 2130837676, 2130837969};

        public static final int FontFamilyFont_font = 5;

        public static final int FontFamilyFont_fontStyle = 6;

        public static final int FontFamilyFont_fontVariationSettings = 7;

        public static final int FontFamilyFont_fontWeight = 8;

        /**
         * <p>This symbol is the offset of where the <code>android.R.attr.fontStyle</code>
         * attribute's value can be found in the {@link #FontFamilyFont} array.

         @attr name android:fontStyle
         */
        public static final int FontFamilyFont_android_fontStyle = 2;

        /**
         <p>This symbol is the offset of where the <code>android.R.attr.ttcIndex</code>
         attribute's value can be found in the {@link #FontFamilyFont} array.

         @attr name android:ttcIndex
         */
        public static final int FontFamilyFont_android_ttcIndex = 3;

        /**
         <p>This symbol is the offset of where the <code>android.R.attr.fontVariationSettings</code>
         attribute's value can be found in the {@link #FontFamilyFont} array.

         @attr name android:fontVariationSettings
         */
        public static final int FontFamilyFont_android_fontVariationSettings = 4;

        /**
         <p>This symbol is the offset of where the <code>android.R.attr.font</code>
         attribute's value can be found in the {@link #FontFamilyFont} array.

         @attr name android:font
         */
        public static final int FontFamilyFont_android_font = 0;

        /**
         <p>This symbol is the offset of where the <code>android.R.attr.fontWeight</code>
         attribute's value can be found in the {@link #FontFamilyFont} array.

         @attr name android:fontWeight
         */
        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_ttcIndex = 9;

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int FontFamily_fontProviderQuery = 5;
    }
}
