/*
 * Checks how the finder picks contacts for a spoken phrase under the SharedPreferences keys
 * key_one_contact and key_search_tolerance. Each test builds contacts with contacts() and sets
 * preferences where it needs them. match() turns the finder's result into a list of names, so
 * assertions compare names in result order. With default preferences the result is a single best
 * match. With key_one_contact false it is every match at the stored tolerance, best first, or a
 * fallback when none qualify.
 */
package cm.fkgpjy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cm.fkgpjy.data.Cm_Fkgpjy_Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Cm_Fkgpjy_StringSimilarityFinderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private final Cm_Fkgpjy_StringSimilarityFinder finder = new Cm_Fkgpjy_StringSimilarityFinder(context);

    private static List<Cm_Fkgpjy_Contact> contacts(String... names) {
        List<Cm_Fkgpjy_Contact> contacts = new ArrayList<>();
        for (String name : names) {
            // The number only gives each contact one; every assertion compares names.
            contacts.add(new Cm_Fkgpjy_Contact(name, "555-" + name.length(), null));
        }
        return contacts;
    }

    private List<String> match(List<Cm_Fkgpjy_Contact> contacts, String phrase) {
        List<String> names = new ArrayList<>();
        for (Cm_Fkgpjy_Contact contact : finder.matchContactsToResult(contacts, phrase)) {
            names.add(contact.getName());
        }
        return names;
    }

    @Test
    public void oneContactModeGivesTheSingleBestMatch() {
        List<Cm_Fkgpjy_Contact> all = contacts("Alice Smith", "Bobby Jonas", "Bob Jones", "Rob Jones");
        assertEquals(Collections.singletonList("Bob Jones"), match(all, "Bob Jones"));
    }

    @Test
    public void withOneContactOffOnlyMatchesAtTheStoredToleranceStayBestFirst() {
        prefs.edit().putBoolean("key_one_contact", false).commit();
        List<Cm_Fkgpjy_Contact> all = contacts("Alice Smith", "Bobby Jonas", "Bob Jones", "Carl Brown", "Rob Jones");
        // The exact name comes first, then Rob Jones, then Bobby Jonas; Alice Smith and Carl Brown
        // stay below the default tolerance.
        assertEquals(Arrays.asList("Bob Jones", "Rob Jones", "Bobby Jonas"), match(all, "Bob Jones"));

        // The tolerance is stored as a string; raising it to 0.92 drops Bobby Jonas and keeps the
        // two closest names.
        prefs.edit().putString("key_search_tolerance", "0.92").commit();
        assertEquals(Arrays.asList("Bob Jones", "Rob Jones"), match(all, "Bob Jones"));
    }

    @Test
    public void nothingAtTheToleranceFallsBackToTheFiveBestOnlyFromFive() {
        prefs.edit().putBoolean("key_one_contact", false).commit();
        List<Cm_Fkgpjy_Contact> six = contacts("Alice Smith", "Bob Jones", "Carl Brown", "Dora White", "Eve Black", "Rob Jones");
        // With no name near zzz, the first five contacts come back in list order, so Rob Jones,
        // the sixth, is left out.
        assertEquals(Arrays.asList("Alice Smith", "Bob Jones", "Carl Brown", "Dora White", "Eve Black"), match(six, "zzz"));
        // The same miss over only four contacts gives an empty list rather than all four.
        assertTrue(match(six.subList(0, 4), "zzz").isEmpty());
    }

    @Test
    public void nullOrEmptyPhraseOrListGivesNothing() {
        List<Cm_Fkgpjy_Contact> all = contacts("Bob Jones");
        assertTrue(match(all, null).isEmpty());
        assertTrue(match(all, "").isEmpty());
        assertTrue(match(null, "Bob Jones").isEmpty());
        assertTrue(match(new ArrayList<Cm_Fkgpjy_Contact>(), "Bob Jones").isEmpty());
    }
}
