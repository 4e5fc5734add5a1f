/*
 * Base activity shared by the app's screens. It supplies a contacts-query projection with matching
 * column indexes, helpers to add and replace fragments, two confirmation dialogs, a title setter
 * that parses HTML, and a launcher for the platform speech recognizer. Subclasses such as the
 * calling screen inherit these helpers. The result of startSpeechToText arrives through
 * onActivityResult with request code 1.
 */
package cm.fkgpjy.voicedialer;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.Toast;

import java.util.Locale;

public class Cm_Fkgpjy_BaseActivity extends AppCompatActivity {

	/**
	 * Column list for contact queries: id, display name, phone number and photo URI, in that
	 * order. DISPLAY_NAME, PHONE_NUMBER and CONTACT_IMAGE_URI are indexes into it (1, 2 and 3).
	 */
	public static final String[] PROJECTION;
	public static final int DISPLAY_NAME = 1;
	public static final int PHONE_NUMBER = 2;
	public static final int CONTACT_IMAGE_URI = 3;
	/**
	 * Selectors for the favourite list (1) and the full list (0). They overlap in value with the
	 * column indexes but form a separate scheme.
	 */
	public static final int FAV_CONTACTS = 1;
	public static final int ALL_CONTACTS = 0;

	static {
		// On API 11 and later the primary display-name column is used; older releases only have
		// DISPLAY_NAME.
		PROJECTION = new String[] { ContactsContract.Contacts._ID,
		(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ? ContactsContract.Contacts.DISPLAY_NAME_PRIMARY : ContactsContract.Contacts.DISPLAY_NAME,
		ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_URI };
	}


	/**
	 * The transaction is kept off the back stack, so Back does not remove this fragment. commit is
	 * asynchronous, so a findFragmentByTag right after this call can still return null.
	 */
	protected void addFragment(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String fragmentTag) {
		getSupportFragmentManager()
				.beginTransaction()
				.add(containerViewId, fragment, fragmentTag)
				.disallowAddToBackStack()
				.commit();
	}


	/**
	 * Replaces whatever the container holds and records the transaction under backStackStateName,
	 * so Back restores the previous fragment. A null name is accepted.
	 */
	protected void replaceFragment(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String fragmentTag, @Nullable String backStackStateName) {
		getSupportFragmentManager()
				.beginTransaction()
				.replace(containerViewId, fragment, fragmentTag)
				.addToBackStack(backStackStateName)
				.commit();
	}

	/**
	 * Exit confirmation dialog: OK finishes the host activity, No cancels the dialog, and the
	 * neutral button only closes it.
	 */
	public static class ExitDialog extends DialogFragment {
		public static ExitDialog newInstance() {
			Bundle args = new Bundle();
			ExitDialog dialog = new ExitDialog();
			dialog.setArguments(args);
			return dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the Builder class for convenient dialog construction
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// The title, both setMessage calls and the neutral button label all use the app_name
			// string; the later setMessage overrides the earlier one.
			builder.setMessage(getActivity().getString(R.string.app_name))
			       .setTitle(getActivity().getString(R.string.app_name)).setMessage(getActivity().getString(R.string.app_name)).setIcon(R.drawable.ic_launcher)
			       .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				       public void onClick(DialogInterface dialog, int id) {
					       getActivity().finish();
				       }
			       })
			       .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
				       public void onClick(DialogInterface dialog, int id) {
					       // User cancelled the dialog
					       dialog.cancel();
				       }
			       })
			       .setNeutralButton(getActivity().getString(R.string.app_name), new DialogInterface.OnClickListener() {
				       @Override
				       public void onClick(DialogInterface dialog, int which) {

				       }
			       });

			// Create the AlertDialog object and return it
			return builder.create();
		}
	}

	/**
	 * Offline notice: OK only closes the dialog, Cancel finishes the host activity, and the
	 * neutral button's handler is empty, so it only closes the dialog.
	 */
	public static class NetworkDialog extends DialogFragment {
		public static NetworkDialog newInstance() {
			Bundle args = new Bundle();
			NetworkDialog dialog = new NetworkDialog();
			dialog.setArguments(args);
			return dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the Builder class for convenient dialog construction
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("No internet connection!")
			       .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				       public void onClick(DialogInterface dialog, int id) {
					       dialog.cancel();
				       }
			       })
			       .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				       public void onClick(DialogInterface dialog, int id) {
					       getActivity().finish();
				       }
			       })
			       .setNeutralButton("Turn on wifi!", new DialogInterface.OnClickListener() {
				       @Override
				       public void onClick(DialogInterface dialog, int which) {

				       }
			       });

			// Create the AlertDialog object and return it
			return builder.create();
		}
	}

	/**
	 * Puts the title between the font_color_open and font_color_close strings and parses the
	 * result as HTML, so markup in those resources styles the title. Without a support action bar
	 * nothing changes.
	 */
	public void setActionBar(String title) {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(Html.fromHtml(getString(R.string.font_color_open) + title + getString(R.string.font_color_close)));
		}
	}

	/**
	 * Showing google speech input dialog
	 */
	protected void startSpeechToText() {
		// Requests free-form recognition in the device locale, with the speak_something prompt
		// shown to the user.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_something));
		try {
			// Request code 1 tags the reply, which comes back through onActivityResult.
			startActivityForResult(intent, 1);
		} catch (ActivityNotFoundException a) {
			// When no installed activity handles speech recognition, the launch throws and a short
			// toast is shown instead.
			Toast.makeText(getApplicationContext(),
					"Sorry! Speech recognition is not supported in this device.",
					Toast.LENGTH_SHORT).show();
		}

	}
}
