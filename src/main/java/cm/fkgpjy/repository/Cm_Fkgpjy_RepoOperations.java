/*
 * Declares storage for three contact lists (all, favourites and search result), with save, update
 * and get operations that the singleton repository implements.
 */
package cm.fkgpjy.repository;

import cm.fkgpjy.data.Cm_Fkgpjy_Contact;

import java.util.List;

public interface Cm_Fkgpjy_RepoOperations {

	void saveAllContactsInRepo(List<Cm_Fkgpjy_Contact> contactList);

	void saveFavContactsInRepo(List<Cm_Fkgpjy_Contact> contactList);

	void saveResultInRepo(List<Cm_Fkgpjy_Contact> result);

	void updateResultInRepo(List<Cm_Fkgpjy_Contact> result);

	List<Cm_Fkgpjy_Contact> getResultFromRepo();

	List<Cm_Fkgpjy_Contact> getAllContactsFromRepo();

	List<Cm_Fkgpjy_Contact> getFavContactsFromRepo();
}
