package com.netease.ntunisdk.example.huawei.push2;

public final class R {

    private R() {
    }

    ;

    public static final class color {
        public static final int emui_color_gray_1 = 2131100084;
        public static final int emui_color_gray_10 = 2131100085;
        public static final int emui_color_gray_7 = 2131100086;
        public static final int upsdk_blue_text_007dff = 2131100377;
        public static final int upsdk_category_button_select_pressed = 2131100378;
        public static final int upsdk_white = 2131100379;

        private color() {
        }

    }

    public static final class dimen {
        public static final int emui_master_body_2 = 2131165406;
        public static final int emui_master_subtitle = 2131165407;
        public static final int margin_l = 2131165474;
        public static final int margin_m = 2131165475;
        public static final int margin_xs = 2131165476;

        private dimen() {
        }

    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 2131234048;
        public static final int upsdk_cancel_bg = 2131234049;
        public static final int upsdk_cancel_normal = 2131234050;
        public static final int upsdk_cancel_pressed_bg = 2131234051;
        public static final int upsdk_third_download_bg = 2131234052;
        public static final int upsdk_update_all_button = 2131234053;

        private drawable() {
        }

    }

    public static final class id {
        public static final int action = 2131296322;
        public static final int allsize_textview = 2131296393;
        public static final int appsize_textview = 2131296403;
        public static final int cancel_bg = 2131296666;
        public static final int cancel_imageview = 2131296667;
        public static final int content_layout = 2131296972;
        public static final int content_textview = 2131296973;
        public static final int divider = 2131297023;
        public static final int download_info_progress = 2131297047;
        public static final int enable_service_text = 2131297073;
        public static final int hms_message_text = 2131297332;
        public static final int hms_progress_bar = 2131297333;
        public static final int hms_progress_text = 2131297334;
        public static final int name_layout = 2131298556;
        public static final int name_textview = 2131298557;
        public static final int scroll_layout = 2131298822;
        public static final int size_layout = 2131298889;
        public static final int third_app_dl_progress_text = 2131299047;
        public static final int third_app_dl_progressbar = 2131299048;
        public static final int third_app_warn_text = 2131299049;
        public static final int version_layout = 2131300181;
        public static final int version_textview = 2131300182;

        private id() {
        }

    }

    public static final class layout {
        public static final int activity_endisable_service = 2131492926;
        public static final int hms_download_progress = 2131493669;
        public static final int upsdk_app_dl_progress_dialog = 2131494121;
        public static final int upsdk_ota_update_view = 2131494122;

        private layout() {
        }

    }

    public static final class string {
        public static final int app_name = 2131820610;
        public static final int hms_abort = 2131821414;
        public static final int hms_abort_message = 2131821415;
        public static final int hms_base_google = 2131821416;
        public static final int hms_base_vmall = 2131821417;
        public static final int hms_bindfaildlg_message = 2131821418;
        public static final int hms_bindfaildlg_title = 2131821419;
        public static final int hms_cancel = 2131821420;
        public static final int hms_check_failure = 2131821421;
        public static final int hms_check_no_update = 2131821422;
        public static final int hms_checking = 2131821423;
        public static final int hms_confirm = 2131821424;
        public static final int hms_download_failure = 2131821425;
        public static final int hms_download_no_space = 2131821426;
        public static final int hms_download_retry = 2131821427;
        public static final int hms_downloading = 2131821428;
        public static final int hms_downloading_loading = 2131821429;
        public static final int hms_downloading_new = 2131821430;
        public static final int hms_gamebox_name = 2131821431;
        public static final int hms_install = 2131821432;
        public static final int hms_install_message = 2131821433;
        public static final int hms_push_channel = 2131821434;
        public static final int hms_push_google = 2131821435;
        public static final int hms_push_vmall = 2131821436;
        public static final int hms_retry = 2131821437;
        public static final int hms_update = 2131821438;
        public static final int hms_update_continue = 2131821439;
        public static final int hms_update_message = 2131821440;
        public static final int hms_update_message_new = 2131821441;
        public static final int hms_update_nettype = 2131821442;
        public static final int hms_update_title = 2131821443;
        public static final int ngpush_huawei_appid = 2131821524;
        public static final int push_cat_body = 2131821635;
        public static final int push_cat_head = 2131821636;
        public static final int upsdk_app_dl_installing = 2131821843;
        public static final int upsdk_app_download_info_new = 2131821844;
        public static final int upsdk_app_size = 2131821845;
        public static final int upsdk_app_version = 2131821846;
        public static final int upsdk_cancel = 2131821847;
        public static final int upsdk_checking_update_prompt = 2131821848;
        public static final int upsdk_choice_update = 2131821849;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131821850;
        public static final int upsdk_detail = 2131821851;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131821852;
        public static final int upsdk_install = 2131821853;
        public static final int upsdk_no_available_network_prompt_toast = 2131821854;
        public static final int upsdk_ota_app_name = 2131821855;
        public static final int upsdk_ota_cancel = 2131821856;
        public static final int upsdk_ota_force_cancel_new = 2131821857;
        public static final int upsdk_ota_notify_updatebtn = 2131821858;
        public static final int upsdk_ota_title = 2131821859;
        public static final int upsdk_storage_utils = 2131821860;
        public static final int upsdk_store_url = 2131821861;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131821862;
        public static final int upsdk_third_app_dl_install_failed = 2131821863;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131821864;
        public static final int upsdk_update_check_no_new_version = 2131821865;
        public static final int upsdk_updating = 2131821866;

        private string() {
        }
    }

    public static final class style {
        public static final int upsdkDlDialog = 2131886821;

        private style() {
        }
    }
}
