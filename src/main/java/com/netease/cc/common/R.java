package com.netease.cc.common;

public final class R {
	private R() {
	}

	public static final class id {
		public static final int action_container = 2131296336;
		public static final int action_divider = 2131296339;
		public static final int action_image = 2131296345;
		public static final int action_text = 2131296366;
		public static final int actions = 2131296378;
		public static final int async = 2131296413;
		public static final int blocking = 2131296449;
		public static final int chronometer = 2131296913;
		public static final int forever = 2131297246;
		public static final int icon = 2131297344;
		public static final int icon_group = 2131297351;
		public static final int info = 2131297445;
		public static final int italic = 2131297454;
		public static final int line1 = 2131298352;
		public static final int line3 = 2131298353;
		public static final int normal = 2131298577;
		public static final int notification_background = 2131298584;
		public static final int notification_main_column = 2131298585;
		public static final int notification_main_column_container = 2131298586;
		public static final int right_icon = 2131298733;
		public static final int right_side = 2131298736;
		public static final int text = 2131299005;
		public static final int text2 = 2131299007;
		public static final int time = 2131299052;
		public static final int title = 2131299061;

		private id() {
		}
	}

	public static final class drawable {
		public static final int notification_action_background = 2131233461;
		public static final int notification_bg = 2131233462;
		public static final int notification_bg_low = 2131233463;
		public static final int notification_bg_low_normal = 2131233464;
		public static final int notification_bg_low_pressed = 2131233465;
		public static final int notification_bg_normal = 2131233466;
		public static final int notification_bg_normal_pressed = 2131233467;
		public static final int notification_icon_background = 2131233468;
		public static final int notification_template_icon_bg = 2131233469;
		public static final int notification_template_icon_low_bg = 2131233470;
		public static final int notification_tile_bg = 2131233471;
		public static final int notify_panel_notification_icon_bg = 2131233473;

		private drawable() {
		}
	}

	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 2131165314;
		public static final int compat_button_inset_vertical_material = 2131165315;
		public static final int compat_button_padding_horizontal_material = 2131165316;
		public static final int compat_button_padding_vertical_material = 2131165317;
		public static final int compat_control_corner_material = 2131165318;
		public static final int notification_action_icon_size = 2131165529;
		public static final int notification_action_text_size = 2131165530;
		public static final int notification_big_circle_margin = 2131165531;
		public static final int notification_content_margin_start = 2131165532;
		public static final int notification_large_icon_height = 2131165533;
		public static final int notification_large_icon_width = 2131165534;
		public static final int notification_main_column_padding_top = 2131165535;
		public static final int notification_media_narrow_margin = 2131165536;
		public static final int notification_right_icon_size = 2131165537;
		public static final int notification_right_side_padding_top = 2131165538;
		public static final int notification_small_icon_background_padding = 2131165539;
		public static final int notification_small_icon_size_as_large = 2131165540;
		public static final int notification_subtext_size = 2131165541;
		public static final int notification_top_pad = 2131165542;
		public static final int notification_top_pad_large_text = 2131165543;

		private dimen() {
		}
	}

	public static final class color {
		public static final int notification_action_color_filter = 2131100240;
		public static final int notification_icon_bg_color = 2131100241;
		public static final int ripple_material_light = 2131100284;
		public static final int secondary_text_default_material_light = 2131100290;

		private color() {
		}
	}

	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 2131034112;

		private bool() {
		}
	}

	public static final class string {
		public static final int app_name = 2131820610;
		public static final int status_bar_notification_info_overflow = 2131821701;

		private string() {
		}
	}

	public static final class layout {
		public static final int notification_action = 2131494046;
		public static final int notification_action_tombstone = 2131494047;
		public static final int notification_template_custom_big = 2131494054;
		public static final int notification_template_icon_group = 2131494055;
		public static final int notification_template_part_chronometer = 2131494059;
		public static final int notification_template_part_time = 2131494060;

		private layout() {
		}
	}

	public static final class integer {
		public static final int status_bar_notification_info_maxnum = 2131361813;

		private integer() {
		}
	}

	public static final class style {
		public static final int TextAppearance_Compat_Notification = 2131886457;
		public static final int TextAppearance_Compat_Notification_Info = 2131886458;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131886460;
		public static final int TextAppearance_Compat_Notification_Time = 2131886463;
		public static final int TextAppearance_Compat_Notification_Title = 2131886465;
		public static final int Widget_Compat_NotificationActionContainer = 2131886649;
		public static final int Widget_Compat_NotificationActionText = 2131886650;

		private style() {
		}
	}

	public static final class attr {
		public static final int font = 2130968986;
		public static final int fontProviderAuthority = 2130968988;
		public static final int fontProviderCerts = 2130968989;
		public static final int fontProviderFetchStrategy = 2130968990;
		public static final int fontProviderFetchTimeout = 2130968991;
		public static final int fontProviderPackage = 2130968992;
		public static final int fontProviderQuery = 2130968993;
		public static final int fontStyle = 2130968994;
		public static final int fontWeight = 2130968996;

		private attr() {
		}
	}

	public static final class styleable {
		public static final int[] FontFamily = new int[]{
			R.attr.fontProviderAuthority,
			R.attr.fontProviderCerts,
			R.attr.fontProviderFetchStrategy,
			R.attr.fontProviderFetchTimeout,
			R.attr.fontProviderPackage,
			R.attr.fontProviderQuery
		};
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamilyFont = new int[]{
			android.R.attr.font,
			android.R.attr.fontWeight,
			android.R.attr.fontStyle,
			android.R.attr.ttcIndex,
			android.R.attr.fontVariationSettings,
			R.attr.font,
			R.attr.fontStyle,
			2130968995,
			R.attr.fontWeight,
			2130969534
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

		private styleable() {
		}
	}
}
