/*
 * Shows the contact about to be called, with name, number, photo and a status line, and reports OK
 * and Cancel taps to the host activity through OnCallScreenButtonsClick. newInstance stores the
 * contact as a parcelable argument, and onCreateView reads it back. The auto-call setting comes
 * from the default shared preferences and counts as on when missing; when it is off, the status
 * line shows a disabled message. The host runs a countdown by calling updateText with the seconds
 * left, and each call rewrites the status line.
 */
package cm.fkgpjy.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cm.fkgpjy.data.Cm_Fkgpjy_CommonValues;
import cm.fkgpjy.data.Cm_Fkgpjy_Contact;
import cm.fkgpjy.utils.Cm_Fkgpjy_LogUtils;
import cm.fkgpjy.utils.Cm_Fkgpjy_Utils;
import cm.fkgpjy.voicedialer.R;

import com.bumptech.glide.Glide;

public class Cm_Fkgpjy_CallingFragment extends Cm_Fkgpjy_BaseFragment implements View.OnClickListener {

    private String TAG = Cm_Fkgpjy_LogUtils.makeLogTag(Cm_Fkgpjy_CallingFragment.class);
    private TextView tvCallingTo;
    private TextView tvContactName;
    private TextView tvContactNum;
    private ImageView contactPhotoUnknown;
    private ImageView contactPhoto;
    private ImageView btnOk;
    private ImageView btnCancel;
    private Cm_Fkgpjy_Contact contact;
    private boolean isAutoCallEnabled;

    public static final String FRAGMENT_TAG = "CallingFragmentTag";

    private OnCallScreenButtonsClick actionCallback;

    SharedPreferences prefs;

    /**
     * Putting the contact in the arguments bundle lets it survive when the system recreates the
     * fragment, which a constructor parameter would not.
     */
    public static Cm_Fkgpjy_CallingFragment newInstance(Cm_Fkgpjy_Contact contact){
        Cm_Fkgpjy_CallingFragment fragment = new Cm_Fkgpjy_CallingFragment();
        Bundle args = new Bundle();
        args.putParcelable(Cm_Fkgpjy_CommonValues.KEY_CONTACT, contact);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.cm_bee_call_fragment, container, false);

        contactPhotoUnknown = v.findViewById(R.id.call_avatar);
        contactPhoto = v.findViewById(R.id.iv_avatar);
        btnOk = v.findViewById(R.id.btn_ok);
        btnCancel = v.findViewById(R.id.btn_cancel);
        tvCallingTo = v.findViewById(R.id.tv_calling_to);
        tvContactName = v.findViewById(R.id.tv_contact_name);
        tvContactNum = v.findViewById(R.id.tv_contact_num);

        // The same font asset as the contact rows is loaded anew each time the view is created.
        Typeface externalFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Regular.ttf");
        tvCallingTo.setTypeface(externalFont);
        tvContactName.setTypeface(externalFont);
        tvContactNum.setTypeface(externalFont);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        //fetch incoming data
        Bundle bundle = this.getArguments();
        // Without arguments, as when the fragment is made without newInstance, contact stays null
        // and the views keep their layout defaults.
        if (bundle != null){
            contact = bundle.getParcelable(Cm_Fkgpjy_CommonValues.KEY_CONTACT);
            if (!Cm_Fkgpjy_Utils.isLoggingOff)Log.i(TAG, "onCreateView: contact: " + contact);

            if (contact != null){
                // Name and number are set only when the name is non-null, so a contact that has a
                // number but no name shows neither.
                if (contact.getName() != null) {
                    tvContactName.setText(contact.getName());
                    // For a number of 12345 this shows "Mobile 12345"; the label is written in the
                    // code, not taken from a string resource.
                    tvContactNum.setText("Mobile " + contact.getNumber());
                }

                if (contact.getImageUrl() != null) {
                    Glide
                            .with(getContext())
                            .load(contact.getImageUrl())
                            .into(contactPhoto);
                    contactPhotoUnknown.setVisibility(View.INVISIBLE);
                } else {
                    contactPhotoUnknown.setVisibility(View.VISIBLE);
                }
            }
        }

        // A missing preference counts as enabled, and then the status line is left as the layout
        // set it until updateText runs.
        isAutoCallEnabled = prefs.getBoolean(getString(R.string.key_auto_call), true);
        if (!isAutoCallEnabled){
            tvCallingTo.setText(R.string.auto_call_disabled_tv_text);
        }

        return v;
    }

    @Override
    public void onResume(){
        super.onResume();

        // This runs after onCreateView on every resume. It sets the disabled text only when the
        // preference turns auto-call off, and only updateText changes it afterwards.
        if (!isAutoCallEnabled) tvCallingTo.setText(R.string.auto_call_disabled_tv_text);

    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        try {
            // The host activity must implement OnCallScreenButtonsClick, or attaching throws a
            // ClassCastException; onClick relies on this field.
            actionCallback = (OnCallScreenButtonsClick) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     *
     * @param _secondsUntilCall - number of seconds as a String
     */
    public void updateText(String _secondsUntilCall){

        if (!Cm_Fkgpjy_Utils.isLoggingOff)Log.i(TAG, "updateText: " + _secondsUntilCall);

        StringBuilder sb = new StringBuilder();
        // Integer.valueOf throws NumberFormatException for text that is not a number, and
        // getActivity must be non-null, so call this only while the fragment is attached.
        int secondsUntilCall = Integer.valueOf(_secondsUntilCall);
        // Worked example: "3" gives calling_in_text + "3" + the plural string; "1" picks the
        // singular string; "0" shows the calling string instead. A negative value is non-zero and
        // not above 1, so it takes the singular form.
        if (secondsUntilCall != 0) {
            // The original string is appended, not the parsed int, so "03" would show as "03".
            sb.append(getActivity().getString(R.string.calling_in_text))
                    .append(_secondsUntilCall)
                    .append(secondsUntilCall > 1
                            ? getActivity().getString(R.string.seconds)
                            : getActivity().getString(R.string.second)
                    );
            if (!Cm_Fkgpjy_Utils.isLoggingOff)Log.i(TAG, "updateText: " + sb.toString());
        }else {
            sb.setLength(0);
            sb.append(getActivity().getString(R.string.calling));
        }
        tvCallingTo.setText(sb.toString());

    }

    @Override
    public void onClick(View v) {
        // Only btn_ok and btn_cancel have this listener; any other id falls through the switch and
        // does nothing.
        switch (v.getId()){
            case R.id.btn_ok:{

                // Passes the contact read from the arguments, which is null if none was given.
                actionCallback.onOkButtonClick(contact);
                if (!Cm_Fkgpjy_Utils.isLoggingOff)Log.i(TAG, "onClick: OK clicked - let make a call");
                break;
            }

            case R.id.btn_cancel:{
                if (!Cm_Fkgpjy_Utils.isLoggingOff)Log.i(TAG, "onClick: CANCEL clicked - kill activity and back to contacts list.");
                actionCallback.onAbortButtonClick();
                break;
            }
        }
    }
}
