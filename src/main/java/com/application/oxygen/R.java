package com.application.oxygen;

public final class R {
    private R() {}

    public static final class array {
        public static int galia = 0x7f030000;
        public static int graph_types = 0x7f030001;
        public static int laikai = 0x7f030002;
        public static int s_o_filtrai = 0x7f030003;
        public static int t_o_filtrai = 0x7f030004;
        public static int temperatura = 0x7f030005;

        private array() {}
    }

    public static final class bool {
        public static int portrait_only = 0x7f050004;
        public static int tablet = 0x7f050005;

        private bool() {}
    }

    public static final class color {
        public static int Blue = 0x7f060000;
        public static int Blue1 = 0x7f060001;
        public static int Red = 0x7f060002;
        public static int TemperatureColor = 0x7f060003;
        public static int bg = 0x7f060025;
        public static int black = 0x7f060026;
        public static int colorAccent = 0x7f060034;
        public static int colorControlNormal = 0x7f06003e;
        public static int colorPrimary = 0x7f06003f;
        public static int colorPrimaryDark = 0x7f060040;
        public static int gray = 0x7f06006f;
        public static int lime = 0x7f060072;
        public static int transparent = 0x7f0600e2;
        public static int white = 0x7f0600e3;

        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 0x7f07004f;
        public static int activity_vertical_margin = 0x7f070050;
        public static int design_bottom_navigation_height = 0x7f070085;
        public static int fab_margin = 0x7f0700b0;
        public static int nav_header_height = 0x7f070176;
        public static int nav_header_vertical_spacing = 0x7f070177;

        private dimen() {}
    }

    public static final class drawable {
        public static int app_ikonos_2024_wifi = 0x7f08005d;
        public static int badge_circle = 0x7f080060;
        public static int bottom_navigation_selector = 0x7f080061;
        public static int bottom_navigation_selectorr = 0x7f080062;
        public static int calendar_button_color = 0x7f08006b;
        public static int enalbed_button_background = 0x7f080072;
        public static int ic_apskritimasbadge = 0x7f080073;
        public static int ic_apsuktas = 0x7f080074;
        public static int ic_apsuktasg44 = 0x7f080075;
        public static int ic_apsuktasg44tablet = 0x7f080076;
        public static int ic_apsuktasm55 = 0x7f080077;
        public static int ic_apsuktasm55tablet = 0x7f080078;
        public static int ic_away = 0x7f080079;
        public static int ic_awayvektorinis = 0x7f08007a;
        public static int ic_boost = 0x7f08007b;
        public static int ic_boost_black = 0x7f08007c;
        public static int ic_calender = 0x7f08007d;
        public static int ic_cart = 0x7f08007e;
        public static int ic_clock = 0x7f08007f;
        public static int ic_confirm = 0x7f080081;
        public static int ic_dangtelis = 0x7f080082;
        public static int ic_decline = 0x7f080083;
        public static int ic_defrost = 0x7f080084;
        public static int ic_degree = 0x7f080085;
        public static int ic_edit_multiple = 0x7f080086;
        public static int ic_edit_single = 0x7f080087;
        public static int ic_fan = 0x7f080088;
        public static int ic_filter = 0x7f080089;
        public static int ic_filtercabon = 0x7f08008a;
        public static int ic_filtercabontablet = 0x7f08008b;
        public static int ic_filterf7 = 0x7f08008c;
        public static int ic_filterf7tablet = 0x7f08008d;
        public static int ic_filterm5 = 0x7f08008e;
        public static int ic_filterm5tablet = 0x7f08008f;
        public static int ic_home = 0x7f080090;
        public static int ic_humidity = 0x7f080091;
        public static int ic_inputfilterwithhouse = 0x7f080092;
        public static int ic_inputfilterwithhouse1 = 0x7f080093;
        public static int ic_kalendroius = 0x7f080094;
        public static int ic_laikrodis = 0x7f080096;
        public static int ic_launcher_background = 0x7f080097;
        public static int ic_launcher_foreground = 0x7f080098;
        public static int ic_logotipas = 0x7f080099;
        public static int ic_menu_camera = 0x7f08009a;
        public static int ic_menu_gallery = 0x7f08009b;
        public static int ic_menu_manage = 0x7f08009c;
        public static int ic_menu_send = 0x7f08009d;
        public static int ic_menu_share = 0x7f08009e;
        public static int ic_menu_slideshow = 0x7f08009f;
        public static int ic_menubutton = 0x7f0800a0;
        public static int ic_neapsuktas = 0x7f0800a5;
        public static int ic_newfan = 0x7f0800a6;
        public static int ic_newthermometer_background = 0x7f0800a7;
        public static int ic_newthermometerr = 0x7f0800a8;
        public static int ic_nowifi = 0x7f0800a9;
        public static int ic_nowifitablet = 0x7f0800aa;
        public static int ic_output = 0x7f0800ab;
        public static int ic_output1 = 0x7f0800ac;
        public static int ic_oxygen_logo_white = 0x7f0800ad;
        public static int ic_remelis = 0x7f0800ae;
        public static int ic_sauktukas = 0x7f0800af;
        public static int ic_service = 0x7f0800b0;
        public static int ic_shedule_black = 0x7f0800b1;
        public static int ic_shoplogo = 0x7f0800b2;
        public static int ic_shopping = 0x7f0800b3;
        public static int ic_shopping_cart = 0x7f0800b4;
        public static int ic_snaige = 0x7f0800b5;
        public static int ic_snowflakev = 0x7f0800b6;
        public static int ic_thermometer = 0x7f0800b7;
        public static int ic_wifihouse = 0x7f0800b8;
        public static int ic_window = 0x7f0800b9;
        public static int ic_window_background = 0x7f0800ba;
        public static int my_button_bg = 0x7f0800cc;
        public static int my_button_blue = 0x7f0800cd;
        public static int news_bottom_nav_bg = 0x7f0800cf;
        public static int seekbar_layer = 0x7f0800dd;
        public static int side_nav_bar = 0x7f0800de;

