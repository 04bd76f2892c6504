/*
 * Walks the PIN setup screens: entering a four-digit PIN, confirming it, choosing a security
 * question and answer, then editing the PIN or the question from the edit screen. The PIN travels
 * between screens as intent extras, first "Pin" and then "pinPassWord", and is written to
 * CategoryPrefs on the question screen together with the answer and the question's index. Each
 * test opens one activity, drives it through its binding with setText and performClick, and reads
 * the activity it would start instead of running it. The next screen is then built separately with
 * the extra it would have received. The change-PIN test ends on the lock screen's keypad, which
 * reads the same saved PIN key.
 */
package flows

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.ui.binding.PinLockBinding
import app.wallpaper.CategoryPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ChangePasswordActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ChangeQuestionActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ConfirmPinLockActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.CustomPinLockActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.EditPinLockActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.PinLockActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.SecurityQuestionActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWHomeActivityZW
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWSettingsActivityZW
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/** Setting the PIN and security question, and editing or changing them. */
@RunWith(RobolectricTestRunner::class)
class PinSetupFlowTest {
    /**
     * The Robolectric application shared by every test in this class.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so CategoryPrefs.getInstance runs on every read, and a null instance fails the
     * test at once through the !!.
     */
    private val prefs get() = CategoryPrefs.getInstance(app)!!

    /**
     * Runs 300 ms of main-looper work so layout and posted updates finish before the positions of
     * views are measured.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * Builds the activity through setup, to resumed, with the given intent or else a plain intent
     * for the same class.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent ?: Intent(app, type)).setup().get()

    /**
     * Takes the next started activity off the shadow, so each call consumes one. It returns null
     * once none are left.
     */
    private fun next(a: Activity) = shadowOf(a).nextStartedActivity

    /**
     * Three digits leave Continue disabled and four enable it. The click sends the PIN on to the
     * confirm screen as the "Pin" extra.
     */
    @Test
    fun continueNeedsFourDigitsAndCarriesThePin() {
        val a = open(PinLockActivity::class.java)
        a.binding.pinView.setText("123")
        assertFalse(a.binding.titleText.isEnabled)
        a.binding.pinView.setText("1234")
        assertTrue(a.binding.titleText.isEnabled)
        a.binding.titleText.performClick()
        val sent = next(a)
        assertEquals(ConfirmPinLockActivity::class.java.name, sent.component!!.className)
        assertEquals("1234", sent.getStringExtra("Pin"))
    }

    @Test
    fun confirmShowsTheErrorForAnotherPinAndGoesOnWithTheSame() {
        // Opened with the "Pin" extra that the first screen sends.
        val a = open(ConfirmPinLockActivity::class.java, Intent(app, ConfirmPinLockActivity::class.java).putExtra("Pin", "1234"))
        assertEquals(View.GONE, a.binding.forgotText.visibility)
        a.binding.pinView.setText("1235")
        // A PIN that differs from the extra shows forgotText and starts nothing. The same PIN goes
        // on to the question screen as "pinPassWord".
        a.binding.title.performClick()
        assertEquals(View.VISIBLE, a.binding.forgotText.visibility)
        assertNull(next(a))
        a.binding.pinView.setText("1234")
        a.binding.title.performClick()
        val sent = next(a)
        assertEquals(SecurityQuestionActivity::class.java.name, sent.component!!.className)
        assertEquals("1234", sent.getStringExtra("pinPassWord"))
    }

    @Test
    fun backOnConfirmAfterTheQuestionScreenSwitchesThePinOffAndGoesHome() {
        prefs.putBooleanCommit("pin_switch", true)
        val a = open(ConfirmPinLockActivity::class.java, Intent(app, ConfirmPinLockActivity::class.java).putExtra("Pin", "1234"))
        a.binding.pinView.setText("1234")
        a.binding.title.performClick()
        assertEquals(SecurityQuestionActivity::class.java.name, next(a).component!!.className)
        a.onBackPressedDispatcher.onBackPressed()
        assertEquals(ZWHomeActivityZW::class.java.name, next(a).component!!.className)
        // Read with a default of true, so a missing key fails, and only a stored false passes.
        assertFalse(prefs.getBoolean("pin_switch", true))
    }

