/*
 * Plain support Fragment subclass that declares the two callback interfaces the host activities
 * implement: one for call and SMS taps on contact rows, one for confirming or aborting the calling
 * screen.
 */
package cm.fkgpjy.fragment;

import android.support.v4.app.Fragment;

import cm.fkgpjy.data.Cm_Fkgpjy_Contact;

public class Cm_Fkgpjy_BaseFragment extends Fragment {

    public interface OnRowButtonsActionClick{
        void onCallButtonClick(Cm_Fkgpjy_Contact contact);
        void onSmsButtonClick(Cm_Fkgpjy_Contact contact);
    }

    public interface OnCallScreenButtonsClick{
        void onOkButtonClick(Cm_Fkgpjy_Contact contact);
        void onAbortButtonClick();
    }
}
