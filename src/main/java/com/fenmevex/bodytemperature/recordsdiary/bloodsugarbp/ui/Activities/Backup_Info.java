package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.feverinfo.InfoTextActivity;

/** Where backups are kept and how to restore one (Settings' instructions entry). */
public class Backup_Info extends InfoTextActivity {

    public Backup_Info() {
        // Title and text are passed as string resource ids for the parent screen to show.
        super(R.string.backup_info_title, R.string.backup_info_text);
    }
}
