package com.fenmevex.bodytemperature.recordsdiary.feverinfo;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenmevex.bodytemperature.recordsdiary.R;

/**
 * An information screen: a toolbar with the subject's title above a scrolling text, both string
 * resources given by the subclass.
 */
public abstract class InfoTextActivity extends AppCompatActivity {

    private final int titleId;
    private final int textId;

    /**
     * Subclasses call this from their no-argument constructors; the ids are used only in onCreate.
     */
    protected InfoTextActivity(int titleId, int textId) {
        this.titleId = titleId;
        this.textId = textId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_text);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title goes on the toolbar only once it is the support action bar.
        getSupportActionBar().setTitle(titleId);
        ((TextView) findViewById(R.id.info_text)).setText(textId);
    }
}