        private drawable() {}
    }

    public static final class id {
        public static int Skaiciai = 0x7f09000c;
        public static int Skaiciai1 = 0x7f09000d;
        public static int TemperaturosReiksme = 0x7f090010;
        public static int accept = 0x7f090012;
        public static int accept1 = 0x7f090013;
        public static int action_settings = 0x7f090046;
        public static int action_version = 0x7f090048;
        public static int address = 0x7f09004c;
        public static int addressError = 0x7f09004d;
        public static int badge_frame_layout = 0x7f09005a;
        public static int badge_text_view = 0x7f09005b;
        public static int barrier = 0x7f09005c;
        public static int boost = 0x7f090061;
        public static int bottom_navigation = 0x7f090063;
        public static int cancel = 0x7f09006d;
        public static int cancel1 = 0x7f09006e;
        public static int ceInterval = 0x7f090071;
        public static int ceIntervalSlider = 0x7f090072;
        public static int ceTime = 0x7f090073;
        public static int ceTimeSlider = 0x7f090074;
        public static int chec1 = 0x7f09007a;
        public static int chec2 = 0x7f09007b;
        public static int chec3 = 0x7f09007c;
        public static int chec4 = 0x7f09007d;
        public static int chec5 = 0x7f09007e;
        public static int chec6 = 0x7f09007f;
        public static int chec7 = 0x7f090080;
        public static int check1 = 0x7f090081;
        public static int check2 = 0x7f090082;
        public static int check3 = 0x7f090083;
        public static int check4 = 0x7f090084;
        public static int check5 = 0x7f090085;
        public static int check6 = 0x7f090086;
        public static int check7 = 0x7f090087;
        public static int container = 0x7f090097;
        public static int datePicker = 0x7f09009f;
        public static int daug = 0x7f0900a1;
        public static int dceEafDiff = 0x7f0900a2;
        public static int dceEafDiffSlider = 0x7f0900a3;
        public static int dceInterval = 0x7f0900a4;
        public static int dceIntervalSlider = 0x7f0900a5;
        public static int defrostTime = 0x7f0900aa;
        public static int defrostTimeSlider = 0x7f0900ab;
        public static int drCrit = 0x7f0900b8;
        public static int drCritSlider = 0x7f0900b9;
        public static int drawer_layout = 0x7f0900c0;
        public static int dregnumas = 0x7f0900c1;
        public static int eafLevel = 0x7f0900c3;
        public static int eafLevelSlider = 0x7f0900c4;
        public static int efficiency = 0x7f0900c9;
        public static int efficiencySlider = 0x7f0900ca;
        public static int fan1 = 0x7f0900d3;
        public static int fan2 = 0x7f0900d4;
        public static int filer1 = 0x7f0900d5;
        public static int filer2 = 0x7f0900d6;
        public static int filter_spinner = 0x7f0900db;
        public static int filter_spinner2 = 0x7f0900dc;
        public static int flow1 = 0x7f0900e1;
        public static int flow2 = 0x7f0900e2;
        public static int flow3 = 0x7f0900e3;
        public static int flow4 = 0x7f0900e4;
        public static int flowReiksme = 0x7f0900e5;
        public static int fragment_container = 0x7f0900e7;
        public static int graphTypes = 0x7f0900ed;
        public static int graphView = 0x7f0900ee;
        public static int greitisKalendoriuje = 0x7f0900f0;
        public static int group = 0x7f0900f1;
        public static int grp1 = 0x7f0900f4;
        public static int grp2 = 0x7f0900f5;
        public static int idSpinner = 0x7f0900fe;
        public static int imageButton = 0x7f090103;
        public static int imageHumidity = 0x7f090104;
        public static int imageThermometer = 0x7f090105;
        public static int imageThermometer1 = 0x7f090106;
        public static int imageView = 0x7f090107;
        public static int imageView2 = 0x7f090108;
        public static int imageView4 = 0x7f090109;
        public static int imageView5 = 0x7f09010a;
        public static int imageView6 = 0x7f09010b;
        public static int imageView8 = 0x7f09010c;
        public static int inputFan = 0x7f09010f;
        public static int inputFanSpeed = 0x7f090110;
        public static int inputFilterSlider = 0x7f090111;
        public static int kalendoriausLogotipas = 0x7f090117;
        public static int kalendorius = 0x7f090118;
        public static int laikas1 = 0x7f09011a;
        public static int laikas2 = 0x7f09011b;
        public static int laikas3 = 0x7f09011c;
        public static int laikas4 = 0x7f09011d;
        public static int laikasKalendoriuje = 0x7f09011e;
        public static int laikoReiksmes = 0x7f09011f;
        public static int laikrodis = 0x7f090120;
        public static int laikrodis2 = 0x7f090121;
        public static int laikrodis3 = 0x7f090122;
        public static int laikrodis4 = 0x7f090123;
        public static int manualIpAddress = 0x7f09012c;
        public static int market = 0x7f09012d;
        public static int name = 0x7f090163;
        public static int nameError = 0x7f090164;
        public static int nav_antifrostControll = 0x7f090165;
        public static int nav_bypass = 0x7f090166;
        public static int nav_fanControll = 0x7f090168;
        public static int nav_forgetNetwork = 0x7f090169;
        public static int nav_graph = 0x7f09016a;
        public static int nav_view = 0x7f09016c;
        public static int nav_view_main = 0x7f09016d;
        public static int navigation_away = 0x7f09016e;
        public static int navigation_boost = 0x7f09016f;
        public static int navigation_calender = 0x7f090170;
        public static int navigation_filter = 0x7f090171;
        public static int navigation_home = 0x7f090173;
        public static int numPicker = 0x7f09017b;
        public static int outputFan = 0x7f090180;
        public static int outputFanSpeed = 0x7f090181;
        public static int outputFilterSlider = 0x7f090182;
        public static int pajegumas = 0x7f090184;
        public static int picker = 0x7f09018f;
        public static int privacyError = 0x7f090193;
        public static int privacy_confirm = 0x7f090194;
        public static int privacy_policy = 0x7f090195;
        public static int procAteinancio = 0x7f090196;
        public static int procIseinancio = 0x7f090197;
        public static int reload1 = 0x7f09019d;
        public static int reportError = 0x7f09019e;
        public static int resetas = 0x7f09019f;
        public static int saukt = 0x7f0901a6;
        public static int sav = 0x7f0901a7;
        public static int save1 = 0x7f0901a8;
        public static int seekbarGalingumas = 0x7f0901bd;
        public static int seekbaras = 0x7f0901be;
        public static int seekbarlaikas = 0x7f0901bf;
        public static int set = 0x7f0901c3;
        public static int snaige = 0x7f0901ce;
        public static int surname = 0x7f0901e5;
        public static int surnameError = 0x7f0901e6;
        public static int t1 = 0x7f0901e7;
        public static int t2 = 0x7f0901e8;
        public static int t3 = 0x7f0901e9;
        public static int t4 = 0x7f0901ea;
        public static int t5 = 0x7f0901eb;
        public static int t6 = 0x7f0901ec;
        public static int t7 = 0x7f0901ed;
        public static int t8 = 0x7f0901ee;
        public static int t9 = 0x7f0901ef;
        public static int telephoneError = 0x7f0901fe;
        public static int temp_seekbar = 0x7f0901ff;
        public static int temperatura = 0x7f090200;
        public static int temperaturaKalendoriuje = 0x7f090201;
        public static int toDiff = 0x7f090219;
        public static int toDiffSlider = 0x7f09021a;
        public static int toolbar = 0x7f09021c;
        public static int tphone = 0x7f090220;
        public static int ventiliatorius = 0x7f09022e;
        public static int ventiliatorius2 = 0x7f09022f;
        public static int ventiliatorius3 = 0x7f090230;
        public static int ventiliatorius4 = 0x7f090231;
        public static int vienas = 0x7f090232;
        public static int window = 0x7f090237;

