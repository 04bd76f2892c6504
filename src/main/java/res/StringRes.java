package res;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * The app's strings (R.string) under the name res.StringRes.
 */
public final class StringRes {
    private StringRes() {
    }

    public static final int changePasswordTitle = R.string.change_password_title;
    public static final int changeQuestionTitle = R.string.change_question_title;
    public static final int continueButtonText = R.string.continue_button_text;
    public static final int editPinLockTitle = R.string.edit_pin_lock_title;
    public static final int firstSecurityQuestion = R.string.security_question_1;
    public static final int fourthSecurityQuestion = R.string.security_question_4;
    public static final int language_fifth = R.string.language_fifth;
    public static final int language_first = R.string.language_first;
    public static final int language_fourth = R.string.language_fourth;
    public static final int language_second = R.string.language_second;
    public static final int language_sixth = R.string.language_sixth;
    public static final int language_third = R.string.language_third;
    public static final int loadingLabel = R.string.loading_label;
    public static final int lockServiceTitle = R.string.lock_service_title;
    public static final int msg_select_language = R.string.msg_select_language;
    public static final int native_ad_unit_id = R.string.native_ad_unit_id;
    public static final int noImagesFound = R.string.no_images_found;
    public static final int onboardingLockedMessage = R.string.onboarding_locked_message;
    public static final int pleaseEnterAnswer = R.string.please_enter_answer;
    public static final int secondSecurityQuestion = R.string.security_question_2;
    public static final int securityQuestionFour = R.string.security_question_4;
    public static final int securityQuestionOne = R.string.security_question_1;
    public static final int securityQuestionThree = R.string.security_question_3;
    public static final int securityQuestionTitle = R.string.security_question_title;
    public static final int securityQuestionTwo = R.string.security_question_2;
    public static final int setPinSubtitle = R.string.set_pin_subtitle;
    public static final int thirdSecurityQuestion = R.string.security_question_3;
    public static final int wallpaper_applied = R.string.wallpaper_applied;
    public static final int wallpapers_suffix = R.string.wallpapers_suffix;
    public static final int zipper_style_title = R.string.zipper_style_title;
}
