/*
 * Hosts the voice search screen, a two-page ViewPager whose search and all header icons switch
 * pages. onPageSelected swaps the icons between pressed and unpressed and shows the floating
 * action button only on page 0. Tapping that button starts speech input. The recognized text comes
 * back through onActivityResult, is matched against every contact in the contacts repository, and
 * the matches are posted on the default EventBus. Through the OnRowButtonsActionClick callbacks,
 * onCallButtonClick and onSmsButtonClick launch intents built by Cm_Fkgpjy_IntentManager. An
 * interstitial ad is loaded in onCreate and shown after speech starts or on back press, but only
 * once it has finished loading.
 */
package cm.fkgpjy.voicedialer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cm.fkgpjy.adapter.Cm_Fkgpjy_ImageAdapter;
import cm.fkgpjy.adapter.Cm_Fkgpjy_PagerAdapter;
import cm.fkgpjy.data.Cm_Fkgpjy_Contact;
import cm.fkgpjy.data.Cm_Fkgpjy_IntentManager;
import cm.fkgpjy.data.Cm_Fkgpjy_MessageEvent;
import org.greenrobot.eventbus.EventBus;
import cm.fkgpjy.fragment.Cm_Fkgpjy_BaseFragment;
import cm.fkgpjy.interfaces.Cm_Fkgpjy_FABActions;
import cm.fkgpjy.repository.Cm_Fkgpjy_ContactsRepo;
import cm.fkgpjy.utils.Cm_Fkgpjy_StringSimilarityFinder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class Cm_Fkgpjy_VoiceSearch extends Cm_Fkgpjy_BaseActivity implements Cm_Fkgpjy_BaseFragment.OnRowButtonsActionClick,
        Cm_Fkgpjy_FABActions, ViewPager.OnPageChangeListener {

    /**
     * Built in onCreate with this activity and used by onActivityResult to match contacts against
     * the spoken text.
     */
    private Cm_Fkgpjy_StringSimilarityFinder similarityFinder;

    private FloatingActionButton fab;
    ImageView search, all, back;
    Button more;
    TextView serch_title;
    /**
     * Drawables for the overflow popup rows; their order fixes the positions handled in
     * openPopupMenu: 0 for settings and 1 for the store page.
     */
    Integer[] popupIcons = {
            R.drawable.setting_menu_press, R.drawable.more_apps_press
    };

    Cm_Fkgpjy_ImageAdapter adapter;
    /**
     * Loaded once in onCreate; every show call is guarded by isLoaded, so a tap before loading
     * finishes simply skips the ad.
     */
    InterstitialAd entryInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_bee_voice_search);

        // The ad request starts here so the interstitial has time to load before the first FAB tap
        // or back press.
        entryInterstitialAd = new InterstitialAd(Cm_Fkgpjy_VoiceSearch.this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);

        serch_title = findViewById(R.id.serch_title);
        Typeface externalFont = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.ttf");
        serch_title.setTypeface(externalFont);

        // The popup list adapter is kept in this field. The pager adapter below is a local of the
        // same name that shadows it only inside onCreate, so openPopupMenu still gets this image
        // adapter.
        adapter = new Cm_Fkgpjy_ImageAdapter(Cm_Fkgpjy_VoiceSearch.this, popupIcons);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cm_Fkgpjy_VoiceSearch.this.onBackPressed();
            }
        });

        more = findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopupMenu(Cm_Fkgpjy_VoiceSearch.this, more);
            }
        });

        search = findViewById(R.id.search);
        all = findViewById(R.id.all);
        // Page 0 is the initial page, so the search icon starts pressed; onPageSelected keeps the
        // icons in step after that.
        search.setImageResource(R.drawable.search_press);

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new fabClick());

        similarityFinder = new Cm_Fkgpjy_StringSimilarityFinder(this);
        final ViewPager viewPager = findViewById(R.id.pager);
        // The pager gets 2 pages: 0 is reached from the search icon and 1 from the all icon.
        Cm_Fkgpjy_PagerAdapter adapter = new Cm_Fkgpjy_PagerAdapter(getSupportFragmentManager(), 2);
        viewPager.setAdapter(adapter);

        // Registering this activity routes page changes to onPageSelected, which updates the icons
        // and the FAB whether the page changed by swipe or by icon tap.
        viewPager.addOnPageChangeListener(this);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

    }

    /**
     * Inflates the popup layout, fills its list from the image adapter and shows it as a dropdown
     * under the given button, offset by the popup_x and popup_y dimensions.
     */
    public void openPopupMenu(Context context, Button view) {

        final View layout;
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.cm_bee_rateus_popup, null);

        final ListView ls = layout.findViewById(R.id.listView1);
        ls.setAdapter(adapter);

        int width = (int) getResources().getDimension(R.dimen.size);

        // The true flag makes the popup focusable so its list receives item clicks; the width
        // comes from the size dimension and the height wraps the rows.
        final PopupWindow mDropdown = new PopupWindow(layout, width, WindowManager.LayoutParams.WRAP_CONTENT, true);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.setting_popup_bg);
        BitmapDrawable d = new BitmapDrawable(getResources(), icon);
        mDropdown.setBackgroundDrawable(d);

        mDropdown.showAsDropDown(view, (int) getResources().getDimension(R.dimen.popup_x), (int) getResources().getDimension(R.dimen.popup_y));

        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // Positions follow the icon order in popupIcons.
                switch (pos) {
                    // Opens settings and dismisses the popup before leaving.
                    case 0:
                        Intent setting = new Intent(Cm_Fkgpjy_VoiceSearch.this, Cm_Fkgpjy_VoiceSettings.class);
                        startActivity(setting);
                        mDropdown.dismiss();
                        break;
                    // Tries the store app's market URI first; if no activity handles it, the
                    // ActivityNotFoundException falls back to the web page on play.google.com.
                    case 1:
                        Uri uri = Uri
                                .parse("market://search?q=pub:Example+Developer");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                        }

                        break;
                }

            }

        });
    }

    /**
     * Receiving speech input
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; other codes end after the superclass call.
        switch (requestCode) {
            case 1: {
                // A cancelled recognition, or one that returns null data, is ignored here.
                if (resultCode == RESULT_OK && null != data) {
                    Toast.makeText(getApplicationContext(), "Hello", 2000).show();
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The recognizer's list may hold several candidate transcriptions; only the
                    // first is used.
                    String inputVoiceStringFromUser = result.get(0);

                    // The whole repository contact list is passed to the finder on each result.
                    // The matches are broadcast through EventBus.getDefault() rather than
                    // returned, so only subscribers registered at that moment receive them.
                    EventBus.getDefault().post(new Cm_Fkgpjy_MessageEvent(similarityFinder.matchContactsToResult(Cm_Fkgpjy_ContactsRepo.getInstance().getAllContactsFromRepo(), inputVoiceStringFromUser)));
                }
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Settings opens the settings screen and moreapps only shows a toast; both return true to
     * consume the event.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.settings:
                Intent setting = new Intent(Cm_Fkgpjy_VoiceSearch.this, Cm_Fkgpjy_VoiceSettings.class);
                startActivity(setting);
                break;
            case R.id.moreapps:
                Toast.makeText(this, "More Apps", Toast.LENGTH_LONG).show();
                break;
            // Unknown items go to the superclass and its return value is passed on.
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onCallButtonClick(Cm_Fkgpjy_Contact contact) {
        // The call intent is built from the application context and the chosen contact, then a
        // fade transition replaces the default animation.
        startActivity(Cm_Fkgpjy_IntentManager.getCallActivityIntent(getApplicationContext(), contact));
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onSmsButtonClick(Cm_Fkgpjy_Contact contact) {
        try {
            // When no app can take the SMS intent, the ActivityNotFoundException is caught and a
            // short toast is shown instead of crashing.
            startActivity(Cm_Fkgpjy_IntentManager.getSMSAppIntent(contact.getNumber()));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(Cm_Fkgpjy_VoiceSearch.this, "invalid", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hiding the FAB
     */
    @Override
    public void hideFAB() {
        // The null check covers calls made before onCreate assigns fab.
        if (fab != null)
            fab.hide();
    }

    /**
     * Showing the FAB
     */
    @Override
    public void showFAB() {
        if (fab != null)
            fab.show();
    }

    /**
     * OnClick Listener of FAB
     */
    class fabClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Speech input starts first, then the ad is shown if it has loaded.
            startSpeechToText();
            if (entryInterstitialAd.isLoaded()) {
                entryInterstitialAd.show();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages other than 0 mark the all icon pressed and hide the FAB, so voice input is offered
        // only on the search page.
        switch (position) {
            case 0:
                search.setImageResource(R.drawable.search_press);
                all.setImageResource(R.drawable.all_unpress);
                showFAB();
                break;
            case 1:
                search.setImageResource(R.drawable.search_unpress);
                all.setImageResource(R.drawable.all_press);
                hideFAB();
                break;
            case 2:
                search.setImageResource(R.drawable.search_unpress);
                all.setImageResource(R.drawable.all_press);
                hideFAB();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // The superclass back handling runs first, then the ad is shown if it has loaded.
        super.onBackPressed();

        if (entryInterstitialAd.isLoaded()) {
            entryInterstitialAd.show();
        }
    }
}
