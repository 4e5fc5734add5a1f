/*
 * Ranks contacts by Jaro-Winkler similarity between a recognised phrase and each contact name, and
 * returns the matches. Each call to matchContactsToResult first rereads the tolerance and the
 * one-contact switch from the default shared preferences. It then scores every contact and sorts
 * with the contacts comparator. Finally it keeps either the first entry or every entry at or above
 * the tolerance. A null or empty phrase or contact list yields an empty list.
 */
package cm.fkgpjy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import cm.fkgpjy.data.Cm_Fkgpjy_CommonValues;
import cm.fkgpjy.data.Cm_Fkgpjy_Contact;
import cm.fkgpjy.data.Cm_Fkgpjy_ContactWithSimilarityLvl;
import cm.fkgpjy.data.Cm_Fkgpjy_ContactsComparator;
import cm.fkgpjy.voicedialer.R;

import info.debatty.java.stringsimilarity.JaroWinkler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cm_Fkgpjy_StringSimilarityFinder {
	private final static String TAG = Cm_Fkgpjy_LogUtils.makeLogTag(Cm_Fkgpjy_StringSimilarityFinder.class);
	private double tolerance;
	private boolean isShowOnlyFirstContactOn;
	private JaroWinkler jaroWinkler = new JaroWinkler();
	private Context context;
	SharedPreferences prefs;

	public Cm_Fkgpjy_StringSimilarityFinder(Context context) {
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public List<Cm_Fkgpjy_Contact> matchContactsToResult(List<Cm_Fkgpjy_Contact> contactList, String result) {
		if (!Cm_Fkgpjy_Utils.isLoggingOff) {
			Log.i(TAG, "matchContactsToResult: result: " + result + " " + contactList);
		}

		List<Cm_Fkgpjy_ContactWithSimilarityLvl> compareResult = new ArrayList<Cm_Fkgpjy_ContactWithSimilarityLvl>();
		List<Cm_Fkgpjy_Contact> similarContactsList = new ArrayList<Cm_Fkgpjy_Contact>();
		getPrefs();

		if (contactList != null && !contactList.isEmpty() && result != null && !result.isEmpty()) {

			for (Cm_Fkgpjy_Contact contact : contactList) {
				// Scores run from 0 for nothing in common to 1 for identical strings, so the
				// tolerance preference is read on the same scale.
				compareResult.add(new Cm_Fkgpjy_ContactWithSimilarityLvl(contact, jaroWinkler.similarity(result, contact.getName())));
			}

			// Picking by index below relies on the comparator putting the best match first.
			if (compareResult.size() > 1) {
				Collections.sort(compareResult, new Cm_Fkgpjy_ContactsComparator());
			}

			if (!Cm_Fkgpjy_Utils.isLoggingOff) {
				Log.i(TAG, "matchContactsToResult: " + compareResult.toString() + "isShowOnlyFirstContactOn: " + isShowOnlyFirstContactOn);
			}

			// With the switch on, the tolerance is ignored and exactly one contact, the first
			// after sorting, is returned, so the fallback below never runs.
			if (isShowOnlyFirstContactOn) {
				similarContactsList.add(compareResult.get(0).getContact());
			} else {
				for (Cm_Fkgpjy_ContactWithSimilarityLvl contactWithLvl : compareResult) {
					if (contactWithLvl.getSimilarity() >= tolerance) {
						similarContactsList.add(contactWithLvl.getContact());
					}
				}
			}

			// Nothing passed the tolerance: fall back to the five best matches
			if (similarContactsList.size() == 0 && compareResult.size() >= Cm_Fkgpjy_CommonValues.MAX_BACKUP_CONTACTS_AMOUNT) {
				// This fallback runs only when there are at least that many contacts. A shorter
				// list where no score reaches the tolerance returns empty.
				for (int i = 0; i < Cm_Fkgpjy_CommonValues.MAX_BACKUP_CONTACTS_AMOUNT; i++) {
					similarContactsList.add(compareResult.get(i).getContact());
				}
			}
		}

		if (!Cm_Fkgpjy_Utils.isLoggingOff) {
			Log.i(TAG, "matchContactsToResult: result: " + similarContactsList);
		}
		return similarContactsList;
	}

	/**
	 * Preferences are reread on every match, so a changed setting applies without recreating the
	 * finder. The tolerance is stored as a string and parsed, so a non-numeric value throws
	 * NumberFormatException.
	 */
	private void getPrefs() {
		tolerance = Double.parseDouble(prefs.getString(context.getString(R.string.key_search_tolerance), Cm_Fkgpjy_CommonValues.NORMAL_VALUE));
		isShowOnlyFirstContactOn = prefs.getBoolean(context.getString(R.string.key_one_contact), true);
	}
}
