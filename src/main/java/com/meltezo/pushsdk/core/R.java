package com.meltezo.pushsdk.core;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int connect_server_fail_prompt_toast = 2131624021;
        public static final int getting_message_fail_prompt_toast = 2131624027;
        public static final int hms_abort = 2131624029;
        public static final int hms_abort_message = 2131624030;
        public static final int hms_bindfaildlg_message = 2131624031;
        public static final int hms_cancel = 2131624032;
        public static final int hms_check_failure = 2131624033;
        public static final int hms_check_no_update = 2131624034;
        public static final int hms_checking = 2131624035;
        public static final int hms_confirm = 2131624036;
        public static final int hms_download_failure = 2131624037;
        public static final int hms_download_no_space = 2131624038;
        public static final int hms_download_retry = 2131624039;
        public static final int hms_downloading = 2131624040;
        public static final int hms_downloading_loading = 2131624041;
        public static final int hms_downloading_new = 2131624042;
        public static final int hms_gamebox_name = 2131624043;
        public static final int hms_install = 2131624044;
        public static final int hms_install_message = 2131624045;
        public static final int hms_retry = 2131624046;
        public static final int hms_update = 2131624047;
        public static final int hms_update_message = 2131624048;
        public static final int hms_update_message_new = 2131624049;
        public static final int hms_update_title = 2131624050;
        public static final int no_available_network_prompt_toast = 2131624102;
        public static final int third_app_dl_cancel_download_prompt_ex = 2131624121;
        public static final int third_app_dl_install_failed = 2131624122;
        public static final int third_app_dl_sure_cancel_download = 2131624123;
        public static final int upsdk_app_dl_installing = 2131624165;
        public static final int upsdk_app_download_info_new = 2131624166;
        public static final int upsdk_app_size = 2131624167;
        public static final int upsdk_app_version = 2131624168;
        public static final int upsdk_cancel = 2131624169;
        public static final int upsdk_checking_update_prompt = 2131624170;
        public static final int upsdk_choice_update = 2131624171;
        public static final int upsdk_detail = 2131624172;
        public static final int upsdk_install = 2131624173;
        public static final int upsdk_ota_app_name = 2131624174;
        public static final int upsdk_ota_cancel = 2131624175;
        public static final int upsdk_ota_force_cancel_new = 2131624176;
        public static final int upsdk_ota_notify_updatebtn = 2131624177;
        public static final int upsdk_ota_title = 2131624178;
        public static final int upsdk_update_check_no_new_version = 2131624179;
        public static final int upsdk_updating = 2131624180;
    }

    public static final class style {
        private style() {
        }

        public static final int upsdkDlDialog = 2131690064;
    }

    public static final class raw {
        private raw() {
        }

        public static final int keep = 2131558401;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int mz_push_notification_small_icon = 2131492952;
    }

    public static final class layout {
        private layout() {
        }

        public static final int customer_notitfication_layout = 2131427400;
        public static final int customer_notitfication_layout_one = 2131427401;
        public static final int hms_download_progress = 2131427419;
        public static final int push_expandable_big_image_notification = 2131427473;
        public static final int push_expandable_big_text_notification = 2131427474;
        public static final int push_pure_pic_notification = 2131427475;
        public static final int upsdk_app_dl_progress_dialog = 2131427514;
        public static final int upsdk_ota_update_view = 2131427515;
    }

    public static final class id {
        private id() {
        }

        public static final int action = 2131230745;
        public static final int appsize_textview = 2131230795;
        public static final int cancel_imageview = 2131230843;
        public static final int content_layout = 2131230873;
        public static final int content_textview = 2131230874;
        public static final int divider = 2131230900;
        public static final int download_info_progress = 2131230902;

        public static final int hms_message_text = 2131230958;
        public static final int hms_progress_bar = 2131230959;
        public static final int hms_progress_text = 2131230960;
        public static final int icon = 2131230975;
        public static final int m_icon = 2131231019;
        public static final int m_text = 2131231020;
        public static final int m_title = 2131231021;
        public static final int name_layout = 2131231041;
        public static final int name_textview = 2131231042;

        public static final int push_big_bigtext_defaultView = 2131231099;
        public static final int push_big_bigview_defaultView = 2131231100;
        public static final int push_big_defaultView = 2131231101;
        public static final int push_big_notification = 2131231102;
        public static final int push_big_notification_content = 2131231103;
        public static final int push_big_notification_date = 2131231104;
        public static final int push_big_notification_icon = 2131231105;
        public static final int push_big_notification_icon2 = 2131231106;
        public static final int push_big_notification_title = 2131231107;
        public static final int push_big_pic_default_Content = 2131231108;
        public static final int push_big_text_notification_area = 2131231109;
        public static final int push_pure_bigview_banner = 2131231110;
        public static final int push_pure_bigview_expanded = 2131231111;
        public static final int size_layout = 2131231173;
        public static final int text = 2131231203;
        public static final int third_app_dl_progress_text = 2131231212;
        public static final int third_app_dl_progressbar = 2131231213;
        public static final int third_app_warn_text = 2131231214;
        public static final int time = 2131231215;
        public static final int title = 2131231219;
        public static final int version_layout = 2131231360;
        public static final int version_textview = 2131231361;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int border_bg = 2131165298;
        public static final int bottom_bg = 2131165299;
        public static final int corners_bg = 2131165312;
        public static final int ic_launcher = 2131165350;
        public static final int mz_push_notification_small_icon = 2131165358;
        public static final int news_detail_credit_tip_bg = 2131165360;
        public static final int stripes = 2131165385;
        public static final int tiledstripes = 2131165386;

        public static final int top_bg = 2131165389;
        public static final int upsdk_btn_emphasis_normal_layer = 2131165477;
        public static final int upsdk_cancel_normal = 2131165478;
        public static final int upsdk_cancel_pressed = 2131165479;
        public static final int upsdk_third_download_bg = 2131165480;
        public static final int upsdk_update_all_button = 2131165481;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int upsdk_dialog_content_size = 2131100495;
        public static final int upsdk_dialog_subtitle_size = 2131100496;
    }

    public static final class color {
        private color() {
        }

        public static final int upsdk_black = 2131034366;
        public static final int upsdk_blue_text_007dff = 2131034367;
        public static final int upsdk_category_button_select_pressed = 2131034368;
        public static final int upsdk_category_button_select_stroke = 2131034369;
        public static final int upsdk_white = 2131034370;
    }
}
