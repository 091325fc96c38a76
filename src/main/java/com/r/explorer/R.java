package com.r.explorer;

/** Automatic resource reference. */
public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int action_refresh = 2131230787;

        public static int action_show_hidden = 2131230788;

        public static int action_sort_date = 2131230789;

        public static int action_sort_name = 2131230790;

        public static int action_sort_size = 2131230791;

        public static int bottomBar = 2131230819;

        public static int bottomScroll = 2131230820;

        public static int btnCopy = 2131230825;

        public static int btnCut = 2131230826;

        public static int btnDelete = 2131230827;

        public static int btnNewFolder = 2131230828;

        public static int btnPaste = 2131230829;

        public static int btnPlayPause = 2131230830;

        public static int btnRefresh = 2131230831;

        public static int headerBar = 2131230942;

        public static int ivIcon = 2131230965;

        public static int ivPhoto = 2131230966;

        public static int rvFiles = 2131231106;

        public static int seekBar = 2131231127;

        public static int swipeRefresh = 2131231169;

        public static int topBar = 2131231206;

        public static int tvCounter = 2131231217;

        public static int tvDetail = 2131231218;

        public static int tvEmpty = 2131231219;

        public static int tvHint = 2131231220;

        public static int tvMusicTime = 2131231221;

        public static int tvMusicTitle = 2131231222;

        public static int tvName = 2131231223;

        public static int tvPath = 2131231224;

        public static int tvSubInfo = 2131231225;

        public static int tvTitle = 2131231226;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131755036;

        public static int compress = 2131755055;

        public static int compress_done = 2131755056;

        public static int compress_failed = 2131755057;

        public static int compressing = 2131755058;

        public static int confirm_delete = 2131755059;

        public static int copied = 2131755060;

        public static int copy = 2131755061;

        public static int cut = 2131755062;

        public static int cut_done = 2131755063;

        public static int delete = 2131755064;

        public static int deleted = 2131755065;

        public static int empty_folder = 2131755066;

        public static int extract_done = 2131755070;

        public static int extract_failed = 2131755071;

        public static int extract_here = 2131755072;

        public static int extract_to = 2131755073;

        public static int extracting = 2131755074;

        public static int failed = 2131755077;

        public static int grant = 2131755078;

        public static int invalid_zip = 2131755081;

        public static int name_hint = 2131755183;

        public static int new_folder = 2131755184;

        public static int new_folder_created = 2131755185;

        public static int no = 2131755186;

        public static int nothing_to_paste = 2131755187;

        public static int open = 2131755188;

        public static int open_with = 2131755189;

        public static int paste = 2131755191;

        public static int pasted = 2131755192;

        public static int permission_message = 2131755197;

        public static int permission_title = 2131755198;

        public static int properties = 2131755199;

        public static int refresh = 2131755200;

        public static int rename = 2131755201;

        public static int renamed = 2131755202;

        public static int storage_internal = 2131755210;

        public static int storage_sd = 2131755211;

        public static int up = 2131755212;

        public static int yes = 2131755213;

        public static int zip_exists = 2131755214;
    }

    public static final class color {
        private color() {
        }

        public static int bg_light = 2131034145;

        public static int black = 2131034146;

        public static int divider = 2131034203;

        public static int on_primary = 2131034863;

        public static int primary = 2131034864;

        public static int purple_200 = 2131034873;

        public static int purple_500 = 2131034874;

        public static int purple_700 = 2131034875;

        public static int surface = 2131034882;

        public static int teal_200 = 2131034889;

        public static int teal_700 = 2131034890;

        public static int text_primary = 2131034891;

        public static int text_secondary = 2131034892;

        public static int white = 2131034895;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_item_selector = 2131165306;

        public static int ic_apk = 2131165320;

        public static int ic_audio = 2131165322;

        public static int ic_back = 2131165323;

        public static int ic_code = 2131165332;

        public static int ic_copy = 2131165333;

        public static int ic_cut = 2131165334;

        public static int ic_delete = 2131165335;

        public static int ic_doc = 2131165336;

        public static int ic_file = 2131165337;

        public static int ic_folder = 2131165338;

        public static int ic_image = 2131165339;

        public static int ic_launcher = 2131165341;

        public static int ic_launcher_background = 2131165342;

        public static int ic_launcher_foreground = 2131165343;

        public static int ic_paste = 2131165351;

        public static int ic_pdf = 2131165352;

        public static int ic_video = 2131165354;

        public static int ic_zip = 2131165355;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_image_preview = 2131427356;

        public static int activity_main = 2131427357;

        public static int activity_music_player = 2131427358;

        public static int item_file = 2131427377;
    }

    public static final class menu {
        private menu() {
        }

        public static int menu_main = 2131558400;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131623936;

        public static int ic_launcher_foreground = 2131623937;

        public static int ic_launcher_round = 2131623938;
    }

    public static final class style {
        private style() {
        }

        public static int BottomBarButton = 2131820831;

        public static int Theme_RExplorer = 2131821170;

        public static int Theme_RExplorer_Fullscreen = 2131821171;
    }

    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 2131951616;

        public static int data_extraction_rules = 2131951617;

        public static int file_paths = 2131951618;
    }
}
