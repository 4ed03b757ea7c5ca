package com.norleren.entertainer;

public final class R {
    public static final class array {
        public static final int entries_song_list=0x7f060000;
        public static final int entryvalues_song_list=0x7f060001;
        public static final int format=0x7f060002;
        public static final int listArray=0x7f060004;
        public static final int listValues=0x7f060005;
        public static final int order=0x7f060003;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f070003;
        public static final int blue=0x7f070004;
        public static final int dark_blue=0x7f070005;
        public static final int dark_gray=0x7f070002;
        public static final int light_blue=0x7f070006;
        public static final int light_gray=0x7f070001;
        public static final int white=0x7f070000;
    }
    public static final class drawable {
        public static final int background_1=0x7f020000;
        public static final int background_2=0x7f020001;
        public static final int border=0x7f020002;
        public static final int button1=0x7f020003;
        public static final int button1_1=0x7f020004;
        public static final int button2=0x7f020005;
        public static final int button2_1=0x7f020006;
        public static final int button3=0x7f020007;
        public static final int button3_1=0x7f020008;
        public static final int button4=0x7f020009;
        public static final int button4_1=0x7f02000a;
        public static final int button_facebook_like=0x7f02000b;
        public static final int button_facebook_like_1=0x7f02000c;
        public static final int dialog_bg=0x7f02000d;
        public static final int dialog_bluedares=0x7f02000e;
        public static final int download=0x7f02000f;
        public static final int download_1=0x7f020010;
        public static final int favorites=0x7f020011;
        public static final int favorites_1=0x7f020012;
        public static final int file_list_bg=0x7f020013;
        public static final int folder_icon=0x7f020014;
        public static final int ic_menu_search=0x7f020015;
        public static final int icon=0x7f020016;
        public static final int left_arrow=0x7f020017;
        public static final int list_bg=0x7f020018;
        public static final int list_on_select=0x7f020019;
        public static final int listicon=0x7f02001a;
        public static final int logo_bg=0x7f02001b;
        public static final int logo_bg_1=0x7f02001c;
        public static final int logo_p_bg=0x7f02001d;
        public static final int media_icon=0x7f02001e;
        public static final int most_viewed=0x7f02001f;
        public static final int most_viewed_1=0x7f020020;
        public static final int new_uploads=0x7f020021;
        public static final int new_uploads_1=0x7f020022;
        public static final int no_image=0x7f020023;
        public static final int right_arrow=0x7f020024;
        public static final int search_icon=0x7f020025;
        public static final int search_icon_1=0x7f020026;
        public static final int search_tab_edit_text_bg=0x7f020027;
        public static final int search_tab_edit_text_bg_1=0x7f020028;
        public static final int search_tab_youtube=0x7f020029;
        public static final int splash_landscape=0x7f02002a;
        public static final int tab_bg=0x7f02002b;
        public static final int tab_playlist1=0x7f02002c;
        public static final int tab_playlist1_1=0x7f02002d;
        public static final int tab_playlist2=0x7f02002e;
        public static final int tab_playlist2_1=0x7f02002f;
        public static final int tab_playlist3=0x7f020030;
        public static final int tab_playlist3_1=0x7f020031;
        public static final int top_rated=0x7f020032;
        public static final int top_rated_1=0x7f020033;
        public static final int watch_video=0x7f020034;
        public static final int watch_video_1=0x7f020035;
    }
    public static final class id {
        public static final int AdPosition=0x7f0b001c;
        public static final int TextView01=0x7f0b0014;
        public static final int TextView02=0x7f0b0015;
        public static final int button1=0x7f0b0018;
        public static final int button2=0x7f0b0019;
        public static final int button3=0x7f0b001a;
        public static final int button4=0x7f0b001b;
        public static final int button_about=0x7f0b0021;
        public static final int button_share=0x7f0b0020;
        public static final int buttonlayout=0x7f0b0017;
        public static final int centerLayout=0x7f0b000f;
        public static final int channel_title=0x7f0b0005;
        public static final int channels_logo_holder=0x7f0b001f;
        public static final int download=0x7f0b0010;
        public static final int duration_text_view=0x7f0b002c;
        public static final int facebookLike=0x7f0b000e;
        public static final int listView=0x7f0b000c;
        public static final int list_bg=0x7f0b000b;
        public static final int logo_holder=0x7f0b0004;
        public static final int mainlayout=0x7f0b0016;
        public static final int media_thumb_icon=0x7f0b0011;
        public static final int movie_thumb_icon=0x7f0b0029;
        public static final int my_scrollview=0x7f0b001e;
        public static final int name_text_view=0x7f0b002a;
        public static final int parent_myitems=0x7f0b001d;
        public static final int prefs_screen=0x7f0b002e;
        public static final int rating_text_view=0x7f0b002b;
        public static final int ratingbar=0x7f0b002d;
        public static final int recent_logo_holder=0x7f0b0006;
        public static final int refresh=0x7f0b0022;
        public static final int search=0x7f0b002f;
        public static final int search_tab_edit_text=0x7f0b0025;
        public static final int search_tab_icon=0x7f0b0026;
        public static final int search_tab_youtube=0x7f0b0024;
        public static final int setting=0x7f0b0023;
        public static final int tabLayout=0x7f0b0007;
        public static final int tab_most_viewed=0x7f0b0009;
        public static final int tab_new_uploads=0x7f0b0008;
        public static final int tab_top_rated=0x7f0b000a;
        public static final int textView=0x7f0b0012;
        public static final int textView1=0x7f0b0000;
        public static final int textView2=0x7f0b0001;
        public static final int textView3=0x7f0b0002;
        public static final int textView4=0x7f0b0003;
        public static final int text_view_1=0x7f0b0028;
        public static final int thumb_icon=0x7f0b0027;
        public static final int watch_video=0x7f0b000d;
        public static final int webview=0x7f0b0013;
    }
    public static final class layout {
        public static final int biography=0x7f030000;
        public static final int channel_logo=0x7f030001;
        public static final int channel_logo_recent=0x7f030002;
        public static final int common_listview=0x7f030003;
        public static final int dialog_info=0x7f030004;
        public static final int dialog_popup=0x7f030005;
        public static final int file_browser=0x7f030006;
        public static final int file_row=0x7f030007;
        public static final int gallery_webview=0x7f030008;
        public static final int listview=0x7f030009;
        public static final int mainscreen=0x7f03000a;
        public static final int mainscreen_grid=0x7f03000b;
        public static final int menu=0x7f03000c;
        public static final int search_dialog=0x7f03000d;
        public static final int song_list_data=0x7f03000e;
        public static final int splash=0x7f03000f;
        public static final int video_data=0x7f030010;
        public static final int videolistredefined=0x7f030011;
    }
    public static final class menu {
        public static final int options_menu=0x7f0a0000;
    }
    public static final class raw {
        public static final int gdata=0x7f050000;
        public static final int gdata_geo=0x7f050001;
        public static final int legal=0x7f050002;
    }
    public static final class string {
        public static final int app_name=0x7f080001;
        public static final int clear_name=0x7f080004;
        public static final int client_id=0x7f08000d;
        public static final int default_ytd_domain=0x7f08000e;
        public static final int default_ytd_domain_name=0x7f08000f;
        public static final int dev_key=0x7f08000c;
        public static final int display_name=0x7f080003;
        public static final int domain_prompt=0x7f08000a;
        public static final int hello=0x7f080000;
        public static final int intro_msg=0x7f080009;
        public static final int menu_search=0x7f080006;
        public static final int ok=0x7f080005;
        public static final int search_hint=0x7f080008;
        public static final int search_label=0x7f080007;
        public static final int search_string=0x7f080002;
        public static final int startapp_appid=0x7f080011;
        public static final int startapp_devid=0x7f080010;
        public static final int yt_account_prompt=0x7f08000b;
    }
    public static final class style {
        public static final int Theme_Dialog_Translucent=0x7f090001;
        public static final int YtdTheme=0x7f090000;
    }
    public static final class styleable {
        public static final int[] movie_thumb_icon = {
            0x0101004c
        };
        public static final int movie_thumb_icon_android_galleryItemBackground = 0;
    };
    public static final class xml {
        public static final int preferences=0x7f040000;
        public static final int searchable=0x7f040001;
        public static final int style=0x7f040002;
    }
}
