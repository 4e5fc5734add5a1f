/*
 * Holds shared constants: intent extra keys, the tel: URI prefix, timing values in milliseconds
 * and a cap on backup contacts; the private constructor stops anyone creating an instance.
 */
package cm.fkgpjy.data;

public class Cm_Fkgpjy_CommonValues {
    public static final String HIGH_VALUE = "0.5";
    public static final String NORMAL_VALUE = "0.6";
    public static final String LOW_VALUE = "0.7";
    public static final String EMPTY_STRING = "";
    public static final int MAX_BACKUP_CONTACTS_AMOUNT = 5;
    public static final String KEY_CONTACT = "KEY_CONTACT";
    public static final String ADDRESS = "address";
    public static final int ONE_SECOND_IN_MILLIS = 1000;
    public static final int DELAY_BEFORE_AUTO_PICK_ACTION = 1000;
    /**
     * Put in front of a phone number to build the data URI for dial and call intents.
     */
    public static final String TEL_PREFIX = "tel:";

    private Cm_Fkgpjy_CommonValues() {

    }
}
