package ray.toolkit.pocketx;

public final class R {
    private R() {}

    public static final class styleable {
        private styleable() {}

        public static final int[] EasyImageSwitcher = new int[]{2130968885, 2130968886};
        public static final int EasyImageSwitcher_eis_imageView = 0;
        public static final int EasyImageSwitcher_eis_position = 1;
        public static final int[] EasyTextSwitcher = new int[]{2130969233, 2130969452, 2130969476, 2130969481, 2130969488};
        public static final int EasyTextSwitcher_position = 0;
        public static final int EasyTextSwitcher_text = 1;
        public static final int EasyTextSwitcher_textColor = 2;
        public static final int EasyTextSwitcher_textSize = 3;
        public static final int EasyTextSwitcher_textView = 4;
        public static final int[] GridLayout = new int[]{2130968616, 2130968823, 2130968824, 2130969002, 2130969003, 2130969004, 2130969210, 2130969335, 2130969336, 2130969537};
        public static final int GridLayout_alignmentMode = 0;
        public static final int GridLayout_columnCount = 1;
        public static final int GridLayout_columnOrderPreserved = 2;
        public static final int GridLayout_gl_horizontalSpacing = 3;
        public static final int GridLayout_gl_numColumns = 4;
        public static final int GridLayout_gl_verticalSpacing = 5;
        public static final int GridLayout_orientation = 6;
        public static final int GridLayout_rowCount = 7;
        public static final int GridLayout_rowOrderPreserved = 8;
        public static final int GridLayout_useDefaultMargins = 9;
        public static final int[] ListLinearLayout = new int[]{2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160};
        public static final int ListLinearLayout_ll_divider = 0;
        public static final int ListLinearLayout_ll_dividerAlignStartWith = 1;
        public static final int ListLinearLayout_ll_dividerApplyLayoutPadding = 2;
        public static final int ListLinearLayout_ll_dividerHeight = 3;
        public static final int ListLinearLayout_ll_dividerPadding = 4;
        public static final int ListLinearLayout_ll_dividerPaddingLeft = 5;
        public static final int ListLinearLayout_ll_dividerPaddingRight = 6;
        public static final int ListLinearLayout_ll_dividerRightOf = 7;
        public static final int ListLinearLayout_ll_dividerTopAndBottom = 8;
        public static final int ListLinearLayout_ll_drawBottomDivider = 9;
        public static final int[] RippleView = new int[]{2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347};
        public static final int RippleView_rv_alpha = 0;
        public static final int RippleView_rv_centered = 1;
        public static final int RippleView_rv_color = 2;
        public static final int RippleView_rv_framerate = 3;
        public static final int RippleView_rv_rippleDuration = 4;
        public static final int RippleView_rv_ripplePadding = 5;
        public static final int RippleView_rv_type = 6;
        public static final int RippleView_rv_zoom = 7;
        public static final int RippleView_rv_zoomDuration = 8;
        public static final int RippleView_rv_zoomScale = 9;
        public static final int[] Window = new int[]{16842932, 16842933};
        public static final int Window_android_windowEnterAnimation = 0;
        public static final int Window_android_windowExitAnimation = 1;
    }

    public static final class style {
        private style() {}

        public static final int CustomDialogBaseTheme = 2131886320;
        public static final int DialogAnimation = 2131886329;
        public static final int DialogX = 2131886332;
        public static final int DialogX_Button = 2131886333;
        public static final int DialogX_Button_Primary = 2131886334;
        public static final int DialogX_Button_Secondary = 2131886335;
        public static final int DialogX_CloseButton = 2131886336;
        public static final int DialogX_Layout = 2131886337;
        public static final int DialogX_Layout_Button = 2131886338;
        public static final int DialogX_Layout_Custom = 2131886339;
        public static final int DialogX_Layout_Default = 2131886340;
        public static final int DialogX_Layout_Frame = 2131886341;
        public static final int DialogX_Message = 2131886342;
        public static final int DialogX_OptionList = 2131886343;
        public static final int DialogX_OptionList_Row = 2131886344;
        public static final int DialogX_Title = 2131886345;
    }

    public static final class string {
        private string() {}

