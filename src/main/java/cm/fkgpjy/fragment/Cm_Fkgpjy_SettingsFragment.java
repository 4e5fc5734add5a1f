package cm.fkgpjy.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import cm.fkgpjy.data.Cm_Fkgpjy_CommonValues;
import cm.fkgpjy.voicedialer.R;

/**
 * Preference screen inflated from R.xml.settings. It shares keys with Cm_Fkgpjy_SettingFrag, so
 * choices made there show up here. Both list summaries are rebuilt once in onCreate and again on
 * every shared preference change, whatever the key. The listener is registered only between
 * onResume and onPause, so changes made while paused refresh nothing until the next onCreate.
 */
public class Cm_Fkgpjy_SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	//En
	//It is preference of list
	//Bn
	//এটি তালিকার পছন্দ
	private ListPreference delayBeforeCallPref;
	
	//En
	//Here the current value of the list preference
	//Bn
	//এটি তালিকার পছন্দের বর্তমান মান
	private String delayBeforeCallValue;
	
	//En
	//It is preference of list
	//Bn
	//এটি তালিকার পছন্দ
	private ListPreference searchTolerancePref;
	//En
	//Here the current value of the list preference
	//Bn
	//এটি তালিকার পছন্দের বর্তমান মান
	private String searchToleranceValue;
	
	//En
	//This method called when this fragment is created
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//En
		//call onCreate() method
		//Bn
		//ডাকা onCreate () পদ্ধতি
		super.onCreate(savedInstanceState);
		//En
		//This is addPreferencesFromResource of settings
		//Bn
		//এটি সেটিংস addPreferencesFromResource
		addPreferencesFromResource(R.xml.settings);
		
		//En
		//obtain the parameters from key
		//Bn
		//কী থেকে পরামিতিগুলি প্রাপ্ত করুন
		delayBeforeCallPref = (ListPreference) findPreference(getString(R.string.key_time_before_call));
		// The cast requires this key to be declared as a ListPreference in the settings XML. If
		// the key is absent, the field stays null.
		searchTolerancePref=(ListPreference)findPreference(getString(R.string.key_search_tolerance));
		
		//En
		//Method of Replace Delay Before Call
		//Bn
	 	//কল করার আগে বিলম্বের পদ্ধতি
		replaceDelayBeforeCall();
		
		//En
		//Method of Replace Search Tolerance
		replaceSearchTolerance();
	}
	
	//En
	//This method called when this fragment is visible to the user
	//Bn
	//এই পদ্ধতিটি প্রথম যখন এই ফ্রাগমেন্ট ব্যবহারকারীর কাছে দৃশ্যমান হয় তখন ডাকা হয়
	@Override
	public void onResume() {
		//En
		//call onResume() method
		//Bn
		//ডাকা onResume () পদ্ধতি
		super.onResume();
		
		//En
		//Registers a callback to be invoked when a change happens to a preference.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}
	
	//En
	//This method called when this fragment is no longer interacting with the user either because its activity is paused
	//Bn
	//যখন এই পদ্ধতিটি এই ফ্রাগমেন্ট আর ব্যবহারকারীর সাথে উভয়ই থেকে interacting নেই যেমন কারণ তার কার্যকলাপ বিরত করা আহ্বান করা
	@Override
	public void onPause() {
		//En
		//call onPause() method
		//Bn
		//ডাকা onPause () পদ্ধতি
		super.onPause();
		//En
		//Unregisters a callback to be invoked when a change happens to a preference.
		//Bn
		//একটি পছন্দ একটা পরিবর্তন ঘটে যখন আহ্বান করা হবে একটি কলব্যাক প্রত্যাহার করে
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
	
	//En
	//Called when a shared preference is changed, added, or removed
	//Bn
	//একটি শেয়ার্ড পছন্দ পরিবর্তন করা হয়, যোগ করা হয়, বা অপসারণ করার সময় ডাকা হয়
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	//En
	//Method of Replace Delay Before Call
	//Bn
 	//কল করার আগে বিলম্বের পদ্ধতি
	replaceDelayBeforeCall();
	
	//En
	//Method of Replace Search Tolerance
	replaceSearchTolerance();
	}
	
	//En
	//Method of Replace Delay Before Call
	//Bn
 	//কল করার আগে বিলম্বের পদ্ধতি
	private void replaceDelayBeforeCall() {
		//En
		//Call of replace string preferences
		//Bn
		//প্রতিস্থাপন স্ট্রিং পছন্দ কল করুন
		delayBeforeCallValue = delayBeforeCallPref.getValue();
		replaceStringPrefs(delayBeforeCallPref, delayBeforeCallValue, getString(R.string.delay));
	}
	
	//En
	//Method of Replace Search Tolerance
	private void replaceSearchTolerance() {
		//En
		//Call of replace string preferences
		//Bn
		//প্রতিস্থাপন স্ট্রিং পছন্দ কল করুন
		searchToleranceValue = searchTolerancePref.getValue();
		replaceStringPrefs(searchTolerancePref, mapToleranceValueToSummary(searchToleranceValue), getString(R.string.tolerance));
	}
	
	
	//En
	//Method of Replace String Preferences
	//Bn
	//স্ট্রিং পছন্দসমূহ প্রতিস্থাপন পদ্ধতি
	private void replaceStringPrefs(final Preference preference, String attribute, String replacement) {
		//En
		//Call summary by using set summary
		//Bn
		//সেট ব্যবহার করে ডাকা সংক্ষিপ্ত
		preference.setSummary((getString(R.string.current_value) + "$").replace("$", attribute).replace(getString(R.string.value), replacement));
	}
	
	
	//En
	//Method of Map Tolerance Value to Summary
	//Bn
 	//সহনশীলতা দৃষ্টিভঙ্গির মানচিত্র পদ্ধতি
	private String mapToleranceValueToSummary(String input) {
		// The switch compares strings with equals, so only exactly "0.7", "0.6" or "0.5" get a
		// label; anything else returns this empty text.
		String tolerance = "";

		//En
		//Value will be checked
		//Bn
 		//মান পরিদর্শন করা হবে
		switch (input) {
		//En
		//For low
		//Bn
		//নিম্ন জন্য
		case Cm_Fkgpjy_CommonValues.LOW_VALUE:
			//En
			//Call string low tolerance by using get activity
			//Bn
            //পান কার্যকলাপ ব্যবহার করে সুরের নিম্ন সহ্যক্ষমতা বলা হয়
			tolerance = getActivity().getString(R.string.low_tolerance);
			break;
		//En
		//For normal
		//Bn
		//স্বাভাবিক জন্য
		case Cm_Fkgpjy_CommonValues.NORMAL_VALUE:
			//En
			//Call string normal tolerance by using get activity
			//Bn
            //পান কার্যকলাপ ব্যবহার করে সুরের স্বাভাবিক সহ্যক্ষমতা বলা হয়
			tolerance = getActivity().getString(R.string.normal_tolerance);
			break;
		//En
		//For high
		//Bn
		//উচ্চ জন্য
		case Cm_Fkgpjy_CommonValues.HIGH_VALUE:
			//En
			//Call string high tolerance by using get activity
			//Bn
            //পান কার্যকলাপ ব্যবহার করে সুরের উচ্চ সহনশীলতা বলা হয়
			tolerance = getActivity().getString(R.string.high_tolerance);
			// Here "0.5" is labelled high, and "0.7" above is labelled low.
			break;
		}

		// Label text, not the stored number, is substituted into the summary by
		// replaceStringPrefs.
		return tolerance;
	}
}
