package com.tv.app;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int anim_text = 2130771980;
        public static final int slide_up = 2130771996;

        private anim() {
        }
    }

    public static final class color {
        public static final int background_gradient_end = 2131099679;
        public static final int background_gradient_start = 2131099680;
        public static final int colorBlack = 2131099695;
        public static final int colorGreen = 2131099696;
        public static final int colorRed = 2131099697;
        public static final int colorTransparent = 2131099698;
        public static final int colorWhite = 2131099699;
        public static final int colorWhiteTransparent_80 = 2131099700;
        public static final int colorYellow = 2131099701;
        public static final int default_background = 2131099702;
        public static final int fastlane_background = 2131099717;
        public static final int ic_launcher_background = 2131099722;
        public static final int search_opaque = 2131099801;
        public static final int selected_background = 2131099806;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165262;
        public static final int activity_vertical_margin = 2131165263;
        public static final int fragment_double_margin = 2131165313;
        public static final int fragment_vertical_margin = 2131165314;
        public static final int line_spacing_extra = 2131165563;
        public static final int small_margin = 2131165583;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int app_icon_your_company = 2131230806;
        public static final int default_background = 2131230815;
        public static final int drawable_primary_gradient_bg = 2131230816;
        public static final int ic_banner = 2131230896;
        public static final int ic_banner_add = 2131230897;
        public static final int ic_signal_strength = 2131230898;
        public static final int ic_splash_icon = 2131230899;
        public static final int ic_trendyy = 2131230900;

        private drawable() {
        }
    }

    public static final class font {
        public static final int font_heavy = 2131296256;
        public static final int font_poppins_bold = 2131296257;
        public static final int font_poppins_light = 2131296258;
        public static final int font_poppins_medium = 2131296259;
        public static final int font_poppins_regular = 2131296260;
        public static final int font_poppins_semibold = 2131296261;

        private font() {
        }
    }

    public static final class id {
        public static final int clRootView = 2131427473;
        public static final int details_fragment = 2131427508;
        public static final int exoplayerZoneOne = 2131427592;
        public static final int exoplayerZoneThree = 2131427593;
        public static final int exoplayerZoneTwo = 2131427594;
        public static final int flMainContainer = 2131427611;
        public static final int ivSignalStrength = 2131427675;
        public static final int ivSplashIcon = 2131427676;
        public static final int ivTrendyIcon = 2131427677;
        public static final int loadingDots = 2131427721;
        public static final int pbLoader = 2131427773;
        public static final int progressBar = 2131427784;
        public static final int sdvImageZoneOne = 2131427803;
        public static final int sdvImageZoneThree = 2131427804;
        public static final int sdvImageZoneTwo = 2131427805;
        public static final int sdvLogo = 2131427806;
        public static final int threeZone = 2131427876;
        public static final int tvDisplayCode = 2131427895;
        public static final int tvHeading = 2131427896;
        public static final int tvWaiting = 2131427897;
        public static final int webView = 2131427912;
        public static final int webViewZoneOne = 2131427913;
        public static final int webViewZoneThree = 2131427914;
        public static final int webViewZoneTwo = 2131427915;
        public static final int youtubeZoneOne = 2131427924;
        public static final int youtubeZoneThree = 2131427925;
        public static final int youtubeZoneTwo = 2131427926;
        public static final int zoneOne = 2131427927;
        public static final int zoneThree = 2131427928;
        public static final int zoneTwo = 2131427929;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_details = 2131623964;
        public static final int activity_main = 2131623965;
        public static final int dialog_progress_loader = 2131623969;
        public static final int fragment_content = 2131623980;
        public static final int fragment_splash = 2131623981;
        public static final int fragment_webview = 2131623982;
        public static final int layout_single_zone = 2131623983;
        public static final int layout_three_zone = 2131623984;
        public static final int layout_two_zone = 2131623985;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_foreground = 2131689473;
        public static final int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886108;
        public static final int browse_title = 2131886109;
        public static final int buy_1 = 2131886110;
        public static final int buy_2 = 2131886111;
        public static final int dismiss_error = 2131886113;
        public static final int error_fragment = 2131886114;
        public static final int error_fragment_message = 2131886115;
        public static final int grid_view = 2131886172;
        public static final int hello_blank_fragment = 2131886173;
        public static final int movie = 2131886212;
        public static final int no_internet = 2131886213;
        public static final int personal_settings = 2131886215;
        public static final int related_movies = 2131886216;
        public static final int rent_1 = 2131886217;
        public static final int rent_2 = 2131886218;
        public static final int retrofit_failure = 2131886219;
        public static final int s_waiting_for_content = 2131886220;
        public static final int st_screen_registration_code = 2131886222;
        public static final int watch_trailer_1 = 2131886224;
        public static final int watch_trailer_2 = 2131886225;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_TvApp = 2131951954;

        private style() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132148225;

        private xml() {
        }
    }
}
