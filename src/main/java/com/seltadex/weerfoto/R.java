package com.seltadex.weerfoto;

public final class R {
    public static final class array {
        public static final int spinner_adressen=0x7f070000;
        public static final int spinner_emailadressen=0x7f070001;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int spinner_right=0x7f040000;
    }
    public static final class drawable {
        public static final int ic_action_search=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int weerfoto=0x7f020002;
    }
    public static final class id {
        public static final int button1=0x7f0a0001;
        public static final int editText1=0x7f0a0003;
        public static final int editText2=0x7f0a0005;
        public static final int editText3=0x7f0a0007;
        public static final int progressBar1=0x7f0a0008;
        public static final int quickContactBadge1=0x7f0a0009;
        public static final int spinner1=0x7f0a0000;
        public static final int textView1=0x7f0a0002;
        public static final int textView2=0x7f0a0004;
        public static final int textView3=0x7f0a0006;
    }
    public static final class integer {
        public static final int singleline=0x7f050000;
    }
    public static final class layout {
        public static final int activity_instellingen=0x7f030000;
        public static final int activity_main=0x7f030001;
    }
    public static final class menu {
        public static final int activity_instellingen=0x7f090000;
        public static final int activity_main=0x7f090001;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int button_start=0x7f06000c;
        public static final int button_verstuur=0x7f060005;
        public static final int hello_world=0x7f060001;
        public static final int label_Plaats=0x7f060008;
        public static final int label_naam=0x7f060006;
        public static final int label_woonplaats=0x7f060007;
        public static final int menu_settings=0x7f060002;
        public static final int text_Naam=0x7f06000a;
        public static final int text_Plaats=0x7f06000b;
        public static final int text_Woonplaats=0x7f060009;
        public static final int title_activity_instellingen=0x7f060004;
        public static final int title_activity_main=0x7f060003;
    }
    public static final class style {
        public static final int AppTheme=0x7f080000;
    }
}
