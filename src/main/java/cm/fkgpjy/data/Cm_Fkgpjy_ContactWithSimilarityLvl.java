/*
 * Mutable pair of a contact and a double score, which is what Cm_Fkgpjy_ContactsComparator orders;
 * toString includes the contact's own toString.
 */
package cm.fkgpjy.data;

/**
 * Pairs a contact with its similarity level.
 */
public class Cm_Fkgpjy_ContactWithSimilarityLvl {

    private Cm_Fkgpjy_Contact contact;
    /**
     * The comparator tests this with > and ==, so a larger value ranks earlier and equal values
     * tie.
     */
    private double similarity;

    public double getSimilarity() {
        return similarity;
    }

    @Override
    public String toString() {
        return "ContactWithSimilarityLvl{" +
                "contact=" + contact +
                ", similarity=" + similarity +
                '}';
    }

    public void setSimilarity(double similarity) {
        this.similarity = similarity;
    }

    public Cm_Fkgpjy_Contact getContact() {
        return contact;
    }

    public void setContact(Cm_Fkgpjy_Contact contact) {
        this.contact = contact;
    }

    public Cm_Fkgpjy_ContactWithSimilarityLvl(Cm_Fkgpjy_Contact contact, double similarity) {
        this.contact = contact;
        this.similarity = similarity;
    }
}
