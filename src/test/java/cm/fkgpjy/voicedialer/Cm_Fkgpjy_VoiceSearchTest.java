package cm.fkgpjy.voicedialer;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cm.fkgpjy.adapter.Cm_Fkgpjy_ContactsAdapter;
import cm.fkgpjy.data.Cm_Fkgpjy_CommonValues;
import cm.fkgpjy.data.Cm_Fkgpjy_Contact;
import cm.fkgpjy.fragment.Cm_Fkgpjy_SearchFragment;
import cm.fkgpjy.repository.Cm_Fkgpjy_ContactsRepo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Cm_Fkgpjy_VoiceSearchTest {

    private Cm_Fkgpjy_VoiceSearch activity;

    @Before
    public void setUp() {
        Cm_Fkgpjy_ContactsRepo repo = Cm_Fkgpjy_ContactsRepo.getInstance();
        repo.getAllContactsFromRepo().clear();
        repo.getResultFromRepo().clear();
        repo.saveAllContactsInRepo(Arrays.asList(
                new Cm_Fkgpjy_Contact("Alice Smith", "555-0101", null),
                new Cm_Fkgpjy_Contact("Rob Jones", "555-0106", null),
                new Cm_Fkgpjy_Contact("Bob Jones", "555-0102", null)));
    }

    private void open() {
        activity = Robolectric.buildActivity(Cm_Fkgpjy_VoiceSearch.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the FAB, checks the speech intent and answers it with the spoken phrase. */
    private void speak(String phrase) {
        activity.findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, sent.intent.getAction());
        assertEquals(1, sent.requestCode);
        shadowOf(activity).getNextStartedActivity();
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(phrase, "Alice Smith")));
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, data);
    }

    private Cm_Fkgpjy_ContactsAdapter searchList() {
        View view = page(Cm_Fkgpjy_SearchFragment.class).getView();
        assertEquals(View.INVISIBLE, view.findViewById(R.id.tap_to).getVisibility());
        return (Cm_Fkgpjy_ContactsAdapter) ((RecyclerView) view.findViewById(R.id.rv_all)).getAdapter();
    }

    @Test
    public void spokenNameListsBestMatchAndAutoPicksIt() {
        open();
        speak("Bob Jones");

        Cm_Fkgpjy_ContactsAdapter list = searchList();
        assertEquals(1, list.getItemCount());
        assertEquals("Bob Jones", list.getItem(0).getName());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Cm_Fkgpjy_CallingAct.class.getName(), call.getComponent().getClassName());
        Cm_Fkgpjy_Contact picked = call.getParcelableExtra(Cm_Fkgpjy_CommonValues.KEY_CONTACT);
        assertEquals("555-0102", picked.getNumber());
    }

    @Test
    public void autoPickOffListsMatchesWithoutCalling() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("key_auto_pick", false).putBoolean("key_one_contact", false).commit();
        open();
        speak("Bob Jones");

        Cm_Fkgpjy_ContactsAdapter list = searchList();
        assertEquals(2, list.getItemCount());
        assertEquals("Rob Jones", list.getItem(1).getName());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noRecogniserShowsToast() {
        open();
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.fab).performClick();
        assertEquals("Sorry! Speech recognition is not supported in this device.", ShadowToast.getTextOfLatestToast());
    }
}
