package com.landanix.MoneyOrDeath;

public final class R {
    public static final class attr {
    }

    public static final class color {
        public static final int about = 0x7f070003;
        public static final int back = 0x7f070004;
        public static final int dimgray = 0x7f070002;
        public static final int redBlack = 0x7f070000;
        public static final int regWhite = 0x7f070001;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080000;
        public static final int activity_vertical_margin = 0x7f080001;
    }

    public static final class drawable {
        public static final int again = 0x7f020000;
        public static final int again_default = 0x7f020004;
        public static final int again_pressed = 0x7f020005;
        public static final int back_0 = 0x7f020001;
        public static final int bar_back = 0x7f02000a;
        public static final int done = 0x7f020002;
        public static final int done_default = 0x7f02000b;
        public static final int done_pressed = 0x7f02000c;
        public static final int hand_1_0 = 0x7f02001a;
        public static final int hand_1_1 = 0x7f02001b;
        public static final int hand_1_2 = 0x7f02001c;
        public static final int hand_1_3 = 0x7f02001d;
        public static final int hit = 0x7f02001e;
        public static final int ic_launcher = 0x7f020003;
        public static final int level_0_default = 0x7f020021;
        public static final int level_0_pressed = 0x7f020006;
        public static final int level_3 = 0x7f020007;
        public static final int lose_back = 0x7f020008;
        public static final int lose_back2 = 0x7f020009;
        public static final int more = 0x7f02000d;
        public static final int more_default = 0x7f02000e;
        public static final int more_disabled = 0x7f02000f;
        public static final int more_pressed = 0x7f020010;
        public static final int preloader = 0x7f020011;
        public static final int snake_0_0_up = 0x7f020012;
        public static final int snake_0_1_down = 0x7f020013;
        public static final int sound0ff = 0x7f020014;
        public static final int sound_on = 0x7f020015;
        public static final int un_back = 0x7f020016;
        public static final int usd_0 = 0x7f020017;
        public static final int usd_1 = 0x7f020018;
        public static final int usd_2 = 0x7f020019;
        public static final int usd_3 = 0x7f02001f;
        public static final int usd_4 = 0x7f020020;
        public static final int usd_5 = 0x7f020022;
        public static final int usd_6 = 0x7f020023;
        public static final int win_back = 0x7f020024;
    }

    public static final class id {
        public static final int action_settings = 0x7f060023;
        public static final int adContainer1 = 0x7f060004;
        public static final int adContainer2 = 0x7f060005;
        public static final int again = 0x7f060003;
        public static final int bannerPlaceholder = 0x7f06001a;
        public static final int btnDone = 0x7f06001f;
        public static final int btnMore = 0x7f06001e;
        public static final int btnSoundOff = 0x7f060022;
        public static final int exit = 0x7f060009;
        public static final int feint = 0x7f06000a;
        public static final int gameFrame = 0x7f060006;
        public static final int gameView = 0x7f06001b;
        public static final int ivPreloader = 0x7f060021;
        public static final int level_0 = 0x7f060012;
        public static final int level_1 = 0x7f060013;
        public static final int level_2 = 0x7f060014;
        public static final int level_3 = 0x7f060011;
        public static final int levels_tip = 0x7f060010;
        public static final int llAgain = 0x7f06001c;
        public static final int main_view = 0x7f060000;
        public static final int man = 0x7f06000d;
        public static final int more_games = 0x7f06000b;
        public static final int or = 0x7f06000e;
        public static final int post = 0x7f060002;
        public static final int rlBack = 0x7f060018;
        public static final int silent = 0x7f060008;
        public static final int start = 0x7f060007;
        public static final int title = 0x7f060001;
        public static final int tvGameOver = 0x7f060020;
        public static final int tvScore = 0x7f06001d;
        public static final int tvWin = 0x7f060019;
        public static final int vote1 = 0x7f060015;
        public static final int voteCancel = 0x7f060017;
        public static final int voteOk = 0x7f060016;
        public static final int woman = 0x7f06000f;
        public static final int your = 0x7f06000c;
    }

    public static final class layout {
        public static final int activity_end = 0x7f030000;
        public static final int activity_game = 0x7f030001;
        public static final int start_activity = 0x7f030002;
    }

    public static final class menu {
        public static final int main = 0x7f0a0000;
    }

    public static final class raw {
        public static final int cash = 0x7f040000;
        public static final int female_scream = 0x7f040001;
        public static final int main_theme = 0x7f040002;
        public static final int male_scream = 0x7f040003;
        public static final int menu_theme = 0x7f040004;
        public static final int push = 0x7f040005;
        public static final int main_music = 0x7f040006;
        public static final int snake_hiss3 = 0x7f040007;
        public static final int snake_whoosh1 = 0x7f040008;
    }

    public static final class string {
        public static final int action_settings = 0x7f05000a;
        public static final int app_name = 0x7f050000;
        public static final int exit_confirm = 0x7f050003;
        public static final int game_over = 0x7f05000b;
        public static final int levels_tip = 0x7f050008;
        public static final int no = 0x7f050005;
        public static final int or = 0x7f050002;
        public static final int score = 0x7f050009;
        public static final int voteCancel = 0x7f050007;
        public static final int voteOk = 0x7f050006;
        public static final int yes = 0x7f050004;
        public static final int you = 0x7f050001;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f090000;
        public static final int AppTheme = 0x7f090001;
    }
}