        public static final int _new = 2131820544;
        public static final int add = 2131820592;
        public static final int back = 2131820623;
        public static final int cancel = 2131820647;
        public static final int clear = 2131820997;
        public static final int close = 2131821001;
        public static final int confirm = 2131821009;
        public static final int delete = 2131821035;
        public static final int dialog_width_scale = 2131821044;
        public static final int exit = 2131821358;
        public static final int fa_bell = 2131821362;
        public static final int fa_cash = 2131821363;
        public static final int fa_category = 2131821364;
        public static final int fa_chevron_down = 2131821365;
        public static final int fa_chevron_up = 2131821366;
        public static final int fa_credit_card = 2131821367;
        public static final int fa_credit_card1 = 2131821368;
        public static final int fa_credit_card2 = 2131821369;
        public static final int fa_credit_card3 = 2131821370;
        public static final int fa_edit = 2131821371;
        public static final int fa_instagram = 2131821372;
        public static final int fa_list_alt = 2131821373;
        public static final int fa_minus_sign = 2131821374;
        public static final int fa_ok = 2131821375;
        public static final int fa_order = 2131821376;
        public static final int fa_pencil = 2131821377;
        public static final int fa_plus = 2131821378;
        public static final int fa_plus_sign = 2131821379;
        public static final int fa_remove = 2131821380;
        public static final int fa_search = 2131821381;
        public static final int fa_star = 2131821382;
        public static final int fa_star_empty = 2131821383;
        public static final int fa_thumbs_up = 2131821384;
        public static final int fa_time = 2131821385;
        public static final int fa_weixin = 2131821386;
        public static final int fa_zhifubao = 2131821387;
        public static final int font_fa = 2131821397;
        public static final int no = 2131821534;
        public static final int ok = 2131821590;
        public static final int pause = 2131821615;
        public static final int retry = 2131821658;
        public static final int save = 2131821665;
        public static final int set = 2131821690;
        public static final int start = 2131821699;
        public static final int stop = 2131821702;
        public static final int submit = 2131821703;
        public static final int wdp = 2131821932;
        public static final int yes = 2131821938;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_neursnetwork = 2131492996;
        public static final int activity_webview = 2131493052;
        public static final int dialog_option_list = 2131493315;
        public static final int dialog_option_row = 2131493316;
        public static final int dialog_primary_button = 2131493326;
        public static final int dialog_secondary_button = 2131493333;
        public static final int pocketx_dialog_frame = 2131494066;
    }

    public static final class id {
        private id() {}

        public static final int bottom = 2131296453;
        public static final int btnBottom = 2131296463;
        public static final int center = 2131296895;
        public static final int dialog_base_layout = 2131297002;
        public static final int dialog_buttons_layout = 2131297004;
        public static final int dialog_close = 2131297005;
        public static final int dialog_custom_layout = 2131297007;
        public static final int dialog_default_layout = 2131297008;
        public static final int dialog_message = 2131297010;
        public static final int dialog_title = 2131297011;
        public static final int doubleRipple = 2131297046;
        public static final int echo = 2131297049;
        public static final int layout_titlebar_menu_left = 2131298299;
        public static final int layout_titlebar_menu_right = 2131298300;
        public static final int left = 2131298346;
        public static final int menu_back = 2131298517;
        public static final int message_container = 2131298521;
        public static final int message_icon = 2131298522;
        public static final int qr_text_title = 2131298695;
        public static final int rectangle = 2131298722;
        public static final int right = 2131298729;
        public static final int simpleRipple = 2131298887;
        public static final int title_bar = 2131299064;
        public static final int top = 2131299099;
        public static final int urs_webview = 2131300150;
    }

    public static final class drawable {
        private drawable() {}

        public static final int dialog_background = 2131231696;
        public static final int dialog_option_background = 2131231708;
        public static final int dialog_option_def = 2131231709;
        public static final int dialog_option_press = 2131231710;
        public static final int dialog_title_background = 2131231711;
        public static final int ic_close = 2131232430;
        public static final int ic_menu_back = 2131232534;
        public static final int image_none = 2131233313;
    }

    public static final class dimen {
        private dimen() {}

