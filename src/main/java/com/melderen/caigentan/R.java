package com.melderen.caigentan;

public final class R {
    private R() {
    }

    public static final class color {
        public static int bg_color_black = 0x7f050023;
        public static int black = 0x7f050024;
        public static int blue_color = 0x7f050025;
        public static int color_radio_xml = 0x7f050038;
        public static int content_bg = 0x7f050044;
        public static int gray_808080 = 0x7f050075;
        public static int gray_dddddd = 0x7f050076;
        public static int gray_ebe8e4 = 0x7f050077;
        public static int gray_text_color = 0x7f050078;
        public static int title_bg = 0x7f0503d9;
        public static int trans_55808080 = 0x7f0503dc;
        public static int zongse = 0x7f0503dd;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 0x7f060051;
        public static int activity_vertical_margin = 0x7f060052;
        public static int banner_ad_vertical_space = 0x7f060054;
        public static int big_font_size = 0x7f060055;
        public static int middle_font_size = 0x7f06038b;
        public static int small_font_size = 0x7f060464;

        private dimen() {
        }
    }

    public static final class raw {

        public static int sunzibingfa = 0x7f0e0002;

        private raw() {
        }
    }

    public static final class id {
        public static int ad_view_container = 0x7f080047;
        public static int adjustLightText = 0x7f080049;
        public static int analysisText = 0x7f080052;
        public static int articleGridView = 0x7f080058;
        public static int articleText = 0x7f080059;
        public static int collectButton = 0x7f08008c;
        public static int connectUsLayout = 0x7f08008f;
        public static int connectUsText = 0x7f080090;
        public static int contentLayout = 0x7f080094;
        public static int contentText = 0x7f080096;
        public static int dictHintText = 0x7f0800b0;
        public static int fontRadio1 = 0x7f0800e1;
        public static int fontRadio2 = 0x7f0800e2;
        public static int fontRadioGroup = 0x7f0800e3;
        public static int fontSizeText = 0x7f0800e4;
        public static int fontText = 0x7f0800e5;
        public static int getMoreLayout = 0x7f0800ea;
        public static int ignoreButton = 0x7f080104;
        public static int isCollectImage = 0x7f08010e;
        public static int isReadImage = 0x7f08010f;
        public static int likeButton = 0x7f08011a;
        public static int listView = 0x7f08011f;
        public static int mainTitleLayout = 0x7f080122;
        public static int modeRadio1 = 0x7f080140;
        public static int modeRadio2 = 0x7f080141;
        public static int modeRadioGroup = 0x7f080142;
        public static int moreButton = 0x7f080149;
        public static int moreText = 0x7f08014a;
        public static int notLikeButton = 0x7f080179;
        public static int pager = 0x7f08019a;
        public static int poemText = 0x7f0801a8;
        public static int radio1 = 0x7f0801b0;
        public static int radio2 = 0x7f0801b1;
        public static int radio3 = 0x7f0801b2;
        public static int radioGroup = 0x7f0801b3;
        public static int removeAdsLayout = 0x7f0801b6;
        public static int removeAdsText = 0x7f0801b7;
        public static int scrollView = 0x7f0801c9;
        public static int shareButton = 0x7f0801d9;
        public static int tablayout = 0x7f080203;
        public static int text = 0x7f080213;
        public static int titleLayout = 0x7f080226;
        public static int titleText = 0x7f080227;
        public static int wrapLayout = 0x7f08024f;
        public static int wrapLayout1 = 0x7f080250;
        public static int wrapLayout2 = 0x7f080251;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_article_gridview = 0x7f0b001c;
        public static int activity_detail = 0x7f0b001d;
        public static int activity_invite_appraise = 0x7f0b001e;
        public static int activity_main = 0x7f0b001f;
        public static int activity_search_result = 0x7f0b0020;
        public static int activity_setting = 0x7f0b0021;
        public static int activity_splash = 0x7f0b0022;
        public static int fragment_poem = 0x7f0b0036;
        public static int fragment_poem_analysis = 0x7f0b0037;
        public static int fragment_poem_list = 0x7f0b0038;
        public static int item_article_gridview = 0x7f0b003d;
        public static int item_poem_list = 0x7f0b003e;
        public static int toast_xml = 0x7f0b0084;