        private id() {}
    }

    public static final class layout {
        public static int activity_away = 0x7f0c001c;
        public static int activity_boost = 0x7f0c001d;
        public static int activity_calender = 0x7f0c001e;
        public static int activity_calender1 = 0x7f0c001f;
        public static int activity_fan_control = 0x7f0c0020;
        public static int activity_filter = 0x7f0c0021;
        public static int activity_graph = 0x7f0c0022;
        public static int activity_home = 0x7f0c0023;
        public static int activity_main = 0x7f0c0024;
        public static int activity_manuoal = 0x7f0c0025;
        public static int activity_service_menu = 0x7f0c0026;
        public static int error_report = 0x7f0c0039;
        public static int form_elements = 0x7f0c003a;
        public static int form_elements1 = 0x7f0c003b;
        public static int layout_news_badge = 0x7f0c003c;
        public static int row_item = 0x7f0c0076;
        public static int spinner = 0x7f0c007a;
        public static int startup = 0x7f0c007b;
        public static int toolbar = 0x7f0c008b;

        private layout() {}
    }

    public static final class menu {
        public static int activity_drawable_drawer = 0x7f0d0000;
        public static int bottom_nav_menu = 0x7f0d0001;
        public static int drawermenu = 0x7f0d0002;
        public static int nav_drawer = 0x7f0d0003;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;
        public static int ic_newthermometer = 0x7f0e0002;
        public static int ic_newthermometer_foreground = 0x7f0e0003;
        public static int ic_newthermometer_round = 0x7f0e0004;
        public static int ic_shoplogo = 0x7f0e0005;
        public static int ic_shoplogo_foreground = 0x7f0e0006;
        public static int ic_shoplogo_round = 0x7f0e0007;
        public static int ic_window = 0x7f0e0008;
        public static int ic_window_foreground = 0x7f0e0009;
        public static int ic_window_round = 0x7f0e000a;

