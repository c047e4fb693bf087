package com.lantevik.plugin.center.crack;

public final class R {
    public static final class color {
        public static final int black_33 = 0x7f010000;
        public static final int blue_7e = 0x7f010001;
        public static final int blue_8F = 0x7f010002;
        public static final int c_33 = 0x7f010003;
        public static final int gray_ca = 0x7f010004;
        public static final int green = 0x7f010005;
        public static final int green_press = 0x7f010006;
        public static final int transparent = 0x7f010007;
        public static final int transparent_30 = 0x7f010008;
        public static final int transparent_60 = 0x7f010009;
        public static final int transparent_70 = 0x7f01000a;
        public static final int transparent_80 = 0x7f01000b;
        public static final int transparent_A0 = 0x7f01000c;
        public static final int transparent_gray = 0x7f01000d;
        public static final int white_C0 = 0x7f01000e;
        public static final int yellow = 0x7f01000f;
    }


    public static final class drawable {
        public static final int cb_pay = 0x7f020000;
        public static final int close = 0x7f020001;
        public static final int icon = 0x7f020002;
        public static final int list_divider = 0x7f020003;
        public static final int main_bg = 0x7f020004;
        public static final int menu_btn = 0x7f020005;
        public static final int menu_rb = 0x7f020006;
        public static final int p_bg = 0x7f020007;
        public static final int p_close = 0x7f020008;
        public static final int p_pressed = 0x7f020009;
        public static final int p_unpressed = 0x7f02000a;
    }


    public static final class id {
        public static final int down_list = 0x7f030000;
        public static final int download_contain = 0x7f030001;
        public static final int download_name = 0x7f030002;
        public static final int download_progress = 0x7f030003;
        public static final int dragbar = 0x7f030004;
        public static final int ll_root_main = 0x7f030005;
        public static final int loading = 0x7f030006;
        public static final int menu_mod = 0x7f030007;
        public static final int menu_order = 0x7f030008;
        public static final int order_et = 0x7f030009;
        public static final int order_result = 0x7f03000a;
        public static final int order_send = 0x7f03000b;
        public static final int order_unlock = 0x7f03000c;
        public static final int order_webviw = 0x7f03000d;
        public static final int pay_ali = 0x7f03000e;
        public static final int pay_w = 0x7f03000f;
        public static final int pluginEntryView = 0x7f030010;
        public static final int purchase_close = 0x7f030011;
        public static final int purchase_main = 0x7f030012;
        public static final int service_center_vc = 0x7f030013;
        public static final int service_qq = 0x7f030014;
        public static final int service_send = 0x7f030015;
        public static final int trial_list = 0x7f030016;
        public static final int trial_name = 0x7f030017;
        public static final int trial_progress = 0x7f030018;
        public static final int tv_purchase_fun_desc = 0x7f030019;
        public static final int tv_purchase_func_titile = 0x7f03001a;
        public static final int tv_purchase_money = 0x7f03001b;
        public static final int tv_trial_confirm = 0x7f03001c;
        public static final int tv_trial_desc_1 = 0x7f03001d;
        public static final int tv_trial_desc_2 = 0x7f03001e;
    }


    public static final class layout {
        public static final int f_download = 0x7f040000;
        public static final int f_download_item = 0x7f040001;
        public static final int f_loading = 0x7f040002;
        public static final int f_main = 0x7f040003;
        public static final int f_order = 0x7f040004;
        public static final int f_purchase = 0x7f040005;
        public static final int f_trial = 0x7f040006;
        public static final int f_trial_item = 0x7f040007;
    }


    public static final class string {
        public static final int PlayTime = 0x7f050000;
        public static final int PlayTimeTotal = 0x7f050001;
        public static final int comment_input_tip = 0x7f050002;
        public static final int contactUs = 0x7f050003;
        public static final int detail = 0x7f050004;
        public static final int error = 0x7f050005;
        public static final int error_support = 0x7f050006;
        public static final int menu_tv_chat = 0x7f050007;
        public static final int menu_tv_mod = 0x7f050008;
        public static final int menu_tv_order = 0x7f050009;
        public static final int open_fail_tip = 0x7f05000a;
        public static final int pay_ali = 0x7f05000b;
        public static final int pay_wx = 0x7f05000c;
        public static final int plugin_menu_service_qq = 0x7f05000d;
        public static final int plugin_menu_service_qq_n = 0x7f05000e;
        public static final int service_contact = 0x7f05000f;
        public static final int trail_cd = 0x7f050010;
        public static final int trial_1 = 0x7f050011;
        public static final int trial_2 = 0x7f050012;
        public static final int trial_3 = 0x7f050013;
        public static final int trial_confirm = 0x7f050014;
        public static final int tv1_format = 0x7f050015;
        public static final int tv3_format = 0x7f050016;
    }


    public static final class style {
        public static final int Dialog = 0x7f060000;
        public static final int value_gridview_base = 0x7f060001;
        public static final int value_listview_base = 0x7f060002;
        public static final int value_menu_back_textview = 0x7f060003;
        public static final int value_menu_red = 0x7f060004;
        public static final int value_menu_textview = 0x7f060005;
        public static final int value_menu_white11 = 0x7f060006;
        public static final int value_menu_white12 = 0x7f060007;
        public static final int value_menu_white16 = 0x7f060008;
    }


}
