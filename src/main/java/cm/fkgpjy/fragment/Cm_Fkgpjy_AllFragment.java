/*
 * Shows every contact from the repository singleton in a vertical RecyclerView and passes call and
 * SMS taps on to the host activity. The adapter reports a row position. The fragment turns that
 * position into a contact through the adapter and hands the contact to the activity's
 * OnRowButtonsActionClick callback. onAttach stores that callback and requires the activity to
 * implement it. If the repository returns null, no adapter is set and the list stays empty.
 */
package cm.fkgpjy.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cm.fkgpjy.adapter.Cm_Fkgpjy_ContactsAdapter;
import cm.fkgpjy.data.Cm_Fkgpjy_Contact;
import cm.fkgpjy.repository.Cm_Fkgpjy_ContactsRepo;
import cm.fkgpjy.utils.Cm_Fkgpjy_LogUtils;
import cm.fkgpjy.utils.Cm_Fkgpjy_Utils;
import cm.fkgpjy.voicedialer.R;

import java.util.List;

public class Cm_Fkgpjy_AllFragment extends Cm_Fkgpjy_BaseFragment implements Cm_Fkgpjy_ContactsAdapter.ClickHandler {

    private static final String TAG =  Cm_Fkgpjy_LogUtils.makeLogTag(Cm_Fkgpjy_AllFragment.class);
    private RecyclerView contactList;
    private List<Cm_Fkgpjy_Contact> allContacts;
    private Cm_Fkgpjy_ContactsAdapter contactsAdapter;

    private Cm_Fkgpjy_BaseFragment.OnRowButtonsActionClick actionCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cm_bee_all_fragment, container, false);

        contactList = v.findViewById(R.id.rv_all);

        // The adapter gets the repository's list by reference, so a later swap on the adapter
        // rewrites this same list object.
        allContacts = Cm_Fkgpjy_ContactsRepo.getInstance().getAllContactsFromRepo();
        if (allContacts != null) {
            contactsAdapter = new Cm_Fkgpjy_ContactsAdapter(allContacts, getActivity(), this);
        }

        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactList.setItemAnimator(new DefaultItemAnimator());
        // contactsAdapter is still null when the repository returned null; setAdapter(null) just
        // leaves the list blank.
        contactList.setAdapter(contactsAdapter);

        return v;
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        try {
            // The host activity must implement OnRowButtonsActionClick; otherwise attaching fails
            // with a ClassCastException.
            actionCallback = (OnRowButtonsActionClick) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onMyCallButtonClicked(int itemPosition) {
        // itemPosition comes from getAdapterPosition and is used as is, so a NO_POSITION value of
        // -1 would make getItem throw.
        Cm_Fkgpjy_Contact contact = contactsAdapter.getItem(itemPosition);
        // Logging happens only when Cm_Fkgpjy_Utils.isLoggingOff is false.
        if (!Cm_Fkgpjy_Utils.isLoggingOff)Log.i(TAG, "onMyCallButtonClicked:  returned position: " + itemPosition + " " + contact.toString());

        // actionCallback is set in onAttach, which runs before any view exists, so it is non-null
        // whenever a row can be tapped.
        actionCallback.onCallButtonClick(contact);
    }

    @Override
    public void onMySmsButtonClicked(int itemPosition) {
        Cm_Fkgpjy_Contact contact = contactsAdapter.getItem(itemPosition);
        if (!Cm_Fkgpjy_Utils.isLoggingOff)Log.i(TAG, "onMySMSButtonClicked:  returned position: " + itemPosition + " " + contact.toString());

        actionCallback.onSmsButtonClick(contact);
    }
}