    /**
     * Opens the question screen as the confirm screen would, carrying 1234.
     */
    private fun securityQuestion() = open(
        SecurityQuestionActivity::class.java,
        Intent(app, SecurityQuestionActivity::class.java).putExtra("pinPassWord", "1234")
    )

    @Test
    fun securityQuestionSavesPinQuestionAndAnswerAndGoesHome() {
        val a = securityQuestion()
        // Tapping the hint shows a card that lists the four questions in string-resource order.
        // Picking the second one copies it into the hint and hides the card.
        a.binding.hintText.performClick()
        assertEquals(View.VISIBLE, a.binding.middleCard.visibility)
        val questions = listOf(R.string.security_question_1, R.string.security_question_2,
            R.string.security_question_3, R.string.security_question_4).map { a.getString(it) }
        assertEquals(questions, with(a.binding) { listOf(firstDetailText, secondDetailText, thirdDetailText, fourthDetailText) }.map { it.text.toString() })
        a.binding.secondDetailText.performClick()
        assertEquals(questions[1], a.binding.hintText.text.toString())
        assertEquals(View.GONE, a.binding.middleCard.visibility)
        // The surrounding spaces are trimmed, so " rex " is stored as "rex".
        a.binding.inputField.setText(" rex ")
        a.binding.labelText.performClick()
        assertEquals("1234", prefs.getString("saved_pin_password", null))
        assertEquals("rex", prefs.getString("answer_of_security_ques", null))
        // The index is zero-based, so the second question is stored as 1.
        assertEquals(1, prefs.getInt("item_index_security_question", -1))
        assertTrue(prefs.getBoolean("pin_switch", false))
        val sent = next(a)
        assertEquals(ZWHomeActivityZW::class.java.name, sent.component!!.className)
        assertEquals("1", sent.getStringExtra("from"))
    }

    @Test
    fun anEmptyAnswerIsRefusedWithItsToastAndBackLeavesNoPinWithoutAnAnswer() {
        val a = securityQuestion()
        // Saving with an empty answer shows please_enter_answer, stores nothing and starts
        // nothing.
        a.binding.labelText.performClick()
        assertEquals(a.getString(R.string.please_enter_answer), ShadowToast.getTextOfLatestToast())
        assertNull(prefs.getString("answer_of_security_ques", null))
        assertNull(next(a))
        // logoImage leaves for home, and no answer has been saved.
        a.binding.logoImage.performClick()
        assertEquals(ZWHomeActivityZW::class.java.name, next(a).component!!.className)
        // Settings' Change PIN sets a PIN up anew, not the edit screen whose Change question needs the answer.
        val s = open(ZWSettingsActivityZW::class.java)
        s.binding.fourthRow.performClick()
        assertEquals(PinLockActivity::class.java.name, next(s).component!!.className)
    }

