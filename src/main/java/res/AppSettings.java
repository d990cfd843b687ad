/*
 * Gives the app's drawable resources a second set of names. Each public static final field holds
 * the same int as the R.drawable field it copies, so a screen can hand it to any call that takes a
 * drawable id, such as painterResource. Every member is static, so no caller needs an instance,
 * and each field's name matches the R name it reads.
 */
package res;

import com.renleria.puzzle.R;

/** The app's drawable ids, under the name the screens read them by. */
public final class AppSettings {
   /**
    * Field names match the drawable resource names one to one. Renaming or deleting a drawable
    * removes its R field, and this class then stops compiling, so the resource and its line here
    * must change together.
    */
   public static final int corner_type_new = R.drawable.corner_type_new;
   public static final int empty_jigsaw = R.drawable.empty_jigsaw;
   public static final int icon_back_circle = R.drawable.icon_back_circle;
   public static final int icon_close = R.drawable.icon_close;
   public static final int icon_coins = R.drawable.icon_coins;
   public static final int icon_coins_add = R.drawable.icon_coins_add;
   public static final int icon_coins_big = R.drawable.icon_coins_big;
   public static final int icon_privacy = R.drawable.icon_privacy;
   public static final int icon_reward_10 = R.drawable.icon_reward_10;
   public static final int icon_service = R.drawable.icon_service;
   public static final int icon_setting_rate = R.drawable.icon_setting_rate;
   public static final int icon_setting_share = R.drawable.icon_setting_share;
   public static final int icon_sound = R.drawable.icon_sound;
   public static final int icon_vibrate = R.drawable.icon_vibrate;
   public static final int icon_watch_ad_white = R.drawable.icon_watch_ad_white;
   public static final int image_watermark = R.drawable.image_watermark;
   public static final int logo_watermask = R.drawable.logo_watermask;
   public static final int place_holder_banner = R.drawable.place_holder_banner;
   /**
    * Android resource ids are assigned by the resource build and can differ from one build to the
    * next. A stored id may point at a different image after an update, so keep names, not these
    * ints, when something must outlast the build.
    */
   public static final int play_bg_4 = R.drawable.play_bg_4;
   public static final int play_bg_5 = R.drawable.play_bg_5;
   public static final int play_bg_6 = R.drawable.play_bg_6;
   /**
    * The border, theme and view icons each come as a normal and a selected pair. Clear has only a
    * normal image, and tips has a plain form and an ad form, matching the top bar's tips button,
    * which shows either its count or the ad icon.
    */
   public static final int play_icon_border_normal = R.drawable.play_icon_border_normal;
   public static final int play_icon_border_selected = R.drawable.play_icon_border_selected;
   public static final int play_icon_clear_normal = R.drawable.play_icon_clear_normal;
   public static final int play_icon_theme_normal = R.drawable.play_icon_theme_normal;
   public static final int play_icon_theme_selected = R.drawable.play_icon_theme_selected;
   public static final int play_icon_tips = R.drawable.play_icon_tips;
   public static final int play_icon_tips_ad = R.drawable.play_icon_tips_ad;
   public static final int play_icon_view_normal = R.drawable.play_icon_view_normal;
   public static final int play_icon_view_slected = R.drawable.play_icon_view_slected;
   public static final int play_icon_viewer_close_black = R.drawable.play_icon_viewer_close_black;
   /**
    * The six theme images share one numbered pattern, and two check marks, one black and one
    * white, follow them.
    */
   public static final int play_theme_1 = R.drawable.play_theme_1;
   public static final int play_theme_2 = R.drawable.play_theme_2;
   public static final int play_theme_3 = R.drawable.play_theme_3;
   public static final int play_theme_4 = R.drawable.play_theme_4;
   public static final int play_theme_5 = R.drawable.play_theme_5;
   public static final int play_theme_6 = R.drawable.play_theme_6;
   public static final int play_theme_check_black = R.drawable.play_theme_check_black;
   public static final int play_theme_check_white = R.drawable.play_theme_check_white;
   public static final int play_tips_icon_big = R.drawable.play_tips_icon_big;
   public static final int progress_finished = R.drawable.progress_finished;
   public static final int rate_us_title_icon = R.drawable.rate_us_title_icon;
   public static final int reward_coins_image = R.drawable.reward_coins_image;
   public static final int select_confirm_dialog_image = R.drawable.select_confirm_dialog_image;
   public static final int splash_screen_bg_bottom = R.drawable.splash_screen_bg_bottom;
   public static final int splash_screen_bg_top = R.drawable.splash_screen_bg_top;
   public static final int splash_screen_logo = R.drawable.splash_screen_logo;
}
