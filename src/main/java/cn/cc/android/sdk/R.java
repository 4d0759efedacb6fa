package cn.cc.android.sdk;

public final class R {

    public static final class color {
        public static final int color_00000000 = 2131624015;
        public static final int color_80000000 = 2131624016;
        public static final int color_cd000000 = 2131624017;
        public static final int color_ff000000 = 2131624019;
        public static final int color_ff00a0e9 = 2131624020;
        public static final int color_ff333333 = 2131624021;
        public static final int color_ff46474a = 2131624022;
        public static final int color_ffaeaeae = 2131624023;
        public static final int color_ffffffff = 2131624024;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361820;
        public static final int activity_vertical_margin = 2131361874;
        public static final int dimens_text_11 = 2131361963;
        public static final int dimens_text_13 = 2131361964;
        public static final int dimens_text_15 = 2131361965;
        public static final int dimens_view_10 = 2131361966;
        public static final int dimens_view_152 = 2131361967;
        public static final int dimens_view_60 = 2131361968;
        public static final int dimens_view_93 = 2131361969;
        public static final int fullscreen_btn_quality_marginRight = 2131361983;
        public static final int fullscreen_btn_quality_width = 2131361984;
        public static final int fullscreen_btn_shrink_paddingRight = 2131361985;
        public static final int fullscreen_footer_height = 2131361986;
        public static final int fullscreen_footer_padding_left1 = 2131361987;
        public static final int fullscreen_footer_padding_left2 = 2131361988;
        public static final int fullscreen_footer_padding_right = 2131361989;
        public static final int fullscreen_time_width = 2131361990;
        public static final int fullscreen_video_quality_textsize = 2131361991;
        public static final int play_content_padding_bottom = 2131362061;
        public static final int play_content_padding_top = 2131362062;
        public static final int play_full_margin_right = 2131362063;
        public static final int play_pause_padding = 2131362064;
        public static final int play_progress_margin_left = 2131362065;
        public static final int play_progress_margin_right = 2131362066;
    }

    public static final class drawable {
        public static final int blue_loading = 2130837694;
        public static final int btn_full = 2130837714;
        public static final int btn_full_active = 2130837715;
        public static final int btn_full_definition_bg = 2130837716;
        public static final int btn_full_definition_bg_active = 2130837717;
        public static final int btn_locked_active = 2130837718;
        public static final int btn_locked_normal = 2130837719;
        public static final int btn_miniscreen = 2130837720;
        public static final int btn_miniscreen_active = 2130837721;
        public static final int btn_pause = 2130837722;
        public static final int btn_pause_active = 2130837723;
        public static final int btn_play = 2130837724;
        public static final int btn_play_active = 2130837725;
        public static final int btn_tip_close_active = 2130837729;
        public static final int btn_tip_close_normal = 2130837730;
        public static final int btn_tip_close_selector = 2130837731;
        public static final int btn_volume_high_active = 2130837733;
        public static final int btn_volume_high_normal = 2130837734;
        public static final int btn_volume_low_active = 2130837735;
        public static final int btn_volume_low_normal = 2130837736;
        public static final int btn_volume_middle_active = 2130837737;
        public static final int btn_volume_middle_normal = 2130837738;
        public static final int btn_volume_mute_active = 2130837739;
        public static final int btn_volume_mute_normal = 2130837740;
        public static final int btn_white_blue_text_selecter = 2130837741;
        public static final int down_arrow_active = 2130837899;
        public static final int ic_launcher = 2130838158;
        public static final int player_full_definition_bg = 2130838572;
        public static final int player_full_full_btn = 2130838573;
        public static final int player_full_miniscreen_btn = 2130838574;
        public static final int player_full_pause_btn = 2130838575;
        public static final int player_full_play_btn = 2130838576;
        public static final int player_full_volume_high_btn = 2130838577;
        public static final int player_full_volume_low_btn = 2130838578;
        public static final int player_full_volume_middle_btn = 2130838579;
        public static final int player_full_volume_mute_btn = 2130838580;
        public static final int player_full_volume_seekbar_style = 2130838581;
        public static final int progress_refresh_rotate = 2130838611;
        public static final int seekbar_bg = 2130838755;
        public static final int seekbar_play_progress = 2130838756;
        public static final int seekbar_progress_drawable = 2130838757;
        public static final int seekbar_secondary_progress = 2130838758;
        public static final int seekbar_thumb = 2130838759;
        public static final int video_quality_select_bg = 2130839190;
        public static final int volume_seekbar_thumb = 2130839191;
        public static final int volume_seekbar_vertical_bg = 2130839192;
    }

    public static final class id {
        public static final int ad_close = 2131690232;
        public static final int ad_close_view = 2131690231;
        public static final int ad_duration = 2131690229;
        public static final int ad_duration_view = 2131690228;
        public static final int ad_image = 2131690230;
        public static final int ad_view = 2131692001;
        public static final int control_layout = 2131691271;
        public static final int control_view = 2131692002;
        public static final int current_time = 2131691644;
        public static final int end_time = 2131691645;
        public static final int full_bottom = 2131691272;
        public static final int full_controller = 2131691270;
        public static final int full_controller_play = 2131691273;
        public static final int full_definition_hd_text = 2131691280;
        public static final int full_definition_layout = 2131691277;
        public static final int full_definition_smooth_text = 2131691278;
        public static final int full_definition_standard_text = 2131691279;
        public static final int full_volume_btn = 2131691275;
        public static final int full_volume_layout = 2131691281;
        public static final int full_volume_seekbar = 2131691282;
        public static final int loading_layout = 2131691524;
        public static final int offline_video_view = 2131690035;
        public static final int play_level = 2131691274;
        public static final int play_mini_screen = 2131691276;
        public static final int play_progress_layout = 2131691642;
        public static final int playback_progress = 2131691643;
        public static final int root = 2131690194;
        public static final int surface_view = 2131692000;
        public static final int webview = 2131689550;
    }

    public static final class layout {
        public static final int activity_play_offline_video = 2130968662;
        public static final int activity_web_view = 2130968694;
        public static final int ad_duration_view = 2130968702;
        public static final int ad_view = 2130968703;
        public static final int full_screen_controller_view = 2130969057;
        public static final int loading_layout = 2130969149;
        public static final int playback_progress_layout = 2130969199;
        public static final int video_view = 2130969354;
    }

    public static final class string {
        public static final int HD = 2131230862;
        public static final int OK = 2131230863;
        public static final int ad_close = 2131230914;
        public static final int ad_text = 2131230915;
        public static final int api_limit_exceeded = 2131230927;
        public static final int app_name = 2131230929;
        public static final int default_time = 2131231043;
        public static final int error_can_not_play = 2131231094;
        public static final int ijkplayer_dummy = 2131231240;
        public static final int no_available_url = 2131231331;
        public static final int no_available_video = 2131231332;
        public static final int play_tip_text1 = 2131231360;
        public static final int play_tip_text2 = 2131231361;
        public static final int prompt = 2131231415;
        public static final int resource_not_available = 2131231497;
        public static final int resource_not_found = 2131231498;
        public static final int second = 2131231534;
        public static final int smooth = 2131231572;
        public static final int standard = 2131231575;
        public static final int title_activity_web_view = 2131231642;
    }

    public static final class style {
        public static final int text_11_ffffffff = 2131427725;
        public static final int text_15_blue_white = 2131427726;
        public static final int text_15_ffffffff = 2131427727;
        public static final int time_text_style = 2131427728;
    }
}
