/*
 * Shows the start screen with three image buttons that open search, settings and a voice test
 * screen, each followed by the interstitial if it has loaded. During the same setup it starts two
 * cursor loaders over the phone contacts provider, one for all numbers and one for starred ones.
 * When each finishes, onLoadFinished turns the rows into Cm_Fkgpjy_Contact objects in this
 * activity's lists. It hands a list to the singleton Cm_Fkgpjy_ContactsRepo only while the
 * repository's matching list is still empty; the search screen reads all contacts from that
 * repository.
 */
package cm.fkgpjy.voicedialer;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cm.fkgpjy.data.Cm_Fkgpjy_Contact;
import cm.fkgpjy.repository.Cm_Fkgpjy_ContactsRepo;
import cm.fkgpjy.utils.Cm_Fkgpjy_LogUtils;
import cm.fkgpjy.utils.Cm_Fkgpjy_Utils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Cm_Fkgpjy_VoiceStart extends Cm_Fkgpjy_BaseActivity implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = Cm_Fkgpjy_LogUtils.makeLogTag(Cm_Fkgpjy_VoiceStart.class);
    /**
     * Filled by addDataToList from the ALL_CONTACTS loader; rows are appended and never cleared
     * between loads.
     */
    private List<Cm_Fkgpjy_Contact> allContacts = new ArrayList<>();
    private List<Cm_Fkgpjy_Contact> favContacts = new ArrayList<>();
    ImageView start, settings, voice_test;
    InterstitialAd entryInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_bee_voice_start);

        entryInterstitialAd = new InterstitialAd(Cm_Fkgpjy_VoiceStart.this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);

        findViewByID();

    }

    public void findViewByID() {

        start = findViewById(R.id.start);
        settings = findViewById(R.id.settings);
        voice_test = findViewById(R.id.voice_test);

        start.setOnClickListener(this);
        settings.setOnClickListener(this);
        voice_test.setOnClickListener(this);

        // Both loaders use this activity as callbacks; initLoader reuses an existing loader with
        // the same id, so a recreated activity gets the last cursor instead of a new query.
        getSupportLoaderManager().initLoader(ALL_CONTACTS, null, this);
        getSupportLoaderManager().initLoader(FAV_CONTACTS, null, this);

    }

    @Override
    public void onClick(View v) {
        // Each case launches its screen before checking the ad, so an ad that has not loaded never
        // blocks navigation.
        switch (v.getId()) {
            case R.id.start:
                Intent search = new Intent(Cm_Fkgpjy_VoiceStart.this, Cm_Fkgpjy_VoiceSearch.class);
                startActivity(search);
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
                break;
            case R.id.settings:
                Intent setting = new Intent(Cm_Fkgpjy_VoiceStart.this, Cm_Fkgpjy_VoiceSettings.class);
                startActivity(setting);
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
                break;
            case R.id.voice_test:
                Intent test = new Intent(Cm_Fkgpjy_VoiceStart.this, Cm_Fkgpjy_VoiceTest.class);
                startActivity(test);
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
                break;
        }
    }
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        CursorLoader cursorLoader = null;
        // Both loaders query phone data rows, so a contact with several numbers yields one row per
        // number, sorted by display name.
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        switch (id) {
            case ALL_CONTACTS:
                cursorLoader = new CursorLoader(this, uri, PROJECTION, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
                // Logs only while Cm_Fkgpjy_Utils.isLoggingOff is false.
                if (!Cm_Fkgpjy_Utils.isLoggingOff) {
                    Log.i(TAG, "onCreateLoader: " + cursorLoader.toString());
                }
                break;
            case FAV_CONTACTS:

                // Starred contacts only: the STARRED=? selection is bound to "1", with the same
                // projection and order as the all-contacts query.
                cursorLoader = new CursorLoader(this, uri, PROJECTION, ContactsContract.CommonDataKinds.Phone.STARRED + "=?", new String[]{"1"},
                        ContactsContract.Contacts.DISPLAY_NAME + " ASC");
                if (!Cm_Fkgpjy_Utils.isLoggingOff) {
                    Log.i(TAG, "onCreateLoader: " + cursorLoader.toString());
                }
                break;
        }
        // An id other than the two handled returns null.
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        switch (cursorLoader.getId()) {
            case ALL_CONTACTS:
                addDataToList(cursor, allContacts);
                // The repository is written only while its list is empty, so the first finished
                // load fills it and later loads change only this activity's list.
                if (Cm_Fkgpjy_ContactsRepo.getInstance().isAllContactListEmpty()) {
                    Cm_Fkgpjy_ContactsRepo.getInstance().saveAllContactsInRepo(allContacts);
                }
                break;
            case FAV_CONTACTS:
                addDataToList(cursor, favContacts);
                if (Cm_Fkgpjy_ContactsRepo.getInstance().isFavContactListEmpty()) {
                    Cm_Fkgpjy_ContactsRepo.getInstance().saveFavContactsInRepo(favContacts);
                }
                break;
        }
    }
    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
    }

    /**
     * Walks every row from the first, reading name, number and image URI by the column indexes
     * DISPLAY_NAME, PHONE_NUMBER and CONTACT_IMAGE_URI, which must match the order of PROJECTION.
     */
    private void addDataToList(Cursor cursor, List<Cm_Fkgpjy_Contact> contacts) {
        if (cursor != null) {
            // On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
            // runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String name = cursor.getString(DISPLAY_NAME);
                String phoneNr = cursor.getString(PHONE_NUMBER);
                String imageUri = cursor.getString(CONTACT_IMAGE_URI);
                // Rows missing a name or a number are skipped; a null image URI is kept.
                if (name != null && phoneNr != null) {
                    contacts.add(new Cm_Fkgpjy_Contact(name, phoneNr, imageUri));
                }
                cursor.moveToNext();
            }
        }
    }
}
