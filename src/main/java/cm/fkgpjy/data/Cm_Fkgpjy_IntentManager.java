/*
 * Builds the Intents the app sends: dial or call a number, open the in-app calling screen for a
 * contact, compose an SMS, and view a URL. Each method returns a new Intent and starts nothing
 * itself.
 */
package cm.fkgpjy.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import cm.fkgpjy.voicedialer.Cm_Fkgpjy_CallingAct;

public class Cm_Fkgpjy_IntentManager {

    public static Intent getCallAppIntent(@NonNull String number, boolean showDialerWindow) {
        Intent callAppIntent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in for the user to confirm;
        // ACTION_CALL places the call at once and needs the CALL_PHONE permission.
        callAppIntent.setAction(showDialerWindow ? Intent.ACTION_DIAL : Intent.ACTION_CALL);
        // The number is appended as is, with no encoding; for example, "12345" becomes
        // "tel:12345".
        callAppIntent.setData(Uri.parse(Cm_Fkgpjy_CommonValues.TEL_PREFIX + number));

        return callAppIntent;
    }



    public static Intent getCallActivityIntent(Context context, Cm_Fkgpjy_Contact contact) {
        Intent callIntent = new Intent(context, Cm_Fkgpjy_CallingAct.class);
        // The contact goes in as an extra under KEY_CONTACT, the same key the calling fragment
        // uses for its arguments bundle.
        callIntent.putExtra(Cm_Fkgpjy_CommonValues.KEY_CONTACT, contact);
        return callIntent;
    }

    public static Intent getSMSAppIntent(String number){
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        // The number is sent twice, in the sms: URI and in the "address" extra, and the body is
        // preset to a single space.
        smsIntent.setData(Uri.parse("sms:" + number));
        smsIntent.putExtra(Cm_Fkgpjy_CommonValues.ADDRESS, number);
        smsIntent.putExtra("sms_body", " ");

        return smsIntent;
    }

    public static Intent getMoreAppsIntent(String url){
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static Intent getRateAppIntent(String appLink){
        return new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
    }

    public static Intent getPrivacyPolicyIntent(String policyLink){
        return new Intent(Intent.ACTION_VIEW, Uri.parse(policyLink));
    }

}
