/*
 * Shows a settings screen whose four toggles and two pop-up choice lists read and write the
 * default shared preferences. onCreateView inflates the layout and hands it to findViewByID, which
 * binds the views, applies the font and loads stored values; only after that are the listeners
 * attached, so loading never writes back. Each toggle and radio listener writes its key through
 * the one shared Editor and commits at once. The auto-call toggle also dims or restores the delay
 * row's text and decides whether the delay popup opens. Each popup preselects the stored choice
 * before its own listener is attached.
 */
package cm.fkgpjy.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import cm.fkgpjy.voicedialer.R;

/**
 * Fields hold views from the inflated layout and the popups; they stay null until findViewByID or
 * the matching popup method has run.
 */
public class Cm_Fkgpjy_SettingFrag extends Fragment
{
	ImageView back;
	TextView choosen_dialer, setting_title,val2;
	TextView auto_pick, below_auto_pick;
	TextView auto_call,  below_auto_call;
	TextView search_toll;
	TextView tex1,tex2,one_con;
	TextView below_one_con, below_choosen_dialer;
	ToggleButton auto_pick_toggle, auto_call_toggle, con_result_toggle,dialer_window_toggle;
	SharedPreferences prefs;
	/**
	 * One Editor, made once in findViewByID, is reused by every listener; each put is followed by
	 * commit, which writes synchronously.
	 */
	SharedPreferences.Editor edit;
	TextView pop1_title, high, normal, low;
	RadioGroup radioGroup,radioGroup1;
	boolean isAutoCallOn=true;
	LinearLayout ln_delay,ln_tolerance;
	
