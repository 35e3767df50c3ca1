/*
 * Binds each ReminderRecord into a row_reminder row: notificationName goes to the type line,
 * reminderName to the event line, and dateTime goes through AppUtils.formatDate with the pattern
 * "h:mm a", so the row shows only a clock time and no date.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmevex.bodytemperature.recordsdiary.R;

import java.util.ArrayList;

import model.ReminderRecord;
import utils.AppUtils;

/**
 * A row per saved reminder: its type, its event name (blood sugar reminders only) and its time of
 * day.
 */
public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<ReminderRecord> reminders;

    public ReminderAdapter(Context context, ArrayList<ReminderRecord> reminders) {
        this.context = context;
        this.reminders = reminders;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_reminder, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReminderRecord reminder = reminders.get(position);
        holder.type.setText(reminder.notificationName);
        holder.event.setText(reminder.reminderName);
        // A null or empty reminderName hides the event line. Visibility is set on every bind,
        // because a recycled row may still be hidden from an earlier reminder.
        holder.event.setVisibility(reminder.reminderName == null || reminder.reminderName.isEmpty() ? View.GONE : View.VISIBLE);
        holder.time.setText(AppUtils.formatDate(reminder.dateTime, "h:mm a"));
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView type;
        final TextView event;
        final TextView time;

        ViewHolder(View view) {
            super(view);
            type = view.findViewById(R.id.reminder_type);
            event = view.findViewById(R.id.reminder_event);
            time = view.findViewById(R.id.reminder_time);
        }
    }
}
