/*
 * Used to sort the contact and score pairs into a ranked list.
 */
package cm.fkgpjy.data;

import java.util.Comparator;

/**
 * Orders contacts by similarity, highest first.
 */
public class Cm_Fkgpjy_ContactsComparator implements Comparator<Cm_Fkgpjy_ContactWithSimilarityLvl> {

    @Override
    public int compare(Cm_Fkgpjy_ContactWithSimilarityLvl c1, Cm_Fkgpjy_ContactWithSimilarityLvl c2) {

        // Gives -1 when c1 scores higher, 0 when the scores are equal and 1 otherwise; for
        // example, 0.8 against 0.5 gives -1, so 0.8 is placed first.
        return (c1.getSimilarity() > c2.getSimilarity()) ? -1 : ((c1.getSimilarity() == c2.getSimilarity()) ? 0 : 1);
    }
}
