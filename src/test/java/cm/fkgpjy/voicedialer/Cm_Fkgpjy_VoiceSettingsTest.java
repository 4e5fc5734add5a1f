/*
 * Checks the settings screen against the preferences that search and calling read. Each toggle and
 * popup choice is written to default SharedPreferences, shown as a Current value line and read
 * back when the screen is reopened. matches() runs a fresh Cm_Fkgpjy_StringSimilarityFinder over
 * four contacts, so changes to the stored tolerance and to one-contact mode show up as different
 * counts. Further tests cover the delay row disabled by auto call, and the PreferenceFragment
 * form, whose summaries follow the stored values.
 */
package cm.fkgpjy.voicedialer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import cm.fkgpjy.data.Cm_Fkgpjy_Contact;
import cm.fkgpjy.fragment.Cm_Fkgpjy_SettingsFragment;
import cm.fkgpjy.utils.Cm_Fkgpjy_StringSimilarityFinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Cm_Fkgpjy_VoiceSettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private Activity activity;

    private void open() {
        activity = Robolectric.buildActivity(Cm_Fkgpjy_VoiceSettings.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    private ToggleButton toggle(int id) {
        return (ToggleButton) activity.findViewById(id);
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a row, picks a radio button in the popup it opens, and closes it with determine. */
    private void choose(int row, int radioButton) {
        activity.findViewById(row).performClick();
        PopupWindow popup = latestPopup();
        popup.getContentView().findViewById(radioButton).performClick();
        popup.getContentView().findViewById(R.id.determine).performClick();
        // Pressing determine both saves the choice and dismisses the popup.
        assertFalse(popup.isShowing());
    }

    private int matches() {
        List<Cm_Fkgpjy_Contact> contacts = Arrays.asList(new Cm_Fkgpjy_Contact("Alice Smith", "1", null),
                new Cm_Fkgpjy_Contact("Bob Jones", "2", null), new Cm_Fkgpjy_Contact("Carl Brown", "3", null),
                new Cm_Fkgpjy_Contact("Rob Jones", "4", null));
        // Builds a new finder for each count, so it sees the preferences saved so far.
        return new Cm_Fkgpjy_StringSimilarityFinder(context).matchContactsToResult(contacts, "Bob Jones").size();
    }

    @Test
    public void togglesAndPopupsStoreWhatSearchAndCallingReadAndShowItOnReopen() {
        open();
        int[] toggles = {R.id.auto_pick_toggle, R.id.auto_call_toggle, R.id.con_result_toggle, R.id.dialer_window_toggle};
        for (int id : toggles) {
            assertTrue(toggle(id).isChecked());
        }
        // The defaults are Normal tolerance and a two-second delay, and with one-contact mode on
        // only Bob Jones matches.
        assertEquals("Current value: Normal", shown(R.id.val2));
        assertEquals("Current value: 2", shown(R.id.tex2));
        assertEquals(1, matches());

        // Unchecking con_result_toggle is what lets matches() return more than one contact below.
        toggle(R.id.con_result_toggle).performClick();
        choose(R.id.ln_tolerance, R.id.radioButton3);
        // radioButton3 stores tolerance 0.5, labelled Low, at which three of the four names match
        // Bob Jones.
        assertEquals("0.5", prefs.getString("key_search_tolerance", null));
        assertEquals("Current value: Low", shown(R.id.val2));
        assertEquals(3, matches());

        choose(R.id.ln_delay, R.id.radioButton4);
        // radioButton4 stores a four-second delay, again as a string.
        assertEquals("4", prefs.getString("key_time_before_call", null));
        assertEquals("Current value: 4", shown(R.id.tex2));
        toggle(R.id.auto_pick_toggle).performClick();
        toggle(R.id.dialer_window_toggle).performClick();
        assertFalse(prefs.getBoolean("key_auto_pick", true));
        assertFalse(prefs.getBoolean("key_show_dial_window_before_call", true));

        // A fresh activity has no state of its own, so everything it shows below comes from the
        // stored preferences.
        open();
        assertFalse(toggle(R.id.auto_pick_toggle).isChecked());
        // auto_call_toggle was never touched, so it stays checked.
        assertTrue(toggle(R.id.auto_call_toggle).isChecked());
        assertFalse(toggle(R.id.con_result_toggle).isChecked());
        assertFalse(toggle(R.id.dialer_window_toggle).isChecked());
        assertEquals("Current value: Low", shown(R.id.val2));
        assertEquals("Current value: 4", shown(R.id.tex2));
    }

    @Test
    public void autoCallOffDimsTheDelayRowAndKeepsItsPopupClosed() {
        open();
        toggle(R.id.auto_call_toggle).performClick();
        assertFalse(prefs.getBoolean("key_auto_call", true));
        // Turning auto call off stores false and greys the delay value text; tapping its row then
        // opens no popup.
        assertEquals(0x80000000, ((TextView) activity.findViewById(R.id.tex2)).getCurrentTextColor());
        activity.findViewById(R.id.ln_delay).performClick();
        // No popup has been created in this test yet, so null proves the row ignored the tap.
        assertNull(latestPopup());

        toggle(R.id.auto_call_toggle).performClick();
        activity.findViewById(R.id.ln_delay).performClick();
        // With auto call back on, the same row opens its popup.
        assertTrue(latestPopup().isShowing());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void preferenceListFormOpensWithItsSummaries() {
        prefs.edit().putString("key_time_before_call", "4").putString("key_search_tolerance", "0.5").commit();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceFragment fragment = new Cm_Fkgpjy_SettingsFragment();
        // PreferenceFragment is a framework fragment, so it is hosted in a plain Activity through
        // getFragmentManager. commitNow makes its preferences available before findPreference
        // runs.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListPreference delay = (ListPreference) fragment.findPreference("key_time_before_call");
        assertEquals("Current delay: 4", delay.getSummary().toString());
        assertEquals("Current tolerance: High", fragment.findPreference("key_search_tolerance").getSummary().toString());
        delay.setValue("1");
        // Setting a new value updates the summary straight away.
        assertEquals("Current delay: 1", delay.getSummary().toString());
    }
}
