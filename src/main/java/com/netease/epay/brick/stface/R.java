package com.netease.epay.brick.stface;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int epaystface_rippleAutoRunning = 2130968952;
        public static final int epaystface_rippleCenterIcon = 2130968953;
        public static final int epaystface_rippleColor = 2130968954;
        public static final int epaystface_rippleCount = 2130968955;
        public static final int epaystface_rippleSpacing = 2130968956;
        public static final int epaystface_rippleSpeed = 2130968957;

        private attr() {
        }
    }

    public static final class color {
        public static final int epaysdk_alert_bg = 2131100101;
        public static final int epaysdk_alert_mask_bg = 2131100102;
        public static final int epaysdk_back_button_tint = 2131100103;
        public static final int epaysdk_bg = 2131100104;
        public static final int epaysdk_button_bg = 2131100105;
        public static final int epaysdk_button_click_bg = 2131100106;
        public static final int epaysdk_button_click_title = 2131100107;
        public static final int epaysdk_button_disable_bg = 2131100108;
        public static final int epaysdk_button_disable_title = 2131100109;
        public static final int epaysdk_button_title = 2131100110;
        public static final int epaysdk_cell_bg = 2131100117;
        public static final int epaysdk_high_primary = 2131100124;
        public static final int epaysdk_high_secondary = 2131100125;
        public static final int epaysdk_low_primary = 2131100127;
        public static final int epaysdk_low_secondary = 2131100128;
        public static final int epaysdk_main_title = 2131100129;
        public static final int epaysdk_nav_bg = 2131100130;
        public static final int epaysdk_normal_primary = 2131100131;
        public static final int epaysdk_security_kdb_bg = 2131100139;
        public static final int epaysdk_sub_title = 2131100141;
        public static final int epaysdk_text_link = 2131100143;
        public static final int epaystface_common_interaction_ginger_yellow = 2131100147;
        public static final int epaystface_common_interaction_light_gray = 2131100148;
        public static final int epaystface_common_interaction_light_gray_text = 2131100149;
        public static final int epaystface_common_light_gray = 2131100150;
        public static final int epaystface_divier_color = 2131100151;
        public static final int epaystface_link = 2131100152;

        private color() {
        }
    }

    public static final class dimen {
        public static final int epaystface_btn_height = 2131165419;
        public static final int epaystface_common_interaction_margin_screen_edge = 2131165420;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int epaystface_bg_dialog = 2131232188;
        public static final int epaystface_common_ic_motion_step_done = 2131232189;
        public static final int epaystface_common_ic_motion_step_ing = 2131232190;
        public static final int epaystface_common_ic_motion_step_wait = 2131232191;
        public static final int epaystface_icon_face_back = 2131232192;
        public static final int epaystface_icon_phone = 2131232193;
        public static final int epaystface_icon_slow = 2131232194;
        public static final int epaystface_icon_sound_off = 2131232195;
        public static final int epaystface_icon_sound_on = 2131232196;
        public static final int epaystface_icon_sun = 2131232197;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_back = 2131296493;
        public static final int btn_onlymsg_confirm_c = 2131296570;
        public static final int btn_twobtnmsg_dialog_left = 2131296639;
        public static final int btn_twobtnmsg_dialog_right = 2131296640;
        public static final int btn_voice = 2131296648;
        public static final int camera_preview = 2131296663;
        public static final int layout_motion_steps = 2131298138;
        public static final int line_first_to_second = 2131298354;
        public static final int line_second_to_third = 2131298356;
        public static final int line_third_to_fourth = 2131298357;
        public static final int overlay_interactive = 2131298619;
        public static final int ripple_step_first = 2131298738;
        public static final int ripple_step_fourth = 2131298739;
        public static final int ripple_step_second = 2131298740;
        public static final int ripple_step_third = 2131298741;
        public static final int tips = 2131299056;
        public static final int tvDirectionTip = 2131299151;
        public static final int tvLightTip = 2131299172;
        public static final int tvSlowTip = 2131299202;
        public static final int tvTitle = 2131299208;
        public static final int tv_onlymsg_msg = 2131299698;
        public static final int tv_titlemsg_msg = 2131299985;
        public static final int tv_titlemsg_title = 2131299986;
        public static final int txt_step_four = 2131300110;
        public static final int txt_step_one = 2131300111;
        public static final int txt_step_three = 2131300112;
        public static final int txt_step_two = 2131300113;

        private id() {
        }
    }

    public static final class layout {
        public static final int epaystface_activity_liveness_motion = 2131493522;
        public static final int epaystface_frag_onlymsg = 2131493523;
        public static final int epaystface_frag_retry = 2131493524;
        public static final int epaystface_frag_titlemsg2btn = 2131493525;
        public static final int epaystface_layout_four_motion_steps = 2131493526;
        public static final int epaystface_layout_one_motion_step = 2131493527;
        public static final int epaystface_layout_three_motion_steps = 2131493528;
        public static final int epaystface_layout_two_motion_steps = 2131493529;

        private layout() {
        }
    }

    public static final class raw {
        public static final int epaystface_notice_blink = 2131755010;
        public static final int epaystface_notice_mouth = 2131755011;
        public static final int epaystface_notice_nod = 2131755012;
        public static final int epaystface_notice_yaw = 2131755013;

        private raw() {
        }
    }

    public static final class string {
        public static final int epaystface_cancel = 2131821294;
        public static final int epaystface_common_blink_description = 2131821295;
        public static final int epaystface_common_blink_tag = 2131821296;
        public static final int epaystface_common_covered_brow = 2131821297;
        public static final int epaystface_common_covered_eye = 2131821298;
        public static final int epaystface_common_covered_mouth = 2131821299;
        public static final int epaystface_common_covered_nose = 2131821300;
        public static final int epaystface_common_detecting = 2131821301;
        public static final int epaystface_common_error_action_over = 2131821302;
        public static final int epaystface_common_error_alignment_model_not_found = 2131821303;
        public static final int epaystface_common_error_anti_spoofing_model_not_found = 2131821304;
        public static final int epaystface_common_error_api_key_secret = 2131821305;
        public static final int epaystface_common_error_check_config_fail = 2131821306;
        public static final int epaystface_common_error_check_license_fail = 2131821307;
        public static final int epaystface_common_error_check_model_fail = 2131821308;
        public static final int epaystface_common_error_detection_hack = 2131821309;
        public static final int epaystface_common_error_detection_model_not_found = 2131821310;
        public static final int epaystface_common_error_error_server = 2131821311;
        public static final int epaystface_common_error_error_time_out = 2131821312;
        public static final int epaystface_common_error_face_covered = 2131821313;
        public static final int epaystface_common_error_frame_select_model_not_found = 2131821314;
        public static final int epaystface_common_error_interactive_detection_fail = 2131821315;
        public static final int epaystface_common_error_invalid_arguments = 2131821316;
        public static final int epaystface_common_error_license_expire = 2131821317;
        public static final int epaystface_common_error_license_file_not_found = 2131821318;
        public static final int epaystface_common_error_license_package_name_mismatch = 2131821319;
        public static final int epaystface_common_error_model_expire = 2131821320;
        public static final int epaystface_common_error_model_file_not_found = 2131821321;
        public static final int epaystface_common_error_platform_not_support = 2131821322;
        public static final int epaystface_common_error_sdk_not_match = 2131821323;
        public static final int epaystface_common_error_server_timeout = 2131821324;
        public static final int epaystface_common_error_wrong_state = 2131821325;
        public static final int epaystface_common_face_covered = 2131821326;
        public static final int epaystface_common_face_too_close = 2131821327;
        public static final int epaystface_common_face_too_far = 2131821328;
        public static final int epaystface_common_mouth_description = 2131821329;
        public static final int epaystface_common_mouth_tag = 2131821330;
        public static final int epaystface_common_nod_description = 2131821331;
        public static final int epaystface_common_nod_tag = 2131821332;
        public static final int epaystface_common_tracking_missed = 2131821333;
        public static final int epaystface_common_yaw_description = 2131821334;
        public static final int epaystface_common_yaw_tag = 2131821335;
        public static final int epaystface_confirm = 2131821336;
        public static final int epaystface_face_phone = 2131821337;
        public static final int epaystface_face_retry_tips = 2131821338;
        public static final int epaystface_face_slow = 2131821339;
        public static final int epaystface_face_sun = 2131821340;
        public static final int epaystface_known = 2131821341;
        public static final int epaystface_mapping_error = 2131821342;
        public static final int epaystface_mapping_error_action_over = 2131821343;
        public static final int epaystface_mapping_error_face_covered = 2131821344;
        public static final int epaystface_mapping_error_fail = 2131821345;
        public static final int epaystface_mapping_error_interactive_detection_fail = 2131821346;
        public static final int epaystface_mapping_error_liveness_time_out = 2131821347;
        public static final int epaystface_mapping_error_net_time_out = 2131821348;
        public static final int epaystface_mapping_error_server = 2131821349;
        public static final int epaystface_nextFail = 2131821350;

        private string() {
        }
    }

    public static final class style {
        public static final int epaystface_DividerStyle = 2131886808;
        public static final int epaystface_dialog = 2131886809;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] epaystface_WaterRippleView = {2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957};
        public static final int epaystface_WaterRippleView_epaystface_rippleAutoRunning = 0;
        public static final int epaystface_WaterRippleView_epaystface_rippleCenterIcon = 1;
        public static final int epaystface_WaterRippleView_epaystface_rippleColor = 2;
        public static final int epaystface_WaterRippleView_epaystface_rippleCount = 3;
        public static final int epaystface_WaterRippleView_epaystface_rippleSpacing = 4;
        public static final int epaystface_WaterRippleView_epaystface_rippleSpeed = 5;

        private styleable() {
        }
    }
}