        private mipmap() {}
    }

    public static final class string {
        public static int action_settings = 0x7f11001b;
        public static int app_name = 0x7f11001c;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f110024;
        public static int gcm_defaultSenderId = 0x7f11002a;
        public static int google_api_key = 0x7f11002b;
        public static int google_app_id = 0x7f11002c;
        public static int google_crash_reporting_api_key = 0x7f11002d;
        public static int google_storage_bucket = 0x7f11002e;
        public static int link = 0x7f110032;
        public static int menu_gallery = 0x7f110040;
        public static int menu_home = 0x7f110041;
        public static int menu_send = 0x7f110042;
        public static int menu_share = 0x7f110043;
        public static int menu_slideshow = 0x7f110044;
        public static int menu_tools = 0x7f110045;
        public static int nav_header_desc = 0x7f11006b;
        public static int nav_header_subtitle = 0x7f11006c;
        public static int nav_header_title = 0x7f11006d;
        public static int navigation_drawer_close = 0x7f11006e;
        public static int navigation_drawer_open = 0x7f11006f;
        public static int project_id = 0x7f110075;
        public static int title_activity_drawable = 0x7f110078;
        public static int title_away = 0x7f110079;
        public static int title_boost = 0x7f11007a;
        public static int title_calender = 0x7f11007b;
        public static int title_filter = 0x7f11007c;
        public static int title_home = 0x7f11007d;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 0x7f120008;
        public static int AppTheme_AppBarOverlay = 0x7f120009;
        public static int AppTheme_NoActionBar = 0x7f12000a;
        public static int AppTheme_Noactionbar = 0x7f12000b;
        public static int AppTheme_PopupOverlay = 0x7f12000c;
        public static int DefaultNumberPickerTheme = 0x7f1200ec;
        public static int MyAppThemeThree = 0x7f1200f8;
        public static int MyNumberPickerTheme = 0x7f1200f9;

        private style() {}
    }

    public static final class xml {
        public static int network_security_config = 0x7f140001;

        private xml() {}
    }
}