	@Nullable
	@Override
	 public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.cm_bee_setting_frag, container, false);
		// Must run before the listeners below, since they use edit and the toggle fields this call
		// sets; attaching listeners first would hit null fields.
		findViewByID(v);
		
		
		// Writes true or false under the auto-pick key to match the toggle's new state.
		auto_pick_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if(isChecked)
				{
					edit.putBoolean(getString(R.string.key_auto_pick),true);
					edit.commit();
				}
				else
				{
					edit.putBoolean(getString(R.string.key_auto_pick),false);
					edit.commit();
				}
				
			}
		});
		
		// Besides saving the flag, this listener keeps the delay row's look in step: full colors
		// when on, and the same colors with alpha 0x80 (about half opacity) when off. The same
		// pair of colors is applied at load in findViewByID, so a change here must be made there
		// too.
		auto_call_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if(isChecked)
				{
					edit.putBoolean(getString(R.string.key_auto_call), true);
					edit.commit();
					isAutoCallOn=true;
					tex1.setTextColor(Color.parseColor("#4F39CB"));
					tex2.setTextColor(Color.parseColor("#000000"));
				}
				else
				{
					edit.putBoolean(getString(R.string.key_auto_call), false);
					edit.commit();
					isAutoCallOn=false;
					tex1.setTextColor(Color.parseColor("#804F39CB"));
					tex2.setTextColor(Color.parseColor("#80000000"));
				}
				
			}
		});

		// Saves the one-contact flag with the same write-and-commit pattern as the auto-pick
		// toggle.
		con_result_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if(isChecked)
				{
					edit.putBoolean(getString(R.string.key_one_contact),true);
					edit.commit();
				}
				else
				{
					edit.putBoolean(getString(R.string.key_one_contact), false);
					edit.commit();
				}
				
			}
		});

		// Saves whether the dial window shows before a call, with the same pattern.
		dialer_window_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if(isChecked)
				{
					edit.putBoolean(getString(R.string.key_show_dial_window_before_call),true);
					edit.commit();
				}
				else
				{
					edit.putBoolean(getString(R.string.key_show_dial_window_before_call), false);
					edit.commit();
				}
				
			}
		});
		
		
		// Tapping the tolerance row always opens its popup, unlike the delay row below.
		ln_tolerance.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				
				showTolerancePopup();
			}
		});

		ln_delay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				
				// The delay popup opens only while auto call is on; when it is off the tap does
				// nothing, which matches the dimmed text.
				if(auto_call_toggle.isChecked()){
					showDelayPopup();
				}
			}
		});
		
		
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Back ends the host activity rather than popping this fragment.
				getActivity().finish();
			}
		});
		
		
		return v;
	}

	/**
	 * Binds every view, applies one asset font, opens the default preferences and creates the
	 * shared Editor, then reads stored values into the labels and toggles. It relies on
	 * getActivity() being non-null, so it is called from onCreateView while the fragment is
	 * attached.
	 */
	public void findViewByID(View v)
	{
		setting_title = v.findViewById(R.id.setting_title);
		// Loading the font from assets throws if the asset cannot be found.
		Typeface externalFont1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Regular.ttf");// font
		setting_title.setTypeface(externalFont1);
		auto_pick = v.findViewById(R.id.auto_pick);
		below_auto_pick = v.findViewById(R.id.below_auto_pick);
		auto_call = v.findViewById(R.id.auto_call);
		below_auto_call = v.findViewById(R.id.below_auto_call);
		search_toll = v.findViewById(R.id.search_toll);
		one_con = v.findViewById(R.id.one_con);
		below_one_con = v.findViewById(R.id.below_one_con);
		choosen_dialer = v.findViewById(R.id.choosen_dialer);
		below_choosen_dialer = v.findViewById(R.id.below_choosen_dialer);
		tex1 = v.findViewById(R.id.tex1);
		tex2 = v.findViewById(R.id.tex2);
		val2 = v.findViewById(R.id.val2);
		tex1.setTypeface(externalFont1);
		tex2.setTypeface(externalFont1);
		val2.setTypeface(externalFont1);
		auto_pick.setTypeface(externalFont1);
		below_auto_pick.setTypeface(externalFont1);
		auto_call.setTypeface(externalFont1);
		below_auto_call.setTypeface(externalFont1);
		search_toll.setTypeface(externalFont1);
		one_con.setTypeface(externalFont1);
		below_one_con.setTypeface(externalFont1);
		choosen_dialer.setTypeface(externalFont1);
		below_choosen_dialer.setTypeface(externalFont1);
		
		auto_pick_toggle = v.findViewById(R.id.auto_pick_toggle);
		auto_call_toggle = v.findViewById(R.id.auto_call_toggle);
		con_result_toggle = v.findViewById(R.id.con_result_toggle);
		dialer_window_toggle=v.findViewById(R.id.dialer_window_toggle);
		back = v.findViewById(R.id.back);
		ln_tolerance=v.findViewById(R.id.ln_tolerance);
		ln_delay=v.findViewById(R.id.ln_delay);
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		edit=prefs.edit();
		
		// Defaults apply when nothing has been saved yet. All four start on, as the search and the
		// calling screen act on them when nothing is stored.
		boolean autoPickOn=prefs.getBoolean(getString(R.string.key_auto_pick), true);
		boolean autoCallOn=prefs.getBoolean(getString(R.string.key_auto_call), true);
		boolean oneContactOn=prefs.getBoolean(getString(R.string.key_one_contact), true);
		boolean dialWindowOn=prefs.getBoolean(getString(R.string.key_show_dial_window_before_call), true);
		if(autoCallOn){
			tex1.setTextColor(Color.parseColor("#4F39CB"));
			tex2.setTextColor(Color.parseColor("#000000"));
		} else {
			tex1.setTextColor(Color.parseColor("#804F39CB"));
			tex2.setTextColor(Color.parseColor("#80000000"));
		}
			isAutoCallOn=prefs.getBoolean(getString(R.string.key_auto_call), false);
			
			// The delay is kept as a string; with nothing stored, the default_auto_call_delay
			// resource is used. For example, a stored "3" makes tex2 read the current_value text
			// followed by 3.
			String	delay=prefs.getString(getString(R.string.key_time_before_call), getString(R.string.default_auto_call_delay));
			
			tex2.setText(getString(R.string.current_value) + delay);	
			
			String	tolerance=prefs.getString(getString(R.string.key_search_tolerance), getString(R.string.default_search_tolerance));
			// "0.5" and "0.6" get their own labels. Any other stored value falls to the last
			// label. The radio listener in showTolerancePopup repeats this mapping, so keep both in step.
			if(tolerance.matches("0.5")){
				val2.setText(getString(R.string.current_value) + getString(R.string.low_tolerance));
			} else if(tolerance.matches("0.6")) {
				val2.setText(getString(R.string.current_value) + getString(R.string.normal_tolerance));
			} else {
				val2.setText(getString(R.string.current_value) + getString(R.string.high_tolerance));
			}
		
		// Toggles are set last, after the colors for autoCallOn are applied. No listener is attached
		// yet, so nothing is written back.
		auto_pick_toggle.setChecked(autoPickOn);
		auto_call_toggle.setChecked(autoCallOn);
		con_result_toggle.setChecked(oneContactOn);
		dialer_window_toggle.setChecked(dialWindowOn);
	}
	
	
	/**
	 * Builds a new full-screen popup on every call; the views found here overwrite the fields left
	 * by any earlier popup.
	 */
	public void showTolerancePopup()
	{
		LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater1.inflate(R.layout.cm_bee_custom, null);
		// The final true makes the window focusable; setFocusable below sets the same flag again.
		final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		pop1_title = layout.findViewById(R.id.pop1_title);
		high = layout.findViewById(R.id.high);
		normal = layout.findViewById(R.id.normal);
		low = layout.findViewById(R.id.low);

		Typeface externalFont2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Regular.ttf");// font
		pop1_title.setTypeface(externalFont2);
		high.setTypeface(externalFont2);
		normal.setTypeface(externalFont2);
		low.setTypeface(externalFont2);

		popup.setFocusable(true);
		// A background drawable is set so the window can be dismissed by a touch outside or the
		// back key; transparent keeps only the layout visible.
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
		// The determine image only dismisses the popup; the choice is already saved as soon as a
		// radio button changes.
		ImageView determine = layout.findViewById(R.id.determine);
		
		determine.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				popup.dismiss();
			}
		});
		radioGroup=layout.findViewById(R.id.radioGroup);
		String	storedTolerance=prefs.getString(getString(R.string.key_search_tolerance), getString(R.string.default_search_tolerance));	
		// Preselects the stored choice before the listener is attached, so this check writes
		// nothing. A stored value other than "0.7", "0.6" or "0.5" leaves no button checked.
		checkToleranceButton(storedTolerance);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Button 1 saves "0.7", button 2 saves "0.6", and any other id saves "0.5". When
				// read back below, "0.5" shows the low label, "0.6" the normal one and anything
				// else the high one, so button 1 ends up showing high.
				if(checkedId==R.id.radioButton1){
					edit.putString(getString(R.string.key_search_tolerance),"0.7");
					edit.commit();
				}else if(checkedId==R.id.radioButton2){
					edit.putString(getString(R.string.key_search_tolerance),"0.6");
					edit.commit();
				}else{
					edit.putString(getString(R.string.key_search_tolerance),"0.5");
					edit.commit();
				}
				
				// Reads back the value just committed rather than reusing the chosen id, so the
				// label shows what is stored; this mirrors the mapping in findViewByID.
				String	tolerance=prefs.getString(getString(R.string.key_search_tolerance), getString(R.string.default_search_tolerance));
				if(tolerance.matches("0.5")){
					val2.setText(getString(R.string.current_value) + getString(R.string.low_tolerance));
				} else if(tolerance.matches("0.6")) {
					val2.setText(getString(R.string.current_value) + getString(R.string.normal_tolerance));
				} else {
					val2.setText(getString(R.string.current_value) + getString(R.string.high_tolerance));
				}
				
			}
		});
			
	}


	
	
	
	/**
	 * Same popup pattern as the tolerance popup, with five delay choices from one to five.
	 */
	public void showDelayPopup()
	{
		LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater1.inflate(R.layout.cm_bee_custom1, null);
		final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		TextView pop_title = layout.findViewById(R.id.pop_title);
		TextView first_sec = layout.findViewById(R.id.first_sec);
		TextView second_sec = layout.findViewById(R.id.second_sec);
		TextView third_sec = layout.findViewById(R.id.third_sec);
		TextView fourth_sec = layout.findViewById(R.id.fourth_sec);
		TextView fifth_sec = layout.findViewById(R.id.fifth_sec);

		Typeface externalFont2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Regular.ttf");// font
		pop_title.setTypeface(externalFont2);
		first_sec.setTypeface(externalFont2);
		second_sec.setTypeface(externalFont2);
		third_sec.setTypeface(externalFont2);
		fourth_sec.setTypeface(externalFont2);
		fifth_sec.setTypeface(externalFont2);

		popup.setFocusable(true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
		ImageView determine = layout.findViewById(R.id.determine);
		
		determine.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				popup.dismiss();
			}
		});
		radioGroup1=layout.findViewById(R.id.radioGroup1);
		String	storedDelay=prefs.getString(getString(R.string.key_time_before_call), getString(R.string.default_auto_call_delay));		
		
		// Preselects before attaching the listener so that opening the popup does not rewrite the
		// delay; any stored value other than "1" to "4" checks the fifth button.
		checkDelayButton(storedDelay);
		radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ids map to "1" through "5"; any unexpected id falls through to "5".
				if(checkedId==R.id.radioButton1){
					edit.putString(getString(R.string.key_time_before_call),"1");
					edit.commit();
				}else if(checkedId==R.id.radioButton2){
					edit.putString(getString(R.string.key_time_before_call),"2");
					edit.commit();
				}else if(checkedId==R.id.radioButton3){
					edit.putString(getString(R.string.key_time_before_call),"3");
					edit.commit();
				}else if(checkedId==R.id.radioButton4){
					edit.putString(getString(R.string.key_time_before_call),"4");
					edit.commit();
				}else {
					edit.putString(getString(R.string.key_time_before_call),"5");
					edit.commit();
				}
				
				
				
				// Updates tex2 with the committed value in the same format used at load; for
				// example, choosing button 2 shows the current_value text followed by 2.
				String	delay=prefs.getString(getString(R.string.key_time_before_call), getString(R.string.default_auto_call_delay));
				tex2.setText(getString(R.string.current_value) + delay);
			}
		});
		
		
			
	}
		
	/**
	 * Maps a stored delay to its button: "4" checks radioButton4, while "5" or "7" both check
	 * radioButton5. Must run after radioGroup1 is bound in showDelayPopup.
	 */
	public void checkDelayButton(String str){
		if(str.matches("1")){
			radioGroup1.check(R.id.radioButton1);
		}else if(str.matches("2")){
			radioGroup1.check(R.id.radioButton2);
		} else if(str.matches("3")){
			radioGroup1.check(R.id.radioButton3);
		} else if(str.matches("4")){
			radioGroup1.check(R.id.radioButton4);
		} else {
			
			radioGroup1.check(R.id.radioButton5);
			
		}
	}
	
	/**
	 * A switch on a String throws NullPointerException for null input; here the input comes from
	 * getString with a resource default. With no default branch, an unknown value leaves the
	 * group's check state untouched.
	 */
	private void checkToleranceButton(String input) {
		switch (input) {
		case "0.7":
			radioGroup.check(R.id.radioButton1);
			break;
		case "0.6":
			radioGroup.check(R.id.radioButton2);
			break;
		case "0.5":
			radioGroup.check(R.id.radioButton3);
			break;
		}
	}
	
}
