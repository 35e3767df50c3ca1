package com.fenmevex.bodytemperature.recordsdiary.ui;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.feverinfo.InfoTextActivity;

/** The signs that come with a fever and the warning signs. */
public class SymptomsActivity extends InfoTextActivity {

    /**
     * Takes no arguments, as the system needs to create the activity; it passes the two resources.
     */
    public SymptomsActivity() {
        super(R.string.symptoms_title, R.string.symptoms_text);
    }
}
