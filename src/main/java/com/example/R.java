package com.example;

public final class R {

    public static final class color {
        public static int black = 2130903042;
        public static int purple_200 = 2130903067;
        public static int purple_500 = 2130903068;
        public static int purple_700 = 2130903069;
        public static int teal_200 = 2130903071;
        public static int teal_700 = 2130903072;
        public static int white = 2130903075;

        private color() {
        }
    }

    public static final class drawable {
        public static int hero_lost_town = 2131034216;
        public static int ic_launcher_background = 2131034223;
        public static int ic_launcher_foreground = 2131034224;
        public static int ic_sarib_logo = 2131034225;
        public static int splash_posters_bg = 2131034239;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131361792;
        public static int ic_launcher_round = 2131361793;

        private mipmap() {
        }
    }

    public static final class string {
        public static int anime = 2131558401;
        public static int anime_picks = 2131558402;
        public static int app_name = 2131558403;
        public static int categories = 2131558411;
        public static int channels = 2131558412;
        public static int connecting_to_server = 2131558433;
        public static int connection_failed = 2131558434;
        public static int entertainment = 2131558438;
        public static int favorites = 2131558491;
        public static int featured_movies = 2131558492;
        public static int home = 2131558493;
        public static int kids_and_family = 2131558496;
        public static int matches = 2131558554;
        public static int more = 2131558555;
        public static int most_watched_channels = 2131558556;
        public static int movies = 2131558557;
        public static int no_content_available = 2131558559;
        public static int no_favorites_subtitle = 2131558560;
        public static int no_favorites_title = 2131558561;
        public static int press_again_to_exit = 2131558563;
        public static int recommended_series = 2131558566;
        public static int retry = 2131558567;
        public static int search = 2131558568;
        public static int series = 2131558570;
        public static int todays_matches = 2131558578;
        public static int view_all = 2131558581;
        public static int view_mode = 2131558582;
        public static int watch_now = 2131558583;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_MyApplication = 2131623983;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131755008;
        public static int data_extraction_rules = 2131755009;

        private xml() {
        }
    }

    private R() {
    }
}
