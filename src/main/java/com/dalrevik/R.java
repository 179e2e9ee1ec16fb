package com.dalrevik;

public final class R {
    public static final class array {
        public static final int bglibht=0x7f060004;
        public static final int country_codes=0x7f060000;
        public static final int fillpower=0x7f060005;
        public static final int preferences_front_light_options=0x7f060002;
        public static final int preferences_front_light_values=0x7f060001;
        public static final int sound=0x7f060006;
        public static final int soundover=0x7f060007;
        public static final int power=0x7f060008;
        public static final int safetime=0x7f060009;
        public static final int mah=0x7f06000a;
        public static final int endpercent=0x7f06000b;
        public static final int juanliu=0x7f06000c;
        public static final int vol=0x7f060003;
    }
    public static final class attr {
        /** <p>Must be a boolean value, either "true" or "false".
*/
        public static final int freezesAnimation=0x7f010002;
        /** <p>Attribute whose value is a reference to a raw, unprocessed resource
containing a GIF file.</p>
 */
        public static final int gifSource=0x7f010000;
        /** <p>Must be a boolean value, either "true" or "false".
<p>Attribute that specifies whether to make canvas opaque and
optimize drawing operations for that.</p>
 */
        public static final int isOpaque=0x7f010001;
    }
    public static final class color {
        public static final int contents_text=0x7f070000;
        public static final int encode_view=0x7f070001;
        public static final int possible_result_points=0x7f070002;
        public static final int result_minor_text=0x7f070003;
        public static final int result_points=0x7f070004;
        public static final int result_text=0x7f070005;
        public static final int result_view=0x7f070006;
        public static final int status_text=0x7f070007;
        public static final int transparent=0x7f070008;
        public static final int viewfinder_laser=0x7f070009;
        public static final int viewfinder_mask=0x7f07000a;
    }
    public static final class dimen {
        /**  Default screen margins, per the Android Design guidelines. 
         */
        public static final int activity_horizontal_margin=0x7f080002;
        public static final int activity_vertical_margin=0x7f080003;
        public static final int half_padding=0x7f080001;
        public static final int standard_padding=0x7f080000;
    }
    public static final class drawable {
        public static final int a=0x7f020000;
        public static final int back=0x7f020001;
        public static final int bg1=0x7f020002;
        public static final int btbg=0x7f020003;
        public static final int btbg1=0x7f020004;
        public static final int btbg2=0x7f020005;
        public static final int btbg3=0x7f020006;
        public static final int btbg4=0x7f020007;
        public static final int btbg5=0x7f020008;
        public static final int btbg6=0x7f020009;
        public static final int checked=0x7f02000a;
        public static final int czrw=0x7f02000b;
        public static final int dcjs=0x7f02000c;
        public static final int dclx=0x7f02000d;
        public static final int del=0x7f02000e;
        public static final int dotoff=0x7f02000f;
        public static final int doton=0x7f020010;
        public static final int edit=0x7f020011;
        public static final int good=0x7f020012;
        public static final int hota=0x7f020013;
        public static final int ic_home_scan=0x7f020014;
        public static final int ic_home_scan_line=0x7f020015;
        public static final int ic_launcher=0x7f020016;
        public static final int inputbg=0x7f020017;
        public static final int keys=0x7f020018;
        public static final int launcher_icon=0x7f020019;
        public static final int line=0x7f02001a;
        public static final int linebg1=0x7f02001b;
        public static final int logo=0x7f02001c;
        public static final int logoflash=0x7f02001d;
        public static final int menu1off=0x7f02001e;
        public static final int menu1on=0x7f02001f;
        public static final int menu2off=0x7f020020;
        public static final int menu2on=0x7f020021;
        public static final int menu3off=0x7f020022;
        public static final int menu3on=0x7f020023;
        public static final int n1=0x7f020024;
        public static final int n2=0x7f020025;
        public static final int n3=0x7f020026;
        public static final int n4=0x7f020027;
        public static final int n5=0x7f020028;
        public static final int n6=0x7f020029;
        public static final int power=0x7f02002a;
        public static final int refresh=0x7f02002b;
        public static final int scan=0x7f02002c;
        public static final int scan_line_top_bottom=0x7f02002d;
        public static final int scanline=0x7f02002e;
        public static final int share_via_barcode=0x7f02002f;
        public static final int start=0x7f020030;
        public static final int title11=0x7f020031;
        public static final int uncheck=0x7f020032;
        public static final int v=0x7f020033;
        public static final int vv=0x7f020034;
        public static final int warning=0x7f020035;
    }
    public static final class id {
        public static final int app_picker_list_item_icon=0x7f090065;
        public static final int app_picker_list_item_label=0x7f090066;
        public static final int back=0x7f090060;
        public static final int bg=0x7f09001e;
        public static final int bookmark_title=0x7f090067;
        public static final int bookmark_url=0x7f090068;
        public static final int button=0x7f09004f;
        public static final int button1=0x7f09000a;
        public static final int button2=0x7f09000d;
        public static final int button3=0x7f090010;
        public static final int contents_text_view=0x7f09006d;
        public static final int cancel=0x7f09001d;
        public static final int check_box1=0x7f09001a;
        public static final int check_box2=0x7f09001b;
        public static final int ok=0x7f09001c;
        public static final int framelayout=0x7f090013;
        public static final int imageView2=0x7f090014;
        public static final int imageView3=0x7f090015;
        public static final int linearLayout1=0x7f090008;
        public static final int scrollView1=0x7f090012;
        public static final int textView1=0x7f09000b;
        public static final int textView2=0x7f09000e;
        public static final int textView3=0x7f090011;
        public static final int imageleft=0x7f09001f;
        public static final int textleft=0x7f090020;
        public static final int imageright=0x7f090023;
        public static final int textright=0x7f090022;
        public static final int text=0x7f090021;
        public static final int textView4=0x7f090024;
        public static final int textView5=0x7f090025;
        public static final int textView6=0x7f090026;
        public static final int textView7=0x7f090027;
        public static final int textView8=0x7f090028;
        public static final int name=0x7f090018;
        public static final int password=0x7f090019;
        public static final int login=0x7f090017;
        public static final int dots=0x7f090016;
        public static final int progressBar1=0x7f090029;
        public static final int list=0x7f09002a;
        public static final int pager=0x7f09002b;
        public static final int txt1=0x7f09002c;
        public static final int value1=0x7f09002d;
        public static final int txt4=0x7f090032;
        public static final int value4=0x7f09002f;
        public static final int txt7=0x7f090038;
        public static final int value7=0x7f090031;
        public static final int txt2=0x7f09002e;
        public static final int value2=0x7f090035;
        public static final int txt5=0x7f090034;
        public static final int value5=0x7f090037;
        public static final int txt8=0x7f09003a;
        public static final int value8=0x7f090039;
        public static final int txt3=0x7f090030;
        public static final int value3=0x7f09003d;
        public static final int txt6=0x7f090036;
        public static final int value6=0x7f09003f;
        public static final int txt9=0x7f09003c;
        public static final int value9=0x7f090041;
        public static final int txt10=0x7f09003e;
        public static final int value10=0x7f090033;
        public static final int txt11=0x7f090040;
        public static final int value11=0x7f09003b;
        public static final int txt12=0x7f090042;
        public static final int value12=0x7f090043;
        public static final int text4=0x7f090045;
        public static final int text1=0x7f090044;
        public static final int text5=0x7f090047;
        public static final int text2=0x7f090046;
        public static final int text6=0x7f090049;
        public static final int text3=0x7f090048;
        public static final int spinner1=0x7f09004a;
        public static final int spinner2=0x7f09004b;
        public static final int spinner3=0x7f09004c;
        public static final int imageView4=0x7f09004d;
        public static final int imageView5=0x7f09004e;
        public static final int home_scan_iv=0x7f090050;
        public static final int home_scan_line=0x7f090051;
        public static final int c1=0x7f090052;
        public static final int c2=0x7f090053;
        public static final int filldl=0x7f090054;
        public static final int list1=0x7f090055;
        public static final int textView9=0x7f090056;
        public static final int textView10=0x7f090057;
        public static final int textView11=0x7f090058;
        public static final int textView12=0x7f090059;
        public static final int textView13=0x7f09005a;
        public static final int textView14=0x7f09005b;
        public static final int textView15=0x7f09005c;
        public static final int textView16=0x7f09005d;
        public static final int textView17=0x7f09005e;
        public static final int textView18=0x7f09005f;
        public static final int editText1=0x7f090061;
        public static final int editText2=0x7f090062;
        public static final int editText3=0x7f090063;
        public static final int editText4=0x7f090064;
        public static final int menu1=0x7f090009;
        public static final int menu2=0x7f09000c;
        public static final int menu3=0x7f09000f;
        public static final int imageView1=0x7f090007;
        public static final int decode=0x7f090000;
        public static final int decode_failed=0x7f090001;
        public static final int decode_succeeded=0x7f090002;
        public static final int launch_product_query=0x7f090003;
        public static final int quit=0x7f090004;
        public static final int restart_preview=0x7f090005;
        public static final int return_scan_result=0x7f090006;
        public static final int preview_view=0x7f090069;
        public static final int viewfinder_view=0x7f09006a;
        public static final int status_view=0x7f09006b;
        public static final int image_view=0x7f09006c;
        public static final int help_contents=0x7f09006e;
        public static final int history_detail=0x7f090070;
        public static final int history_title=0x7f09006f;
        public static final int query_text_view=0x7f090071;
        public static final int query_button=0x7f090072;
        public static final int result_list_view=0x7f090073;
        public static final int page_number_view=0x7f090074;
        public static final int snippet_view=0x7f090075;
        public static final int share_app_button=0x7f090076;
        public static final int share_bookmark_button=0x7f090077;
        public static final int share_contact_button=0x7f090078;
        public static final int share_clipboard_button=0x7f090079;
        public static final int share_text_view=0x7f09007a;
        public static final int menu_share=0x7f09007b;
        public static final int menu_encode=0x7f09007c;
        public static final int menu_history_send=0x7f09007d;
        public static final int menu_history_clear_text=0x7f09007e;
    }
    public static final class layout {
        public static final int activity_base=0x7f030000;
        public static final int activity_button_alert=0x7f030001;
        public static final int activity_index=0x7f030002;
        public static final int activity_item=0x7f030003;
        public static final int activity_item_task=0x7f030004;
        public static final int activity_item_task_alert=0x7f030005;
        public static final int activity_list_bluetooth=0x7f030006;
        public static final int activity_main=0x7f030007;
        public static final int activity_start_alert=0x7f030008;
        public static final int activity_tab_main=0x7f030009;
        public static final int activity_tab_main_fragment1=0x7f03000a;
        public static final int activity_tab_main_fragment2=0x7f03000b;
        public static final int activity_tab_main_fragment3=0x7f03000c;
        public static final int activity_tab_main_fragment4_alerta=0x7f03000d;
        public static final int activity_tab_set=0x7f03000e;
        public static final int activity_tab_set_fragment1=0x7f03000f;
        public static final int activity_tab_set_fragment13=0x7f030010;
        public static final int activity_tab_set_fragment14=0x7f030011;
        public static final int activity_tab_set_fragment15=0x7f030012;
        public static final int activity_tab_set_fragment16=0x7f030013;
        public static final int activity_tab_set_fragment2=0x7f030014;
        public static final int activity_tab_task=0x7f030015;
        public static final int activity_tab_task_fragment1=0x7f030016;
        public static final int activity_tab_task_fragment2=0x7f030017;
        public static final int activity_tab_task_fragment3=0x7f030018;
        public static final int app_picker_list_item=0x7f030019;
        public static final int bookmark_picker_list_item=0x7f03001a;
        public static final int capture=0x7f03001b;
        public static final int encode=0x7f03001c;
        public static final int help=0x7f03001d;
        public static final int history_list_item=0x7f03001e;
        public static final int search_book_contents=0x7f03001f;
        public static final int search_book_contents_header=0x7f030020;
        public static final int search_book_contents_list_item=0x7f030021;
        public static final int share=0x7f030022;
    }
    public static final class menu {
        public static final int capture=0x7f0c0000;
        public static final int encode=0x7f0c0001;
        public static final int history=0x7f0c0002;
        public static final int main=0x7f0c0003;
    }
    public static final class raw {
        public static final int beep=0x7f050000;
        public static final int zxing_beep=0x7f050001;
    }
    public static final class string {
        public static final int Err0=0x7f0a0101;
        public static final int Err1=0x7f0a0102;
        public static final int Err10=0x7f0a010b;
        public static final int Err11=0x7f0a010c;
        public static final int Err100=0x7f0a0124;
        public static final int Err12=0x7f0a010d;
        public static final int Err13=0x7f0a010e;
        public static final int Err14=0x7f0a010f;
        public static final int Err2=0x7f0a0103;
        public static final int Err255=0x7f0a0123;
        public static final int Err3=0x7f0a0104;
        public static final int Err4=0x7f0a0105;
        public static final int Err400=0x7f0a0125;
        public static final int Err401=0x7f0a0126;
        public static final int Err402=0x7f0a0127;
        public static final int Err403=0x7f0a0128;
        public static final int Err404=0x7f0a0129;
        public static final int Err405=0x7f0a012a;
        public static final int Err406=0x7f0a012b;
        public static final int Err407=0x7f0a012c;
        public static final int Err408=0x7f0a012d;
        public static final int Err409=0x7f0a012e;
        public static final int Err410=0x7f0a012f;
        public static final int Err411=0x7f0a0130;
        public static final int Err412=0x7f0a0131;
        public static final int Err413=0x7f0a0132;
        public static final int Err414=0x7f0a0133;
        public static final int Err415=0x7f0a0134;
        public static final int Err416=0x7f0a0135;
        public static final int Err417=0x7f0a0136;
        public static final int Err418=0x7f0a0137;
        public static final int Err5=0x7f0a0106;
        public static final int Err50=0x7f0a0110;
        public static final int Err51=0x7f0a0111;
        public static final int Err52=0x7f0a0112;
        public static final int Err53=0x7f0a0113;
        public static final int Err54=0x7f0a0114;
        public static final int Err55=0x7f0a0115;
        public static final int Err56=0x7f0a0116;
        public static final int Err57=0x7f0a0117;
        public static final int Err58=0x7f0a0118;
        public static final int Err59=0x7f0a0119;
        public static final int Err6=0x7f0a0107;
        public static final int Err60=0x7f0a011a;
        public static final int Err61=0x7f0a011b;
        public static final int Err62=0x7f0a011c;
        public static final int Err63=0x7f0a011d;
        public static final int Err64=0x7f0a011e;
        public static final int Err65=0x7f0a011f;
        public static final int Err66=0x7f0a0120;
        public static final int Err67=0x7f0a0121;
        public static final int Err68=0x7f0a0122;
        public static final int Err7=0x7f0a0108;
        public static final int Err8=0x7f0a0109;
        public static final int Err9=0x7f0a010a;
        public static final int add=0x7f0a00db;
        public static final int again=0x7f0a0080;
        public static final int alarm=0x7f0a00e5;
        public static final int app_name=0x7f0a007c;
        public static final int app_picker_name=0x7f0a0000;
        public static final int ask1=0x7f0a00f0;
        public static final int ask2=0x7f0a00f1;
        public static final int ask3=0x7f0a00f2;
        public static final int ask4=0x7f0a00f3;
        public static final int ask5=0x7f0a00f4;
        public static final int auto=0x7f0a00e7;
        public static final int autologin=0x7f0a00ed;
        public static final int bookmark_picker_name=0x7f0a0001;
        public static final int bt=0x7f0a007d;
        public static final int bt_cancel=0x7f0a008b;
        public static final int bt_save=0x7f0a008a;
        public static final int button_add_calendar=0x7f0a0002;
        public static final int button_add_contact=0x7f0a0003;
        public static final int button_book_search=0x7f0a0004;
        public static final int button_cancel=0x7f0a0005;
        public static final int button_custom_product_search=0x7f0a0006;
        public static final int button_dial=0x7f0a0007;
        public static final int button_email=0x7f0a0008;
        public static final int button_get_directions=0x7f0a0009;
        public static final int button_mms=0x7f0a000a;
        public static final int button_ok=0x7f0a000b;
        public static final int button_open_browser=0x7f0a000c;
        public static final int button_product_search=0x7f0a000d;
        public static final int button_search_book_contents=0x7f0a000e;
        public static final int button_share_app=0x7f0a000f;
        public static final int button_share_bookmark=0x7f0a0010;
        public static final int button_share_by_email=0x7f0a0011;
        public static final int button_share_by_sms=0x7f0a0012;
        public static final int button_share_clipboard=0x7f0a0013;
        public static final int button_share_contact=0x7f0a0014;
        public static final int button_show_map=0x7f0a0015;
        public static final int button_sms=0x7f0a0016;
        public static final int button_web_search=0x7f0a0017;
        public static final int button_wifi=0x7f0a0018;
        public static final int cancel=0x7f0a00dd;
        public static final int channel1=0x7f0a00d4;
        public static final int channel2=0x7f0a00d5;
        public static final int close=0x7f0a00cc;
        public static final int clsalarm=0x7f0a00e6;
        public static final int company=0x7f0a00c3;
        public static final int contents_contact=0x7f0a0019;
        public static final int contents_email=0x7f0a001a;
        public static final int contents_location=0x7f0a001b;
        public static final int contents_phone=0x7f0a001c;
        public static final int contents_sms=0x7f0a001d;
        public static final int contents_text=0x7f0a001e;
        public static final int conti=0x7f0a00dc;
        public static final int copyright=0x7f0a00c4;
        public static final int czrw=0x7f0a008d;
        public static final int dcjs=0x7f0a008e;
        public static final int dclx=0x7f0a008f;
        public static final int dcop=0x7f0a0091;
        public static final int dcov=0x7f0a0090;
        public static final int dcserial=0x7f0a00da;
        public static final int del=0x7f0a00e9;
        public static final int devname=0x7f0a00ef;
        public static final int dl=0x7f0a00d8;
        public static final int dltz=0x7f0a00e0;
        public static final int dy=0x7f0a00d9;
        public static final int edit=0x7f0a00ea;
        public static final int hig=0x7f0a00cf;
        public static final int history_clear_one_history_text=0x7f0a0020;
        public static final int history_clear_text=0x7f0a001f;
        public static final int history_email_title=0x7f0a0021;
        public static final int history_empty=0x7f0a0022;
        public static final int history_empty_detail=0x7f0a0023;
        public static final int history_send=0x7f0a0024;
        public static final int history_title=0x7f0a0025;
        public static final int homepage=0x7f0a00c5;
        public static final int js=0x7f0a00d7;
        public static final int login=0x7f0a00ee;
        public static final int low=0x7f0a00cd;
        public static final int lx=0x7f0a00d6;
        public static final int menu_1=0x7f0a0081;
        public static final int menu_2=0x7f0a0082;
        public static final int menu_3=0x7f0a0083;
        public static final int menu_encode_mecard=0x7f0a0026;
        public static final int menu_encode_vcard=0x7f0a0027;
        public static final int menu_help=0x7f0a0028;
        public static final int menu_history=0x7f0a0029;
        public static final int menu_settings=0x7f0a002a;
        public static final int menu_share=0x7f0a002b;
        public static final int mid=0x7f0a00ce;
        public static final int min=0x7f0a00d0;
        public static final int msg_bulk_mode_scanned=0x7f0a002c;
        public static final int msg_camera_framework_bug=0x7f0a002d;
        public static final int msg_default_format=0x7f0a002e;
        public static final int msg_default_meta=0x7f0a002f;
        public static final int msg_default_mms_subject=0x7f0a0030;
        public static final int msg_default_status=0x7f0a0031;
        public static final int msg_default_time=0x7f0a0032;
        public static final int msg_default_type=0x7f0a0033;
        public static final int msg_encode_contents_failed=0x7f0a0034;
        public static final int msg_error=0x7f0a0035;
        public static final int msg_google_books=0x7f0a0036;
        public static final int msg_google_product=0x7f0a0037;
        public static final int msg_intent_failed=0x7f0a0038;
        public static final int msg_invalid_value=0x7f0a0039;
        public static final int msg_redirect=0x7f0a003a;
        public static final int msg_sbc_book_not_searchable=0x7f0a003b;
        public static final int msg_sbc_failed=0x7f0a003c;
        public static final int msg_sbc_no_page_returned=0x7f0a003d;
        public static final int msg_sbc_page=0x7f0a003e;
        public static final int msg_sbc_results=0x7f0a003f;
        public static final int msg_sbc_searching_book=0x7f0a0040;
        public static final int msg_sbc_snippet_unavailable=0x7f0a0041;
        public static final int msg_share_explanation=0x7f0a0042;
        public static final int msg_share_text=0x7f0a0043;
        public static final int msg_sure=0x7f0a0044;
        public static final int msg_unmount_usb=0x7f0a0045;
        public static final int nil=0x7f0a00d3;
        public static final int no=0x7f0a00c9;
        public static final int ok=0x7f0a00e3;
        public static final int once=0x7f0a00d1;
        public static final int op_0=0x7f0a0084;
        public static final int op_1=0x7f0a0085;
        public static final int op_2=0x7f0a0086;
        public static final int op_3=0x7f0a0087;
        public static final int op_4=0x7f0a0088;
        public static final int op_5=0x7f0a0089;
        public static final int open=0x7f0a00cb;
        public static final int preferences_actions_title=0x7f0a0046;
        public static final int preferences_auto_focus_title=0x7f0a0047;
        public static final int preferences_auto_open_web_title=0x7f0a0048;
        public static final int preferences_bulk_mode_summary=0x7f0a0049;
        public static final int preferences_bulk_mode_title=0x7f0a004a;
        public static final int preferences_copy_to_clipboard_title=0x7f0a004b;
        public static final int preferences_custom_product_search_summary=0x7f0a004c;
        public static final int preferences_custom_product_search_title=0x7f0a004d;
        public static final int preferences_decode_1D_industrial_title=0x7f0a004e;
        public static final int preferences_decode_1D_product_title=0x7f0a004f;
        public static final int preferences_decode_Aztec_title=0x7f0a0050;
        public static final int preferences_decode_Data_Matrix_title=0x7f0a0051;
        public static final int preferences_decode_PDF417_title=0x7f0a0052;
        public static final int preferences_decode_QR_title=0x7f0a0053;
        public static final int preferences_device_bug_workarounds_title=0x7f0a0054;
        public static final int preferences_disable_barcode_scene_mode_title=0x7f0a0055;
        public static final int preferences_disable_continuous_focus_summary=0x7f0a0056;
        public static final int preferences_disable_continuous_focus_title=0x7f0a0057;
        public static final int preferences_disable_exposure_title=0x7f0a0058;
        public static final int preferences_disable_metering_title=0x7f0a0059;
        public static final int preferences_front_light_auto=0x7f0a005c;
        public static final int preferences_front_light_off=0x7f0a005d;
        public static final int preferences_front_light_on=0x7f0a005e;
        public static final int preferences_front_light_summary=0x7f0a005a;
        public static final int preferences_front_light_title=0x7f0a005b;
        public static final int preferences_general_title=0x7f0a005f;
        public static final int preferences_history_summary=0x7f0a0060;
        public static final int preferences_history_title=0x7f0a0061;
        public static final int preferences_invert_scan_summary=0x7f0a0063;
        public static final int preferences_invert_scan_title=0x7f0a0062;
        public static final int preferences_name=0x7f0a0064;
        public static final int preferences_orientation_title=0x7f0a0065;
        public static final int preferences_play_beep_title=0x7f0a0066;
        public static final int preferences_remember_duplicates_summary=0x7f0a0067;
        public static final int preferences_remember_duplicates_title=0x7f0a0068;
        public static final int preferences_result_title=0x7f0a0069;
        public static final int preferences_scanning_title=0x7f0a006a;
        public static final int preferences_search_country=0x7f0a006b;
        public static final int preferences_supplemental_summary=0x7f0a006c;
        public static final int preferences_supplemental_title=0x7f0a006d;
        public static final int preferences_vibrate_title=0x7f0a006e;
        public static final int pwdinfo=0x7f0a00eb;
        public static final int refresh=0x7f0a00ca;
        public static final int remember=0x7f0a00ec;
        public static final int rep=0x7f0a00d2;
        public static final int result_address_book=0x7f0a006f;
        public static final int result_calendar=0x7f0a0070;
        public static final int result_email_address=0x7f0a0071;
        public static final int result_geo=0x7f0a0072;
        public static final int result_isbn=0x7f0a0073;
        public static final int result_product=0x7f0a0074;
        public static final int result_sms=0x7f0a0075;
        public static final int result_tel=0x7f0a0076;
        public static final int result_text=0x7f0a0077;
        public static final int result_uri=0x7f0a0078;
        public static final int result_wifi=0x7f0a0079;
        public static final int save=0x7f0a00de;
        public static final int saveok=0x7f0a008c;
        public static final int sbc_name=0x7f0a007a;
        public static final int scan=0x7f0a00e4;
        public static final int searchbt=0x7f0a007e;
        public static final int set0=0x7f0a00a2;
        public static final int set1=0x7f0a00a3;
        public static final int set1_1=0x7f0a00a4;
        public static final int set1_2=0x7f0a00a5;
        public static final int set1_3=0x7f0a00a6;
        public static final int set1_4=0x7f0a00a7;
        public static final int set2=0x7f0a00a8;
        public static final int set2_1=0x7f0a00a9;
        public static final int set2_2=0x7f0a00aa;
        public static final int set2_3=0x7f0a00ab;
        public static final int set2_4=0x7f0a00ac;
        public static final int set2_5=0x7f0a00ad;
        public static final int set2_6=0x7f0a00ae;
        public static final int set2_7=0x7f0a00af;
        public static final int set2_8=0x7f0a00b0;
        public static final int set2_8_1=0x7f0a00b1;
        public static final int set3=0x7f0a00b2;
        public static final int set3_1=0x7f0a00b3;
        public static final int set4=0x7f0a00b4;
        public static final int set4_1=0x7f0a00b5;
        public static final int set4_2=0x7f0a00b6;
        public static final int set4_3=0x7f0a00b7;
        public static final int set4_4=0x7f0a00b8;
        public static final int set5=0x7f0a00b9;
        public static final int set5_1=0x7f0a00ba;
        public static final int set5_2=0x7f0a00bb;
        public static final int set5_3=0x7f0a00bc;
        public static final int set5_4=0x7f0a00bd;
        public static final int set5_5=0x7f0a00be;
        public static final int set5_6=0x7f0a00bf;
        public static final int set5_7=0x7f0a00c0;
        public static final int set5_8=0x7f0a00c1;
        public static final int set5_9=0x7f0a00c2;
        public static final int settask=0x7f0a00e2;
        public static final int smartbattery=0x7f0a00c6;
        public static final int start=0x7f0a00e1;
        public static final int startup=0x7f0a00e8;
        public static final int stop=0x7f0a00df;
        public static final int sysstate0=0x7f0a00f5;
        public static final int sysstate1=0x7f0a00f6;
        public static final int sysstate10=0x7f0a00ff;
        public static final int sysstate11=0x7f0a0100;
        public static final int sysstate2=0x7f0a00f7;
        public static final int sysstate3=0x7f0a00f8;
        public static final int sysstate4=0x7f0a00f9;
        public static final int sysstate5=0x7f0a00fa;
        public static final int sysstate6=0x7f0a00fb;
        public static final int sysstate7=0x7f0a00fc;
        public static final int sysstate8=0x7f0a00fd;
        public static final int sysstate9=0x7f0a00fe;
        public static final int task_1=0x7f0a0095;
        public static final int task_10=0x7f0a009e;
        public static final int task_2=0x7f0a0096;
        public static final int task_20=0x7f0a009f;
        public static final int task_21=0x7f0a00a0;
        public static final int task_22=0x7f0a00a1;
        public static final int task_3=0x7f0a0097;
        public static final int task_4=0x7f0a0098;
        public static final int task_5=0x7f0a0099;
        public static final int task_6=0x7f0a009a;
        public static final int task_7=0x7f0a009b;
        public static final int task_8=0x7f0a009c;
        public static final int task_9=0x7f0a009d;
        public static final int task_cf=0x7f0a0094;
        public static final int task_dl=0x7f0a0092;
        public static final int task_dy=0x7f0a0093;
        public static final int verinfo=0x7f0a00c7;
        public static final int waiting=0x7f0a007f;
        public static final int wifi_changing_network=0x7f0a007b;
        public static final int yes=0x7f0a00c8;
    }
    public static final class style {
        /** 
    Base application theme, dependent on API level. This theme is replaced
    by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
         */
        public static final int AppBaseTheme=0x7f0b0003;
        public static final int AppTheme=0x7f0b0004;
        public static final int CaptureTheme=0x7f0b0002;
        public static final int ResultButton=0x7f0b0000;
        public static final int ShareButton=0x7f0b0001;
    }
    public static final class styleable {
        /** Attributes that can be used with a GifTextureView.
           <p>Includes the following attributes:</p>
           <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #GifTextureView_gifSource com.dalrevik:gifSource}</code></td><td>Attribute whose value is a reference to a raw, unprocessed resource
containing a GIF file.</td></tr>
          <tr><td><code>{@link #GifTextureView_isOpaque com.dalrevik:isOpaque}</code></td><td>Attribute that specifies whether to make canvas opaque and
optimize drawing operations for that.</td></tr>
           </table>
           @see #GifTextureView_gifSource
           @see #GifTextureView_isOpaque
         */
        public static final int[] GifTextureView = {
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link com.dalrevik.R.attr#gifSource}
          attribute's value can be found in the {@link #GifTextureView} array.

          @attr name com.dalrevik:gifSource
        */
        public static final int GifTextureView_gifSource = 0;
        /**
          <p>This symbol is the offset where the {@link com.dalrevik.R.attr#isOpaque}
          attribute's value can be found in the {@link #GifTextureView} array.

<p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".

          @attr name com.dalrevik:isOpaque
        */
        public static final int GifTextureView_isOpaque = 1;
        /** Attributes that can be used with a GifView.
           <p>Includes the following attributes:</p>
           <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #GifView_freezesAnimation com.dalrevik:freezesAnimation}</code></td><td></td></tr>
           </table>
           @see #GifView_freezesAnimation
         */
        public static final int[] GifView={
                                        0x7f010002
                                        };
        /**
          <p>This symbol is the offset where the {@link com.dalrevik.R.attr#freezesAnimation}
          attribute's value can be found in the {@link #GifView} array.

          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".

          @attr name com.dalrevik:freezesAnimation
        */
        public static final int GifView_freezesAnimation=0;
    }
    public static final class xml {
        /**  Default settings for Barcode Scanner. 
         */
        public static final int preferences = 0x7f040000;
    }
}
