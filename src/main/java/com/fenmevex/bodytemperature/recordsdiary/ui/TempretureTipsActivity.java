package com.fenmevex.bodytemperature.recordsdiary.ui;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.feverinfo.InfoTextActivity;

/** Tips for taking a temperature and for care during a fever. */
public class TempretureTipsActivity extends InfoTextActivity {

    /**
     * Public and without arguments so that the system can create the screen; it passes its
     * strings.
     */
    public TempretureTipsActivity() {
        super(R.string.temperature_tips_title, R.string.temperature_tips_text);
    }
}
