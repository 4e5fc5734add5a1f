/*
 * Opens the voice test screen with the intent that the start screen's voice_test button produced,
 * then answers its speech request twice. An OK result with two phrases shows the first phrase, and
 * a cancelled result with no data leaves that text in place.
 */
package cm.fkgpjy.voicedialer;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Cm_Fkgpjy_VoiceTestTest {

    @Test
    public void startScreenOpensItAndItShowsTheTopPhrase() {
        Activity start = Robolectric.buildActivity(Cm_Fkgpjy_VoiceStart.class).setup().get();
        start.findViewById(R.id.voice_test).performClick();
        Intent opened = shadowOf(start).getNextStartedActivity();
        // Building the activity from the captured intent shows that the start screen's intent can
        // launch it.
        Cm_Fkgpjy_VoiceTest test = Robolectric.buildActivity(Cm_Fkgpjy_VoiceTest.class, opened).setup().get();

        test.findViewById(R.id.speak).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(test).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, sent.intent.getAction());
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("call bob", "call rob")));
        shadowOf(test).receiveResult(sent.intent, Activity.RESULT_OK, data);
        TextView result = (TextView) test.findViewById(R.id.result);
        assertEquals("call bob", result.getText().toString());

        // A cancel with null data must neither clear nor overwrite the phrase already shown.
        shadowOf(test).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        assertEquals("call bob", result.getText().toString());
    }
}
