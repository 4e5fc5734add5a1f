/*
 * Shows contact search results in a list and passes the call and SMS taps on each row to the
 * hosting activity. When its view is built, it lists whatever results the repository singleton
 * already holds. While started, it listens on the default EventBus for message events that carry a
 * new contact list and swaps that list into the adapter. If the auto-pick preference is on
 * (default true) and the list is not empty, it schedules a delayed call on the first row, which
 * takes the same path as a user tap.
 */
package cm.fkgpjy.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.UiThread;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cm.fkgpjy.adapter.Cm_Fkgpjy_ContactsAdapter;
import cm.fkgpjy.data.Cm_Fkgpjy_CommonValues;
import cm.fkgpjy.data.Cm_Fkgpjy_Contact;
import cm.fkgpjy.data.Cm_Fkgpjy_MessageEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import cm.fkgpjy.repository.Cm_Fkgpjy_ContactsRepo;
import cm.fkgpjy.utils.Cm_Fkgpjy_LogUtils;
import cm.fkgpjy.utils.Cm_Fkgpjy_Utils;
import cm.fkgpjy.voicedialer.R;

import java.util.List;

/**
 * Fragment after search complete and result list showed
 */
public class Cm_Fkgpjy_SearchFragment extends Cm_Fkgpjy_BaseFragment implements Cm_Fkgpjy_ContactsAdapter.ClickHandler {

    private static final String TAG = Cm_Fkgpjy_LogUtils.makeLogTag(Cm_Fkgpjy_SearchFragment.class);

    private TextView tvTapTo;
    private TextView tvStartSearch;

    private RecyclerView contactList;
    private Cm_Fkgpjy_ContactsAdapter contactsAdapter;
    SharedPreferences prefs;
    /**
     * Cached from preferences and refreshed on each event. It is false until the first event
     * arrives.
     */
    private boolean isAutoPickingOn;

    /**
     * Assigned in onAttach, so it is set before any row click or auto-pick can reach it.
     */
    private Cm_Fkgpjy_BaseFragment.OnRowButtonsActionClick actionCallback;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cm_bee_search_fragment, container, false);
        tvTapTo = v.findViewById(R.id.tap_to);
        tvStartSearch = v.findViewById(R.id.start_search);

        Typeface externalFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Regular.ttf");

        tvTapTo.setTypeface(externalFont);
        tvStartSearch.setTypeface(externalFont);

        contactList = v.findViewById(R.id.rv_all);

        /*
        Get search results from singleton which was storing it.
        If search was not complete yet show user hint how to start search.
       */
        List<Cm_Fkgpjy_Contact> searchResult = Cm_Fkgpjy_ContactsRepo.getInstance().getResultFromRepo();
        // With an empty result the start-search hint stays visible. The adapter is still built on
        // the empty list so later events have something to swap into.
        if (searchResult.size() > 0) {
            tvTapTo.setVisibility(View.INVISIBLE);
            tvStartSearch.setVisibility(View.INVISIBLE);
        }

        contactsAdapter = new Cm_Fkgpjy_ContactsAdapter(searchResult, getActivity(), this);
        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactList.setItemAnimator(new DefaultItemAnimator());
        contactList.setAdapter(contactsAdapter);
        // Must be set before onMessageEvent runs, because that method reads the auto-pick flag
        // from it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        return v;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Makes attaching fail at once if the host activity does not implement the row-action
            // callback, rather than failing later on the first click.
            actionCallback = (Cm_Fkgpjy_BaseFragment.OnRowButtonsActionClick) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }

    }

    @Override
    public void onStart() {
        //register event bus
        super.onStart();
        // Registering in onStart and unregistering in onStop means events posted while the
        // fragment is stopped never reach it.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        //unregister event bus
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Swap Adapter and autopick contact is option is ON
     */
    @Subscribe
    @UiThread
    public void onMessageEvent(Cm_Fkgpjy_MessageEvent event) {
        // Both hint views are hidden on every event, even when the event's list is empty.
        tvTapTo.setVisibility(View.INVISIBLE);
        tvStartSearch.setVisibility(View.INVISIBLE);

        contactsAdapter.swap(event.contactList);

        // Logging happens only when isLoggingOff is false.
        if (!Cm_Fkgpjy_Utils.isLoggingOff) {
            // This log line runs before the preference is re-read below, so it prints the previous
            // event's flag value.
            Log.i(TAG, "onMessageEvent: isAutoPickingOn: " + isAutoPickingOn + "contacts: " + contactsAdapter.getItemCount());
        }

        isAutoPickingOn = prefs.getBoolean(getString(R.string.key_auto_pick), true);
        if (isAutoPickingOn && contactsAdapter.getItemCount() > 0) {
            // The Handler binds to the calling thread's looper. The runnable does not check the
            // list again, so it acts on whatever the adapter holds when the delay expires.
            new Handler().postDelayed(new AutoPickRunnable(), Cm_Fkgpjy_CommonValues.DELAY_BEFORE_AUTO_PICK_ACTION);
        }
    }

    @Override
    public void onMyCallButtonClicked(int pos) {

        Cm_Fkgpjy_Contact contact = contactsAdapter.getItem(pos);
        if (!Cm_Fkgpjy_Utils.isLoggingOff) {
            Log.i(TAG, "onMyCallButtonClicked:  returned position: " + pos + " " + contact.toString());
        }

        actionCallback.onCallButtonClick(contact);

    }

    @Override
    public void onMySmsButtonClicked(int pos) {

        Cm_Fkgpjy_Contact contact = contactsAdapter.getItem(pos);
        if (!Cm_Fkgpjy_Utils.isLoggingOff) {
            Log.i(TAG, "onMySMSButtonClicked:  returned position: " + pos + " " + contact.toString());
        }

        actionCallback.onSmsButtonClick(contact);
    }

    class AutoPickRunnable implements Runnable {

        @Override
        public void run() {
            // Always uses position 0, the first contact of the current list, so auto-pick triggers
            // a call action on that contact through the host callback.
            onMyCallButtonClicked(0);
        }
    }
}
