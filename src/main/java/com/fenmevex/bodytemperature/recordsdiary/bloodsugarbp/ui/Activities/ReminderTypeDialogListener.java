/*
 * Opens the reminder form dialog for the chosen type, where i is that type's position in types. It
 * stores the form's views, a freshly loaded event list and two new Calendars in the DailyReminder
 * fields. It then wires the time field to TimePickerClickListener and the save button to
 * SaveReminderClickListener, which read those fields back when clicked. Opening another form
 * overwrites the fields, so they always describe the latest dialog.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import com.fenmevex.bodytemperature.recordsdiary.R;

import adapters.TabSpinnerAdapter;

import java.util.Calendar;

public class ReminderTypeDialogListener implements DialogInterface.OnClickListener {
    public final ReminderTypeClickListener typeClickListener;
    public final String []types;
    public  ReminderTypeDialogListener(ReminderTypeClickListener typeClickListener, String []types ){
        this.typeClickListener = typeClickListener;
        this.types = types;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String type = types[i];
        Dialog dialog;
        dialog = new Dialog(typeClickListener.reminder.context);
        dialog.setContentView(R.layout.bloodsugar_reminder);
        typeClickListener.reminder.eventLayout = (LinearLayout) dialog.findViewById(R.id.eventSpinner);
        typeClickListener.reminder.bloodSpinner = (Spinner) dialog.findViewById(R.id.bgspinner);

        typeClickListener.reminder.timeInput = (EditText) dialog.findViewById(R.id.bgtime);

        LinearLayout soundWrapper = (LinearLayout) dialog.findViewById(R.id.DR_sound);
        // The sound row is hidden for every reminder type.
        soundWrapper.setVisibility(View.GONE);
        typeClickListener.reminder.enabledSwitch = (Switch) dialog.findViewById(R.id.bgswitch);
        typeClickListener.reminder.linkInput = (EditText) dialog.findViewById(R.id.bglink);

        Button save = (Button) dialog.findViewById(R.id.bgsave);
        Button cancel =  (Button) dialog.findViewById(R.id.bgcancle);
        // Cleared and reloaded from the database on each open, so the spinner positions match this
        // list when the save listener indexes it.
        typeClickListener.reminder.events.clear();
        typeClickListener.reminder.events.addAll(typeClickListener.reminder.dbHelper.getEventList());
        // The match ignores case, so "blood sugar" also shows the event spinner; any other type
        // hides it and is saved with an empty ReminderName.
        if(types[i].equalsIgnoreCase("Blood Sugar")){

                typeClickListener.reminder.eventLayout.setVisibility(View.VISIBLE);
                typeClickListener.reminder.eventAdapter = new TabSpinnerAdapter(typeClickListener.reminder.context, R.layout.spinner_item_event, typeClickListener.reminder.events,DailyReminder.DEFAULT_INDEX);
                Log.e("event", "onClick: "+typeClickListener.reminder.events.size());

                typeClickListener.reminder.bloodSpinner.setAdapter(typeClickListener.reminder.eventAdapter);




        }
        else{


               typeClickListener.reminder.eventLayout.setVisibility(View.GONE);
            }


        // Both start at the moment the dialog opens; the picker later replaces only hour, minute
        // and second in reminderTime, so its date stays today.
        typeClickListener.reminder.reminderTime = Calendar.getInstance();
        typeClickListener.reminder.currentTime= Calendar.getInstance();
        typeClickListener.reminder.timeInput.setOnClickListener(new TimePickerClickListener(this));

        // i is passed on so the save listener can look up the type name in types.
        save.setOnClickListener(new SaveReminderClickListener(this,i,dialog));



        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

}
