/*
 * Gives the app's string resources a second set of names. Each field holds the same int as the
 * R.string field it copies, which a screen turns into text with stringResource or
 * Context.getString. A field's name says nothing certain about the wording, which lives in the
 * resources and may differ per locale.
 */
package res;

import com.renleria.puzzle.R;

/** The app's string ids, under the name the screens read them by. */
public final class StringRes {
   public static final int ad_not_loaded = R.string.ad_not_loaded;
   public static final int cancel = R.string.cancel;
   public static final int continue_text = R.string.continue_text;
   public static final int home_tab_library = R.string.home_tab_library;
   public static final int load_error_tips = R.string.load_error_tips;
   public static final int piece = R.string.piece;
   public static final int play = R.string.play;
   public static final int rate_us_msg = R.string.rate_us_msg;
   public static final int rate_us_title = R.string.rate_us_title;
   /**
    * The three remove_watermark ids belong to one flow: the action's label, the question asked
    * first and the message after success.
    */
   public static final int remove_watermark = R.string.remove_watermark;
   public static final int remove_watermark_ask = R.string.remove_watermark_ask;
   public static final int remove_watermark_success = R.string.remove_watermark_success;
   public static final int restart = R.string.restart;
   public static final int retry = R.string.retry;
   /**
    * The reward_coins_dialog ids supply the title, the body text and the button label of a single
    * dialog.
    */
   public static final int reward_coins_dialog_button_text = R.string.reward_coins_dialog_button_text;
   public static final int reward_coins_dialog_text = R.string.reward_coins_dialog_text;
   public static final int reward_coins_dialog_title = R.string.reward_coins_dialog_title;
   public static final int save = R.string.save;
   public static final int save_image_fail = R.string.save_image_fail;
   public static final int save_image_success = R.string.save_image_success;
   public static final int select_confirm_text = R.string.select_confirm_text;
   public static final int select_start_new = R.string.select_start_new;
   /**
    * The settings_ ids label the settings rows: privacy, rate us, service, share, sound and
    * vibrate, plus the text that sharing sends.
    */
   public static final int settings_privacy = R.string.settings_privacy;
   public static final int settings_rate_us = R.string.settings_rate_us;
   public static final int settings_service = R.string.settings_service;
   public static final int settings_share = R.string.settings_share;
   public static final int settings_share_text = R.string.settings_share_text;
   public static final int settings_sound = R.string.settings_sound;
   public static final int settings_vibrate = R.string.settings_vibrate;
   public static final int share = R.string.share;
   public static final int share_fail = R.string.share_fail;
   public static final int text_oops = R.string.text_oops;
}
