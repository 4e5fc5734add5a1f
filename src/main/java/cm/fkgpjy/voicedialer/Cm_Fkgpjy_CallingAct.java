/*
 * Shows the chosen contact and, when auto-call is enabled, counts down before placing the call.
 * onCreate reads the contact from the intent, adds the calling fragment and posts an
 * UpdaterRunnable on the handler. Each run shows the count, decrements it and reposts itself, and
 * at zero it launches the call intent and finishes. Pausing, destroying or pressing abort removes
 * the pending runnable, so leaving the screen cancels the call. The OK button skips the countdown
 * and calls at once.
 */
package cm.fkgpjy.voicedialer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.util.Log;

import cm.fkgpjy.data.Cm_Fkgpjy_CommonValues;
import cm.fkgpjy.data.Cm_Fkgpjy_Contact;
import cm.fkgpjy.data.Cm_Fkgpjy_IntentManager;
import cm.fkgpjy.fragment.Cm_Fkgpjy_BaseFragment;
import cm.fkgpjy.fragment.Cm_Fkgpjy_CallingFragment;
import cm.fkgpjy.utils.Cm_Fkgpjy_LogUtils;
import cm.fkgpjy.utils.Cm_Fkgpjy_Utils;

public class Cm_Fkgpjy_CallingAct extends Cm_Fkgpjy_BaseActivity implements Cm_Fkgpjy_BaseFragment.OnCallScreenButtonsClick {


	public static String TAG = Cm_Fkgpjy_LogUtils.makeLogTag(Cm_Fkgpjy_CallingAct.class);
	SharedPreferences prefs;
	/**
	 * Seconds before the automatic call; onCreate overwrites it from preferences when auto-call is
	 * on.
	 */
	private int delayToAutoCall = 2;
	private Runnable updater;
	private int okClickCount = 0;
	// create a Handler instance
	private final Handler timerHandler = new Handler();
	private boolean isAutoCallEnabled;
	private Cm_Fkgpjy_Contact contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_bee_calling);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// The launching intent must carry extras holding the contact under KEY_CONTACT. If there
		// are no extras, getExtras returns null and this line throws.
		contact = getIntent().getExtras().getParcelable(Cm_Fkgpjy_CommonValues.KEY_CONTACT);
		if (contact != null) {
			if (!Cm_Fkgpjy_Utils.isLoggingOff) {
				Log.i(TAG, "onCreate: received contact: " + contact.toString());
			}
			addFragment(R.id.call_container, Cm_Fkgpjy_CallingFragment.newInstance(contact), Cm_Fkgpjy_CallingFragment.FRAGMENT_TAG);
		}

		// Auto-call defaults to on when the preference has never been set.
		isAutoCallEnabled = prefs.getBoolean(getString(R.string.key_auto_call), true);

		if (isAutoCallEnabled) {
			// The delay is stored as a string preference and parsed, so a non-numeric value throws
			// NumberFormatException.
			delayToAutoCall = Integer.parseInt(prefs.getString(getString(R.string.key_time_before_call), getString(R.string.default_auto_call_delay)));

			// The fragment was committed asynchronously just above, so this lookup can return
			// null. The runnable looks it up again on its first run.
			updateTime((Cm_Fkgpjy_CallingFragment) getSupportFragmentManager().findFragmentByTag(Cm_Fkgpjy_CallingFragment.FRAGMENT_TAG), delayToAutoCall);
		}
	}

	void updateTime(Cm_Fkgpjy_CallingFragment callingFragment, int time) {
		// The number is read here, so the contact must be non-null. updater holds the latest
		// runnable, which run reposts and the lifecycle methods remove.
		updater = new UpdaterRunnable(timerHandler, callingFragment, time, contact.getNumber());
		timerHandler.post(updater);
	}

	// Counts down once per second, then starts the call
	class UpdaterRunnable implements Runnable {
		private Handler timeHandler;
		private Cm_Fkgpjy_CallingFragment callingFragment;
		private int number;
		private String phoneNr;

		UpdaterRunnable(Handler timeHandler, Cm_Fkgpjy_CallingFragment callingFragment, int number, String phoneNr) {
			this.callingFragment = callingFragment;
			this.number = number;
			this.timeHandler = timeHandler;
			this.phoneNr = phoneNr;
		}

		@Override
		public void run() {
			// Example with a delay of 3: runs one tick apart show 3, 2 and 1, then the run at 0
			// shows 0 and places the call, about three ticks after onCreate. A delay of 0 calls at
			// once; a negative delay matches neither branch, so no call is placed.
			if (number > 0) {
				if (!Cm_Fkgpjy_Utils.isLoggingOff) {
					Log.i(TAG, "run: " + number);
				}
				// This looks the fragment up again in case it was not yet attached when the first
				// run was posted.
				if (callingFragment == null) {
					callingFragment = (Cm_Fkgpjy_CallingFragment) getSupportFragmentManager().findFragmentByTag(Cm_Fkgpjy_CallingFragment.FRAGMENT_TAG);
				}
				callingFragment.updateText(String.valueOf(number));
				number--;
				timeHandler.postDelayed(updater, Cm_Fkgpjy_CommonValues.ONE_SECOND_IN_MILLIS);
			} else if (number == 0 && phoneNr != null) {
				callingFragment.updateText(String.valueOf(number));
				// The show-dial-window preference, which defaults to true, is passed to the intent
				// helper.
				startActivity(Cm_Fkgpjy_IntentManager.getCallAppIntent(phoneNr,  prefs.getBoolean(getString(R.string.key_show_dial_window_before_call), true)));
				Cm_Fkgpjy_CallingAct.this.finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown starts only from onCreate, so once it is removed here or in onPause it
		// does not resume.
		timerHandler.removeCallbacks(updater);
		updater = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		timerHandler.removeCallbacks(updater);
		updater = null;
		// No enter animation; the exit uses the platform fade-out.
		overridePendingTransition(0, android.R.anim.fade_out);
	}

	@Override
	public void onAbortButtonClick() {
		// Removing the pending tick before finishing means no call is placed.
		timerHandler.removeCallbacks(updater);
		updater = null;
		this.finish();
	}

	@Override
	public void onOkButtonClick(Cm_Fkgpjy_Contact contact) {
		Cm_Fkgpjy_CallingFragment callingFragment = (Cm_Fkgpjy_CallingFragment) getSupportFragmentManager().findFragmentByTag(Cm_Fkgpjy_CallingFragment.FRAGMENT_TAG);
		okClickCount++;
		callingFragment.updateText(String.valueOf(okClickCount));
		// Calls the contact handed over by the fragment rather than the one read in onCreate. The
		// countdown is not removed here; finishing leads to onPause, which cancels it.
		startActivity(Cm_Fkgpjy_IntentManager.getCallAppIntent(contact.getNumber(), prefs.getBoolean(getString(R.string.key_show_dial_window_before_call), true)));
		this.finish();
	}
}