        private layout() {
        }
    }

    public static final class drawable {
        public static int back_bg_xml = 0x7f07007c;
        public static int bar_back_click_normal = 0x7f07007d;
        public static int bar_back_click_pressed = 0x7f07007e;
        public static int bar_menu_category_normal = 0x7f07007f;
        public static int bar_menu_category_pressed = 0x7f070080;
        public static int bar_menu_search_normal = 0x7f070081;
        public static int bar_menu_search_pressed = 0x7f070082;
        public static int bbs_edit_nickname_close_normal = 0x7f070083;
        public static int bbs_edit_nickname_close_pressed = 0x7f070084;
        public static int btn_home_input = 0x7f070089;
        public static int btn_input_home_focused = 0x7f07008a;
        public static int btn_input_home_normal = 0x7f07008b;
        public static int collect_xml = 0x7f070090;
        public static int common_button_white = 0x7f070091;
        public static int common_button_white_highlighted = 0x7f070092;
        public static int custom_tab_indicator = 0x7f0700a6;
        public static int custom_tab_indicator_divider = 0x7f0700a7;
        public static int custom_tab_indicator_selected = 0x7f0700a8;
        public static int custom_tab_indicator_unselected = 0x7f0700a9;
        public static int custom_tab_indicator_unselected_pressed = 0x7f0700aa;
        public static int decollect_xml = 0x7f0700ab;
        public static int detail_bar_audio_big_activited = 0x7f0700b1;
        public static int detail_bar_audio_big_normal = 0x7f0700b2;
        public static int detail_bar_audio_big_pressed = 0x7f0700b3;
        public static int detail_bar_more_normal = 0x7f0700b4;
        public static int detail_bar_more_pressed = 0x7f0700b5;
        public static int detail_bar_readlist_added_normal = 0x7f0700b6;
        public static int detail_bar_readlist_added_pressed = 0x7f0700b7;
        public static int detail_bar_readlist_normal = 0x7f0700b8;
        public static int detail_bar_readlist_pressed = 0x7f0700b9;
        public static int detail_bar_share_normal = 0x7f0700ba;
        public static int detail_bar_share_pressed = 0x7f0700bb;
        public static int icon = 0x7f0700d3;
        public static int launch_bg = 0x7f0700d4;
        public static int loading_bg = 0x7f0700d5;
        public static int mizige = 0x7f070127;
        public static int more_bg_xml = 0x7f070128;
        public static int more_close_xml = 0x7f070129;
        public static int more_xml = 0x7f07012a;
        public static int poem_brightness_thumb = 0x7f070161;
        public static int radio_left_xml = 0x7f070162;
        public static int radio_middle_xml = 0x7f070163;
        public static int radio_right_xml = 0x7f070164;
        public static int read = 0x7f070165;
        public static int round_f6f6f6 = 0x7f070166;
        public static int round_left_white = 0x7f070167;
        public static int round_left_zongse = 0x7f070168;
        public static int round_right_white = 0x7f070169;
        public static int round_right_zongse = 0x7f07016a;
        public static int round_white = 0x7f07016b;
        public static int round_zongse = 0x7f07016c;
        public static int search_bg_xml = 0x7f07016d;
        public static int seekbar_horizontal = 0x7f07016e;
        public static int selector_tabtext = 0x7f07016f;
        public static int setting_xml = 0x7f070170;
        public static int share_bg_xml = 0x7f070171;
        public static int side_bar_setting_normal = 0x7f070172;
        public static int side_bar_setting_pressed = 0x7f070173;
        public static int transparent_bg_xml = 0x7f070177;

        private drawable() {
        }
    }

