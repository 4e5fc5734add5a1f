/*
 * Shows the settings screen: it sets the action bar title and places a new Cm_Fkgpjy_SettingFrag
 * into the content container. It also loads an interstitial that is shown on back press only if
 * loading has finished.
 */
package cm.fkgpjy.voicedialer;

import android.os.Bundle;

import cm.fkgpjy.fragment.Cm_Fkgpjy_SettingFrag;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Cm_Fkgpjy_VoiceSettings extends Cm_Fkgpjy_BaseActivity {
    private Cm_Fkgpjy_SettingFrag mFragment;
    InterstitialAd entryInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_bee_voice_settings);

        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);

        setActionBar(getString(R.string.settings));
        // replace swaps out whatever R.id.content holds, so the container ends up with just this
        // settings fragment.
        getFragmentManager().beginTransaction().replace(R.id.content, new Cm_Fkgpjy_SettingFrag()).commit();

    }

    @Override
    public void onBackPressed() {
        // Same order as the search screen: the back handling runs first, then the ad shows if
        // ready.
        super.onBackPressed();

        if (entryInterstitialAd.isLoaded()) {
            entryInterstitialAd.show();
        }
    }

}
