/*
 * Hands the fever question-and-answer title and text resources to the shared information screen,
 * which does all the showing.
 */
package com.fenmevex.bodytemperature.recordsdiary.ui;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.feverinfo.InfoTextActivity;

/** Common questions about fever, with short answers. */
public class FeverQAActivity extends InfoTextActivity {

    public FeverQAActivity() {
        super(R.string.fever_qa_title, R.string.fever_qa_text);
    }
}
