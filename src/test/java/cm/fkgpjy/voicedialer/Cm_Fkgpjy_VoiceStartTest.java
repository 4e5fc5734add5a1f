/*
 * Checks that the start screen loads the contacts served by TestContacts into
 * Cm_Fkgpjy_ContactsRepo, and that its three buttons open the search, settings and voice test
 * screens.
 */
package cm.fkgpjy.voicedialer;

import android.content.Intent;

import cm.fkgpjy.data.Cm_Fkgpjy_Contact;
import cm.fkgpjy.repository.Cm_Fkgpjy_ContactsRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Cm_Fkgpjy_VoiceStartTest {

    private static List<String> names(List<Cm_Fkgpjy_Contact> contacts) {
        List<String> names = new ArrayList<>();
        for (Cm_Fkgpjy_Contact contact : contacts) {
            names.add(contact.getName());
        }
        return names;
    }

    @Test
    public void loadsContactsAndOpensEachScreen() throws Exception {
        final Cm_Fkgpjy_ContactsRepo repo = Cm_Fkgpjy_ContactsRepo.getInstance();
        repo.getAllContactsFromRepo().clear();
        repo.getFavContactsFromRepo().clear();
        // Registers the fake provider under the contacts authority before the activity starts
        // querying.
        TestContacts.register();

        Cm_Fkgpjy_VoiceStart start = Robolectric.buildActivity(Cm_Fkgpjy_VoiceStart.class).setup().get();
        // Loading finishes through the main looper, so waitFor idles it until both lists fill, for
        // up to five seconds.
        TestContacts.waitFor(() -> !repo.isAllContactListEmpty() && !repo.isFavContactListEmpty());

        List<String> expectedAll = new ArrayList<>();
        expectedAll.add("Alice Smith");
        expectedAll.add("Bob Jones");
        expectedAll.add("Carl Brown");
        expectedAll.add("Eve Black");
        // Dora White is missing because her row has no number.
        assertEquals(expectedAll, names(repo.getAllContactsFromRepo()));
        assertEquals("555-0102", repo.getFavContactsFromRepo().get(0).getNumber());
        // The favourites are the two starred rows, with Bob Jones first.
        assertEquals(2, repo.getFavContactsFromRepo().size());

        int[] buttons = {R.id.start, R.id.settings, R.id.voice_test};
        Class<?>[] screens = {Cm_Fkgpjy_VoiceSearch.class, Cm_Fkgpjy_VoiceSettings.class, Cm_Fkgpjy_VoiceTest.class};
        // buttons[i] must open screens[i], so the two arrays are kept in step.
        for (int i = 0; i < buttons.length; i++) {
            start.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(start).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
