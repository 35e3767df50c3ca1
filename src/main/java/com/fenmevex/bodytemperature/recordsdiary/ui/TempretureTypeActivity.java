/*
 * Hands the title and text resources on ways of taking a temperature to the shared information
 * screen, which shows them.
 */
package com.fenmevex.bodytemperature.recordsdiary.ui;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.feverinfo.InfoTextActivity;

/** The ways of taking a body temperature. */
public class TempretureTypeActivity extends InfoTextActivity {

    public TempretureTypeActivity() {
        super(R.string.temperature_type_title, R.string.temperature_type_text);
    }
}