        public static final int btn_corner_radius = 2131165268;
        public static final int btn_min_width = 2131165269;
        public static final int dialog_bg_corner = 2131165395;
        public static final int dialog_btn_vertical_padding = 2131165396;
        public static final int dialog_button_margin = 2131165397;
        public static final int dialog_min_height = 2131165399;
        public static final int dialog_space_h = 2131165401;
        public static final int dialog_space_v = 2131165402;
        public static final int icon_size_l = 2131165453;
        public static final int icon_size_m = 2131165454;
        public static final int icon_size_s = 2131165455;
        public static final int icon_size_xl = 2131165456;
        public static final int icon_size_xs = 2131165457;
        public static final int icon_size_xxl = 2131165458;
        public static final int icon_size_xxs = 2131165459;
        public static final int icon_size_xxxl = 2131165460;
        public static final int icon_size_xxxs = 2131165461;
        public static final int space_l = 2131165568;
        public static final int space_m = 2131165569;
        public static final int space_s = 2131165570;
        public static final int space_xl = 2131165571;
        public static final int space_xs = 2131165572;
        public static final int space_xxl = 2131165573;
        public static final int space_xxs = 2131165574;
        public static final int space_xxxl = 2131165575;
        public static final int text_size_l = 2131165590;
        public static final int text_size_m = 2131165591;
        public static final int text_size_s = 2131165593;
        public static final int text_size_xl = 2131165594;
        public static final int text_size_xs = 2131165595;
        public static final int text_size_xxl = 2131165596;
        public static final int text_size_xxs = 2131165597;
        public static final int thumbnail_l = 2131165598;
        public static final int thumbnail_m = 2131165599;
        public static final int thumbnail_s = 2131165600;
        public static final int thumbnail_xl = 2131165601;
        public static final int thumbnail_xs = 2131165602;
        public static final int thumbnail_xxl = 2131165603;
        public static final int thumbnail_xxs = 2131165604;
        public static final int titleBarHeight = 2131165605;
        public static final int titleBarIconInset = 2131165606;
        public static final int titleBarIconSize = 2131165607;
    }

    public static final class color {
        private color() {}

        public static final int black = 2131099706;
        public static final int colorPrimary = 2131099777;
        public static final int colorPrimaryDark = 2131099781;
        public static final int dark_text_disabled = 2131100050;
        public static final int dark_text_primary = 2131100051;
        public static final int dark_text_secondary = 2131100052;
        public static final int dialog_body = 2131100072;
        public static final int dialog_message_color = 2131100073;
        public static final int dialog_title_bar = 2131100074;
        public static final int dialog_title_color = 2131100075;
        public static final int light_text_disabled = 2131100195;
        public static final int light_text_primary = 2131100196;
        public static final int light_text_secondary = 2131100197;
        public static final int rippelColor = 2131100282;
        public static final int text = 2131100318;
        public static final int text_dark = 2131100359;
        public static final int text_light = 2131100363;
        public static final int titlebar = 2131100373;
        public static final int white = 2131100451;
    }

    public static final class attr {
        private attr() {}

        public static final int eis_imageView = 2130968885;
        public static final int eis_position = 2130968886;
        public static final int gl_horizontalSpacing = 2130969002;
        public static final int gl_numColumns = 2130969003;
        public static final int gl_verticalSpacing = 2130969004;
        public static final int ll_divider = 2130969151;
        public static final int ll_dividerAlignStartWith = 2130969152;
        public static final int ll_dividerApplyLayoutPadding = 2130969153;
        public static final int ll_dividerHeight = 2130969154;
        public static final int ll_dividerPadding = 2130969155;
        public static final int ll_dividerPaddingLeft = 2130969156;
        public static final int ll_dividerPaddingRight = 2130969157;
        public static final int ll_dividerRightOf = 2130969158;
        public static final int ll_dividerTopAndBottom = 2130969159;
        public static final int ll_drawBottomDivider = 2130969160;
        public static final int position = 2130969233;
        public static final int rv_alpha = 2130969338;
        public static final int rv_centered = 2130969339;
        public static final int rv_color = 2130969340;
        public static final int rv_framerate = 2130969341;
        public static final int rv_rippleDuration = 2130969342;
        public static final int rv_ripplePadding = 2130969343;
        public static final int rv_type = 2130969344;
        public static final int rv_zoom = 2130969345;
        public static final int rv_zoomDuration = 2130969346;
        public static final int rv_zoomScale = 2130969347;
        public static final int text = 2130969452;
        public static final int textColor = 2130969476;
        public static final int textSize = 2130969481;
        public static final int textView = 2130969488;
    }

    public static final class anim {
        private anim() {}

        public static final int dialog_in = 2130772039;
        public static final int dialog_out = 2130772040;
    }
}
