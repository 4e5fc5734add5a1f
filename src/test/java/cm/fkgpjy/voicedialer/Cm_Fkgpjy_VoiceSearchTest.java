/*
 * Exercises the search screen with three contacts seeded into Cm_Fkgpjy_ContactsRepo. speak() taps
 * the FAB, checks the speech recognition intent and answers it. searchList() reads the adapter of
 * the Cm_Fkgpjy_SearchFragment page, and calledContact() reads the contact the calling screen was
 * started with. The tests cover matches listed and auto-picked after one second, and the same with
 * auto pick and one-contact mode off. They also cover a missing recogniser, switching between the
 * Search and All tabs, calling and texting from an All row, and the popup and options menus.
 */
package cm.fkgpjy.voicedialer;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cm.fkgpjy.adapter.Cm_Fkgpjy_ContactsAdapter;
import cm.fkgpjy.data.Cm_Fkgpjy_CommonValues;
import cm.fkgpjy.data.Cm_Fkgpjy_Contact;
import cm.fkgpjy.fragment.Cm_Fkgpjy_AllFragment;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Cm_Fkgpjy_VoiceSearchTest {

    private Cm_Fkgpjy_VoiceSearch activity;

    @Before
    public void setUp() {
        // Both repo lists are cleared and reseeded, so every test starts from exactly these three
        // contacts in this order; the All list test relies on Bob Jones being third.
        Cm_Fkgpjy_ContactsRepo repo = Cm_Fkgpjy_ContactsRepo.getInstance();
        repo.getAllContactsFromRepo().clear();
        repo.getResultFromRepo().clear();
        repo.saveAllContactsInRepo(Arrays.asList(
                new Cm_Fkgpjy_Contact("Alice Smith", "555-0101", null),
                new Cm_Fkgpjy_Contact("Rob Jones", "555-0106", null),
                new Cm_Fkgpjy_Contact("Bob Jones", "555-0102", null)));
    }

    private void open() {
        // setup() runs create, start and resume, and idle() then runs any work they posted to the
        // main looper.
        activity = Robolectric.buildActivity(Cm_Fkgpjy_VoiceSearch.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    private <T extends Fragment> T page(Class<T> type) {
        // Searches the fragments the support FragmentManager holds and fails the test if none has
        // the given type.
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
        // receiveResult replies to this intent, so the activity gets the answer under request code
        // 1.
        assertEquals(1, sent.requestCode);
        // The recognition intent also sits in the plain started-activity queue; taking it out here
        // lets calledContact read the calling screen's intent instead.
        shadowOf(activity).getNextStartedActivity();
        // The spoken phrase is put first and Alice Smith second, matching the best-first order of
        // recognition alternatives.
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(phrase, "Alice Smith")));
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, data);
    }

    private Cm_Fkgpjy_ContactsAdapter searchList() {
        View view = page(Cm_Fkgpjy_SearchFragment.class).getView();
        // Once results are shown, the search page hides its tap_to hint as INVISIBLE.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.tap_to).getVisibility());
        return (Cm_Fkgpjy_ContactsAdapter) ((RecyclerView) view.findViewById(R.id.rv_all)).getAdapter();
    }

    /** The contact that the calling screen, started last, was opened with. */
    private Cm_Fkgpjy_Contact calledContact() {
        // Takes the next started intent from Robolectric's queue; it must target the calling
        // screen, and the contact comes from its KEY_CONTACT Parcelable extra.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Cm_Fkgpjy_CallingAct.class.getName(), call.getComponent().getClassName());
        return call.getParcelableExtra(Cm_Fkgpjy_CommonValues.KEY_CONTACT);
    }

    @Test
    public void spokenNameListsBestMatchAndAutoPicksIt() {
        open();
        speak("Bob Jones");

        Cm_Fkgpjy_ContactsAdapter list = searchList();
        // With default preferences only the single best match, Bob Jones, is listed.
        assertEquals(1, list.getItemCount());
        assertEquals("Bob Jones", list.getItem(0).getName());

        // One second later auto pick has opened the calling screen for that contact.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("555-0102", calledContact().getNumber());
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
        // checkActivities(true) makes Robolectric resolve only declared activities, so the
        // recognition intent finds no handler and the screen shows its toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.fab).performClick();
        assertEquals("Sorry! Speech recognition is not supported in this device.", ShadowToast.getTextOfLatestToast());
    }

    private static int shownRes(View image) {
        // The resource id the ImageView's drawable was loaded from, used to tell pressed tab icons
        // from unpressed ones.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsSwitchPagesAndTheAllListCallsAndTexts() {
        open();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        View fab = activity.findViewById(R.id.fab);
        activity.findViewById(R.id.all).performClick();
        // The page change is given a second to settle before the pager, tab icons and FAB are
        // checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.all_press, shownRes(activity.findViewById(R.id.all)));
        assertEquals(R.drawable.search_unpress, shownRes(activity.findViewById(R.id.search)));
        // On the All page the FAB is hidden; the test accepts INVISIBLE or GONE.
        assertNotEquals(View.VISIBLE, fab.getVisibility());

        RecyclerView list = (RecyclerView) page(Cm_Fkgpjy_AllFragment.class).getView().findViewById(R.id.rv_all);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 2 is Bob Jones because the All list keeps the seeded order.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Bob Jones", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("555-0102", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());

        // Tapping the row body opens the calling screen for that row's contact.
        row.performClick();
        assertEquals("Bob Jones", calledContact().getName());

        row.findViewById(R.id.btn_sms).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:555-0102", sms.getDataString());
        // The SMS button opens an sms: URI and also passes the number under ADDRESS.
        assertEquals("555-0102", sms.getStringExtra(Cm_Fkgpjy_CommonValues.ADDRESS));

        shadowOf(activity.getApplication()).checkActivities(true);
        row.findViewById(R.id.btn_sms).performClick();
        // With activity checking on, the same SMS intent no longer resolves and the screen toasts
        // invalid.
        assertEquals("invalid", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.search).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.search_press, shownRes(activity.findViewById(R.id.search)));
        assertEquals(R.drawable.all_unpress, shownRes(activity.findViewById(R.id.all)));
        // Returning to Search restores page 0, swaps the icons back and shows the FAB again.
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    @Test
    public void popupAndOptionsMenusOpenSettingsAndTheDeveloperPage() {
        open();
        activity.findViewById(R.id.more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView().findViewById(R.id.listView1);
        // The overflow popup holds two items. Index 1 opens a market: page with ACTION_VIEW, and
        // index 0 opens settings and dismisses the popup.
        assertEquals(2, items.getAdapter().getCount());
        // performItemClick takes the row view, its position and its id, here set equal to the
        // position.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("market", page.getData().getScheme());
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        assertEquals(Cm_Fkgpjy_VoiceSettings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(popup.isShowing());

        // The options menu offers the same settings screen; moreapps only shows a toast.
        shadowOf(activity).clickMenuItem(R.id.settings);
        assertEquals(Cm_Fkgpjy_VoiceSettings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.moreapps);
        assertEquals("More Apps", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
