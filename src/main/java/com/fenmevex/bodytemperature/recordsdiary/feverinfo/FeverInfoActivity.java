package com.fenmevex.bodytemperature.recordsdiary.feverinfo;

import com.fenmevex.bodytemperature.recordsdiary.R;

/** What a fever is and the temperature bands the app uses. */
public class FeverInfoActivity extends InfoTextActivity {

    /**
     * Activities need a public no-argument constructor; this one passes the title and text.
     */
    public FeverInfoActivity() {
        super(R.string.fever_info_title, R.string.fever_info_text);
    }
}
