package com.netease.epay.sdk.dark;

public final class R
{

    
    private R()
    {
    }

	
    public static final class drawable
    {

     
         public static final int epaysdk_bg_checked = 2131232034;
      
         public static final int epaysdk_bg_discount_card = 2131232038;
 
         public static final int epaysdk_bg_discount_card_dis = 2131232039;
     
         public static final int epaysdk_bg_unchecked = 2131232052;
    
         public static final int epaysdk_ic_key_del = 2131232069;
       
         public static final int epaysdk_ic_logo_2 = 2131232071;

         public static final int epaysdk_icon_disable = 2131232103;
      
		 public static final int epaysdk_icon_no_discount = 2131232116;

         public static final int epaysdk_icon_no_pay = 2131232117;
  
         public static final int epaysdk_icon_not_choose = 2131232118;
     
         public static final int epaysdk_icon_redpaper = 2131232128;
      
         public static final int epaysdk_icon_redpaper_disable = 2131232130;

         public static final int epaysdk_market_wallet_bankcard = 2131232147;
      
         public static final int epaysdk_market_wallet_billlist = 2131232148;
      
         public static final int epaysdk_market_wallet_helper_center = 2131232149;
       
         public static final int epaysdk_market_wallet_online_service = 2131232150;
      
         public static final int epaysdk_market_wallet_setting = 2131232151;
       
         public static final int epaysdk_wallet_bg_tips = 2131232186;
    
         public static final int epaysdk_wallet_bg_tips_arrow = 2131232187;

         private drawable()
         {
         }

    }


    public static final class color
    {

        public static final int epaysdk_alert_bg = 2131100101;

        public static final int epaysdk_alert_mask_bg = 2131100102;

        public static final int epaysdk_back_button_tint = 2131100103;
      
        public static final int epaysdk_bg = 2131100104;
          
        public static final int epaysdk_button_bg = 2131100105;
    /**
     * 按钮点击背景色
     */
        public static final int epaysdk_button_click_bg = 2131100106;
    /**
     * 按钮点击文字
     */
        public static final int epaysdk_button_click_title = 2131100107;
    /**
     * 按钮不可点击背景色
     */
        public static final int epaysdk_button_disable_bg = 2131100108;
       
        public static final int epaysdk_button_disable_title = 2131100109;
    
        public static final int epaysdk_button_title = 2131100110;
    
        public static final int epaysdk_card_list_foot_border_disable = 2131100112;
        
        public static final int epaysdk_card_list_foot_border_enable = 2131100113;

        public static final int epaysdk_card_list_foot_solid_disable = 2131100114;
   
        public static final int epaysdk_card_list_foot_solid_enable = 2131100115;
    /**
     * 卡片信息提示框的背景色
     */
        public static final int epaysdk_card_upgrade_tip_bg = 2131100116;

        public static final int epaysdk_cell_bg = 2131100117;

        public static final int epaysdk_discount_child_frame = 2131100120;
    
        public static final int epaysdk_divier_dottedLine = 2131100122;
    
        public static final int epaysdk_high_primary = 2131100124;
    /**
     * 次要信息文字颜色
     */
        public static final int epaysdk_high_secondary = 2131100125;
    /**
     * 键盘点击背景
     */
        public static final int epaysdk_kbd_highlight_bg = 2131100126;

        public static final int epaysdk_low_primary = 2131100127;
  
        public static final int epaysdk_low_secondary = 2131100128;

        public static final int epaysdk_main_title = 2131100129;

        public static final int epaysdk_nav_bg = 2131100130;

        public static final int epaysdk_normal_primary = 2131100131;

        public static final int epaysdk_notice = 2131100132;

        public static final int epaysdk_notice_bg = 2131100133;

        public static final int epaysdk_secondary_unusable_bg = 2131100137;

        public static final int epaysdk_secondary_usable_bg = 2131100138;

        public static final int epaysdk_security_kdb_bg = 2131100139;

        public static final int epaysdk_shot_pwd_bg = 2131100140;

        public static final int epaysdk_sub_title = 2131100141;
     
        public static final int epaysdk_text_link = 2131100143;

        public static final int epaysdk_title_bg = 2131100144;

        private color()
        {
        }

    }

}