    @Test
    fun systemBackOnTheQuestionScreenGoesHome() {
        val a = securityQuestion()
        a.onBackPressedDispatcher.onBackPressed()
        // Safe calls let a missing start fail on the assertion rather than on a null dereference.
        assertEquals(ZWHomeActivityZW::class.java.name, next(a)?.component?.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun editShowsTheQuestionAndOpensBothChangeScreens() {
        // Index 2 makes the edit screen show the third question's text.
        prefs.putInt("item_index_security_question", 2)
        val a = open(EditPinLockActivity::class.java)
        assertEquals(a.getString(R.string.security_question_3), a.binding.footerText.text.toString())
        a.binding.valueText.performClick()
        assertEquals(ChangePasswordActivity::class.java.name, next(a).component!!.className)
        a.binding.labelText.performClick()
        assertEquals(ChangeQuestionActivity::class.java.name, next(a).component!!.className)
    }

    /**
     * Fills the current, new and repeat fields, then presses Save.
     */
    private fun fill(a: ChangePasswordActivity, current: String, new: String, confirm: String) {
        a.binding.currentPasswordField.setText(current)
        a.binding.newPasswordField.setText(new)
        a.binding.confirmPasswordField.setText(confirm)
        a.binding.saveButton.performClick()
    }

    @Test
    fun changePasswordChecksTheCurrentAndTheRepeatAndTheKeypadTakesTheNewPin() {
        prefs.putString("saved_pin_password", "1234")
        val a = open(ChangePasswordActivity::class.java)
        // Each row of boxes is named, and the names, the messages and Save lie within the window.
        val rows = mapOf(R.id.currentPasswordFieldLabel to R.string.current_pin,
            R.id.newPasswordFieldLabel to R.string.new_pin, R.id.confirmPasswordFieldLabel to R.string.repeat_new_pin)
        // A view passes when it is shown and its top in the window plus its height is no more than
        // the decor view's height. For example, a top of 1700 with a height of 100 fails against a
        // decor of 1776.
        fun within(v: View) = assertTrue(v.isShown && IntArray(2).also { v.getLocationInWindow(it) }[1] + v.height <= a.window.decorView.height)
        rows.forEach { (id, word) -> a.findViewById<TextView>(id).let { assertEquals(a.getString(word), it.text.toString()); within(it) } }
        // A wrong current PIN shows wrongPasswordText. A right one with a different repeat shows
        // mismatchText and hides the first message. A right one with a matching repeat saves and
        // finishes.
        fill(a, "1111", "5678", "5678")
        assertEquals(View.VISIBLE, a.binding.wrongPasswordText.visibility)
        // Lets the layout settle after the message appears, so the position checks see the new
        // arrangement.
        idle()
        within(a.binding.wrongPasswordText); within(a.binding.saveButton)
        fill(a, "1234", "5678", "5679")
        assertEquals(View.VISIBLE, a.binding.mismatchText.visibility)
        assertEquals(View.GONE, a.binding.wrongPasswordText.visibility)
        idle()
        within(a.binding.mismatchText); within(a.binding.saveButton)
        fill(a, "1234", "5678", "5678")
        assertEquals("5678", prefs.getString("saved_pin_password", null))
        assertTrue(a.isFinishing)

        // The lock screen's keypad checks the PIN saved here.
        val pad = open(CustomPinLockActivity::class.java)
        // Lets the pad add its window, whose views are then found through the window manager's
        // shadow, as the last one holding lockFooter.
        idle()
        val views = Shadow.extract<ShadowWindowManagerImpl>(pad.getSystemService(WindowManager::class.java)).views
        val keys = PinLockBinding.bind(views.last { it.findViewById<View>(R.id.lockFooter) != null }).footer
        "5678".forEach { d ->
            val key = keys.findViewWithTag<View>(d - '0')
            // Each digit is a down followed by an up on the key tagged with its value. That lookup
            // works here because 5678 has no 0, which the lock-flow helper maps to tag 11.
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                key.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), it, 1f, 1f, 0))
            }
        }
        // Four matching digits finish the pad, which shows it checked the new PIN.
        assertTrue(pad.isFinishing)
    }

    @Test
    fun changeQuestionNeedsTheOldAnswerThenSavesTheNewOne() {
        prefs.putString("answer_of_security_ques", "rex")
        val a = open(ChangeQuestionActivity::class.java)
        assertEquals(View.GONE, a.binding.labelThree.visibility)
        // With the wrong old answer, saving shows labelThree and keeps the screen open.
        a.binding.filterInput.setText("cat")
        a.binding.queryInput.setText("tom")
        a.binding.titleText.performClick()
        assertEquals(View.VISIBLE, a.binding.labelThree.visibility)
        assertFalse(a.isFinishing)
        a.binding.filterInput.setText("rex")
        // emptyText opens the list and labelSix picks the third question, which is stored as index
        // 2 with the new answer "tom".
        a.binding.emptyText.performClick()
        a.binding.labelSix.performClick()
        assertEquals(a.getString(R.string.security_question_3), a.binding.emptyText.text.toString())
        a.binding.titleText.performClick()
        assertEquals("tom", prefs.getString("answer_of_security_ques", null))
        assertEquals(2, prefs.getInt("item_index_security_question", -1))
        assertTrue(a.isFinishing)
    }

    @Test
    fun changeQuestionLeftWithoutTheOldAnswerKeepsTheStoredQuestion() {
        prefs.putString("answer_of_security_ques", "rex")
        prefs.putInt("item_index_security_question", 1)
        val a = open(ChangeQuestionActivity::class.java)
        // A new question is picked, but the screen is left through clearIcon without the old
        // answer, so the stored index stays 1.
        a.binding.emptyText.performClick()
        a.binding.labelSix.performClick()
        a.binding.clearIcon.performClick()
        assertTrue(a.isFinishing)
        assertEquals(1, prefs.getInt("item_index_security_question", -1))
    }
}
