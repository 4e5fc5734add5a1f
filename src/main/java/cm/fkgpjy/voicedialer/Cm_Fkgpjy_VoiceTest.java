package cm.fkgpjy.voicedialer;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Voice test screen: tries speech recognition without calling anyone and shows the top phrase
 * recognised.
 */
public class Cm_Fkgpjy_VoiceTest extends Cm_Fkgpjy_BaseActivity {

    TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_bee_voice_test);

        result = findViewById(R.id.result);
        findViewById(R.id.speak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSpeechToText();
            }
        });
    }

    /**
     * Shows the top phrase recognised; a cancelled recognition changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            ArrayList<String> phrases = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            result.setText(phrases.get(0));
        }
    }
}