    public static final class string {
        public static int install_dict_hint = 0x7f0f006c;
        private string() {
        }
        public static int Invite_evaluation = 0x7f0f0000;
        public static int adaptive_banner_ad_unit_id = 0x7f0f001c;
        public static int adjust_light = 0x7f0f001d;
        public static int already_buy = 0x7f0f001e;
        public static int app_name = 0x7f0f0020;
        public static int app_open_ad_unit_id = 0x7f0f0021;
        public static int big = 0x7f0f0023;
        public static int buy_fail = 0x7f0f002f;
        public static int buy_fail_msg = 0x7f0f0030;
        public static int cancel = 0x7f0f0038;
        public static int collect_list = 0x7f0f003d;
        public static int collect_success = 0x7f0f003e;
        public static int congratulation = 0x7f0f0051;
        public static int connect_us = 0x7f0f0052;
        public static int decollect_success = 0x7f0f0054;
        public static int dict_hint = 0x7f0f0055;
        public static int enter_search_hint = 0x7f0f0057;
        public static int feedback = 0x7f0f0060;
        public static int font = 0x7f0f0061;
        public static int font_size = 0x7f0f0062;
        public static int google_app_id = 0x7f0f0063;
        public static int melderen_msg = 0x7f0f0064;
        public static int melderen_title = 0x7f0f0065;
        public static int hint = 0x7f0f0067;
        public static int i_like = 0x7f0f0068;
        public static int i_not_like = 0x7f0f0069;
        public static int ignore = 0x7f0f006b;
        public static int invite_appraise = 0x7f0f006d;
        public static int loading = 0x7f0f006f;
        public static int loading_hint = 0x7f0f0070;
        public static int middle = 0x7f0f009f;
        public static int mode_day = 0x7f0f00a0;
        public static int mode_night = 0x7f0f00a1;
        public static int network_error = 0x7f0f00ef;
        public static int no_collect_list = 0x7f0f00f0;
        public static int no_email = 0x7f0f00f1;
        public static int no_search_result = 0x7f0f00f2;
        public static int poem_content = 0x7f0f0103;
        public static int read_settings = 0x7f0f0104;
        public static int remove_ads = 0x7f0f0105;
        public static int remove_ads_msg = 0x7f0f0106;
        public static int remove_ads_success = 0x7f0f0107;
        public static int search = 0x7f0f010f;
        public static int search_result = 0x7f0f0111;
        public static int select_email = 0x7f0f0115;
        public static int select_zi = 0x7f0f0116;
        public static int settings = 0x7f0f0117;
        public static int share = 0x7f0f0118;
        public static int small = 0x7f0f011b;
        public static int sunset_continue = 0x7f0f011d;
        public static int sunset_go_view = 0x7f0f011e;
        public static int sunset_notice_msg = 0x7f0f011f;
        public static int sunset_notice_title = 0x7f0f0120;
        public static int sure = 0x7f0f0121;
        public static int toast_nomarket = 0x7f0f0122;
        public static int toast_txt = 0x7f0f0123;
    }

    public static final class style {
        public static int AcBar_titleStyle = 0x7f100000;
        public static int AppBaseTheme = 0x7f10000c;
        public static int CustomDatePickerDialog = 0x7f100130;
        public static int HalfTransparent = 0x7f100131;
        public static int MyTablayoutstyle = 0x7f100157;
        public static int SplashTheme = 0x7f100200;
        public static int Widget_SeekBar_Normal = 0x7f1005f0;
        public static int big_black_style = 0x7f1005f2;
        public static int big_gray_style = 0x7f1005f3;
        public static int big_white_style = 0x7f1005f4;
        public static int big_zongse_style = 0x7f1005f5;
        public static int middle_black_style = 0x7f1005f6;
        public static int middle_gray_style = 0x7f1005f7;
        public static int middle_zongse_style = 0x7f1005f8;
        public static int myActionBarStyle = 0x7f1005f9;
        public static int small_black_style = 0x7f1005fa;
        public static int small_gray_style = 0x7f1005fb;
        public static int small_zongse_style = 0x7f1005fc;

        private style() {
        }
    }
}
