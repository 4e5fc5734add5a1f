/*
 * Holds three in-memory contact lists: all contacts, favourites and the latest search result. One
 * instance is created when the class loads and is shared through getInstance. The save methods for
 * all and favourite contacts append, so saving the same list twice leaves duplicates. The result
 * save replaces the previous result. Getters return the live lists, so changes a caller makes to
 * them show up in the repository.
 */
package cm.fkgpjy.repository;

import cm.fkgpjy.data.Cm_Fkgpjy_Contact;

import java.util.ArrayList;
import java.util.List;

public class Cm_Fkgpjy_ContactsRepo implements Cm_Fkgpjy_RepoOperations {
	private static final Cm_Fkgpjy_ContactsRepo INSTANCE;
	private List<Cm_Fkgpjy_Contact> allContacts = new ArrayList<Cm_Fkgpjy_Contact>();
	private List<Cm_Fkgpjy_Contact> favContacts = new ArrayList<Cm_Fkgpjy_Contact>();
	private List<Cm_Fkgpjy_Contact> searchResult = new ArrayList<Cm_Fkgpjy_Contact>();

	static {
		INSTANCE = new Cm_Fkgpjy_ContactsRepo();
	}

	private Cm_Fkgpjy_ContactsRepo() {
	}

	public static Cm_Fkgpjy_ContactsRepo getInstance() {
		return INSTANCE;
	}


	public boolean isAllContactListEmpty() {
		return allContacts.isEmpty();
	}

	public boolean isFavContactListEmpty() {
		return favContacts.isEmpty();
	}


	@Override
	public void saveAllContactsInRepo(List<Cm_Fkgpjy_Contact> contactList) {
		// Null or empty input leaves the list untouched; otherwise the entries are appended after
		// whatever is already stored.
		if (contactList != null && !contactList.isEmpty()) {
			allContacts.addAll(contactList);
		}
	}


	@Override
	public void saveFavContactsInRepo(List<Cm_Fkgpjy_Contact> contactList) {
		if (contactList != null && !contactList.isEmpty()) {
			favContacts.addAll(contactList);
		}
	}


	@Override
	public void saveResultInRepo(List<Cm_Fkgpjy_Contact> contactList) {
		if (contactList != null && !contactList.isEmpty()) {
			// Clearing happens only after the non-empty check, so saving an empty or null result
			// keeps the previous search result.
			searchResult.clear();
			searchResult.addAll(contactList);
		}
	}


	@Override
	public void updateResultInRepo(List<Cm_Fkgpjy_Contact> result) {

	}


	@Override
	public List<Cm_Fkgpjy_Contact> getResultFromRepo() {
		return searchResult;
	}


	@Override
	public List<Cm_Fkgpjy_Contact> getAllContactsFromRepo() {
		return allContacts;
	}


	@Override
	public List<Cm_Fkgpjy_Contact> getFavContactsFromRepo() {
		return favContacts;
	}
}
