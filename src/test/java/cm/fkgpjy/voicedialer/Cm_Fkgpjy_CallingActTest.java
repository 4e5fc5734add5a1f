/*
 * Drives the calling screen, opened with the intent Cm_Fkgpjy_IntentManager builds for Bob Jones,
 * through Robolectric's paused main looper. Before open(), each test sets key_time_before_call,
 * key_auto_call or key_show_dial_window_before_call in default SharedPreferences. It then advances
 * the clock with waitSeconds and reads the labels and the next started activity. The tests cover a
 * countdown that ends in the dialer, an immediate call from OK, cancelling, auto call turned off,
 * and a pause followed by a resume.
 */
package cm.fkgpjy.voicedialer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import cm.fkgpjy.data.Cm_Fkgpjy_Contact;
import cm.fkgpjy.data.Cm_Fkgpjy_IntentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Cm_Fkgpjy_CallingActTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private ActivityController<Cm_Fkgpjy_CallingAct> controller;
    private Cm_Fkgpjy_CallingAct activity;

    private void open() {
        Intent intent = Cm_Fkgpjy_IntentManager.getCallActivityIntent(RuntimeEnvironment.getApplication(),
                new Cm_Fkgpjy_Contact("Bob Jones", "555-0102", null));
        controller = Robolectric.buildActivity(Cm_Fkgpjy_CallingAct.class, intent).setup();
        activity = controller.get();
        // Runs work posted during setup, so the labels hold their first values before any
        // assertion.
        shadowOf(getMainLooper()).idle();
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void waitSeconds(int seconds) {
        // Moves Robolectric's clock forward and runs the tasks that fall due, so seconds of
        // countdown pass without real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void countdownFromTheStoredDelayOpensTheDialer() {
        // The delay is stored as a string of whole seconds.
        prefs.edit().putString("key_time_before_call", "3").commit();
        open();
        assertEquals("Bob Jones", shown(R.id.tv_contact_name));
        assertEquals("Mobile 555-0102", shown(R.id.tv_contact_num));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.call_avatar).getVisibility());
        assertEquals("Calling in 3 seconds", shown(R.id.tv_calling_to));
        waitSeconds(2);
        // Two seconds into a three-second countdown the label reads one, in the singular, and
        // nothing has been started yet.
        assertEquals("Calling in 1 second", shown(R.id.tv_calling_to));
        assertNull(shadowOf(activity).getNextStartedActivity());

        waitSeconds(1);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // With the dial window preference left unset, the countdown opens the dialer with
        // ACTION_DIAL rather than calling.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0102", dial.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void okWithTheDialWindowOffCallsAtOnce() {
        prefs.edit().putBoolean("key_show_dial_window_before_call", false).commit();
        open();
        activity.findViewById(R.id.btn_ok).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        // With the dial window off, OK places the call directly with ACTION_CALL on the same tel:
        // URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0102", call.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesWithoutCalling() {
        open();
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Five seconds outlast the countdown, so an empty queue shows that cancelling also stopped
        // it.
        waitSeconds(5);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void autoCallOffWaitsForOk() {
        prefs.edit().putBoolean("key_auto_call", false).commit();
        open();
        assertEquals(activity.getString(R.string.auto_call_disabled_tv_text), shown(R.id.tv_calling_to));
        waitSeconds(5);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resumingWithAutoCallOnDoesNotSayItIsOff() {
        open();
        controller.pause().resume();
        // Resuming runs the screen's resume path again. While key_auto_call is still on, that path
        // must not replace the countdown text with the disabled message.
        assertNotEquals(activity.getString(R.string.auto_call_disabled_tv_text), shown(R.id.tv_calling_to));
    }
}
