/*
 * Event object that carries a contact list in one final field; the list reference is stored, not
 * copied.
 */
package cm.fkgpjy.data;

import java.util.List;

public class Cm_Fkgpjy_MessageEvent {
    public final List<Cm_Fkgpjy_Contact> contactList;

    public Cm_Fkgpjy_MessageEvent(List<Cm_Fkgpjy_Contact> contactList) {
        this.contactList = contactList;
    }
}
