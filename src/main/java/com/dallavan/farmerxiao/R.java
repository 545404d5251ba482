package com.dallavan.farmerxiao;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int lfz_color_black=0x7f040002;
        public static final int lfz_color_red=0x7f040000;
        public static final int lfz_color_white=0x7f040003;
        public static final int lfz_color_yellow=0x7f040001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int lfz_saishi_bisai_info_bottom=0x7f050007;
        public static final int lfz_saishi_bisai_info_right=0x7f050006;
        public static final int lfz_saishi_bisai_start_bottom=0x7f050005;
        public static final int lfz_saishi_bisai_start_left=0x7f050004;
        public static final int lfz_saishi_close_right=0x7f050003;
        public static final int lfz_saishi_close_top=0x7f050002;
    }
    public static final class drawable {
        public static final int dk_rank_content_bottom_bg=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int lf_btn_tab_normal=0x7f020002;
        public static final int lfz_bg=0x7f020003;
        public static final int lfz_btn_=0x7f020004;
        public static final int lfz_btn_close_selector=0x7f020005;
        public static final int lfz_btn_fanhui=0x7f020006;
        public static final int lfz_btn_info1_selector=0x7f020007;
        public static final int lfz_btn_info2_selector=0x7f020008;
        public static final int lfz_btn_info3_selector=0x7f020009;
        public static final int lfz_btn_normal_close=0x7f02000a;
        public static final int lfz_btn_pressed_close=0x7f02000b;
        public static final int lfz_btn_queren=0x7f02000c;
        public static final int lfz_btn_return=0x7f02000d;
        public static final int lfz_btn_shangchuan=0x7f02000e;
        public static final int lfz_btn_tab_normal=0x7f02000f;
        public static final int lfz_btn_tab_selected=0x7f020010;
        public static final int lfz_cup_hui=0x7f020011;
        public static final int lfz_edittext_selector=0x7f020012;
        public static final int lfz_editview_focused=0x7f020013;
        public static final int lfz_editview_normal=0x7f020014;
        public static final int lfz_gm_over_bg=0x7f020015;
        public static final int lfz_gm_over_first_btn=0x7f020016;
        public static final int lfz_gm_over_first_score=0x7f020017;
        public static final int lfz_gm_over_first_title1=0x7f020018;
        public static final int lfz_gm_over_first_title2=0x7f020019;
        public static final int lfz_gm_over_loading=0x7f02001a;
        public static final int lfz_gm_over_title1=0x7f02001b;
        public static final int lfz_gm_over_title2=0x7f02001c;
        public static final int lfz_gm_over_title3=0x7f02001d;
        public static final int lfz_gm_over_word=0x7f02001e;
        public static final int lfz_info_b1=0x7f02001f;
        public static final int lfz_info_b2=0x7f020020;
        public static final int lfz_info_b3=0x7f020021;
        public static final int lfz_item=0x7f020022;
        public static final int lfz_item_background=0x7f020023;
        public static final int lfz_item_background0=0x7f020024;
        public static final int lfz_item_background1=0x7f020025;
        public static final int lfz_item_bg=0x7f020026;
        public static final int lfz_item_info_btn_1=0x7f020027;
        public static final int lfz_item_info_btn_2=0x7f020028;
        public static final int lfz_item_info_btn_3=0x7f020029;
        public static final int lfz_item_progress=0x7f02002a;
        public static final int lfz_rank_content_bg=0x7f02002b;
        public static final int pop_up_box_bg=0x7f02002c;
    }
    public static final class id {
        public static final int Firstscore=0x7f06002a;
        public static final int ItemBackg=0x7f060043;
        public static final int ItemBackgs=0x7f060042;
        public static final int ItemCup=0x7f060047;
        public static final int ItemId=0x7f060045;
        public static final int ItemName=0x7f060046;
        public static final int ItemScore=0x7f060048;
        public static final int MyListItem=0x7f060044;
        public static final int btn_layout=0x7f06003c;
        public static final int btn_me_paiyang=0x7f060003;
        public static final int btn_rules=0x7f060005;
        public static final int btn_top_paihang=0x7f060004;
        public static final int imageView1=0x7f060027;
        public static final int imageView2=0x7f060029;
        public static final int imageView3=0x7f06002b;
        public static final int imageView4=0x7f06002d;
        public static final int imageView5=0x7f060037;
        public static final int lfz_btn_again=0x7f060039;
        public static final int lfz_btn_close=0x7f060030;
        public static final int lfz_btn_playAgain=0x7f060035;
        public static final int lfz_game_over_back=0x7f06000d;
        public static final int lfz_game_over_first_bg=0x7f060013;
        public static final int lfz_game_over_first_btn_close=0x7f060028;
        public static final int lfz_game_over_first_input_name=0x7f060017;
        public static final int lfz_game_over_first_score=0x7f060016;
        public static final int lfz_game_over_first_title1=0x7f060014;
        public static final int lfz_game_over_first_title2=0x7f060015;
        public static final int lfz_game_over_load=0x7f06003b;
        public static final int lfz_game_over_loading=0x7f06003a;
        public static final int lfz_game_over_mingci=0x7f060012;
        public static final int lfz_game_over_name=0x7f060031;
        public static final int lfz_game_over_name_layout=0x7f06000e;
        public static final int lfz_game_over_queding=0x7f060034;
        public static final int lfz_game_over_queding1=0x7f060038;
        public static final int lfz_game_over_title1=0x7f06000f;
        public static final int lfz_game_over_title2=0x7f060010;
        public static final int lfz_game_over_title3=0x7f060011;
        public static final int lfz_game_over_titles=0x7f060036;
        public static final int lfz_gm_over_first_btn_ok=0x7f06002f;
        public static final int lfz_gm_over_input_name=0x7f06002e;
        public static final int lfz_gm_over_new_mingci=0x7f060033;
        public static final int lfz_gm_over_new_score=0x7f060032;
        public static final int lfz_gonggao_background=0x7f060019;
        public static final int lfz_gonggao_btn=0x7f06001c;
        public static final int lfz_gonggao_btn_reltive=0x7f06001b;
        public static final int lfz_gonggao_layout=0x7f060018;
        public static final int lfz_gonggao_text=0x7f06001d;
        public static final int lfz_gonggao_title=0x7f06001a;
        public static final int lfz_info_background=0x7f060001;
        public static final int lfz_info_bisai_rules_text=0x7f060041;
        public static final int lfz_info_bisai_scrollview=0x7f060040;
        public static final int lfz_info_close=0x7f06003f;
        public static final int lfz_info_item0_list_background=0x7f060008;
        public static final int lfz_info_item_list_background=0x7f060007;
        public static final int lfz_info_list_ItemCup=0x7f06000c;
        public static final int lfz_info_list_ItemId=0x7f060009;
        public static final int lfz_info_list_ItemName=0x7f06000a;
        public static final int lfz_info_list_ItemScore=0x7f06000b;
        public static final int lfz_info_title=0x7f060002;
        public static final int lfz_jiangpin0_background=0x7f06001e;
        public static final int lfz_jiangpin0_btn_ok=0x7f060020;
        public static final int lfz_jiangpin0_title=0x7f06001f;
        public static final int lfz_jiangpin1_background=0x7f060021;
        public static final int lfz_jiangpin1_btn_cancel=0x7f060026;
        public static final int lfz_jiangpin1_btn_ok=0x7f060025;
        public static final int lfz_jiangpin1_input=0x7f060023;
        public static final int lfz_jiangpin1_title0=0x7f060022;
        public static final int lfz_jiangpin1_title1=0x7f060024;
        public static final int lfz_list_view=0x7f06003e;
        public static final int lfz_sai_background=0x7f060000;
        public static final int lfz_saishi_view_list=0x7f060006;
        public static final int linearLayout1=0x7f06003d;
        public static final int textx=0x7f06002c;
    }
    public static final class layout {
        public static final int lfz_game_over_first=0x7f030000;
        public static final int lfz_game_over_layout=0x7f030001;
        public static final int lfz_info_layout=0x7f030002;
        public static final int lfz_info_listitem=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
    }
}
