package adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmevex.bodytemperature.recordsdiary.R;

import java.util.ArrayList;

import app.database.BloodSugarDatabase;
import model.EventRecord;

/**
 * A row per event with its name and an on/off switch; turning it stores the event's new status.
 */
public class ImportantEventAdapter extends RecyclerView.Adapter<ImportantEventAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<EventRecord> events;

    public ImportantEventAdapter(Context context, ArrayList<EventRecord> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_toggle, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final EventRecord event = events.get(position);
        holder.name.setText(event.name);
        holder.toggle.setOnCheckedChangeListener(null);
        holder.toggle.setChecked(event.eventStatus == 1);
        holder.toggle.setOnCheckedChangeListener((button, checked) -> {
            event.eventStatus = checked ? 1 : 0;
            ContentValues values = new ContentValues();
            values.put("EventStatus", event.eventStatus);
            BloodSugarDatabase database = new BloodSugarDatabase(context);
            database.getWritableDatabase().update("Event", values, "ID = ?", new String[] {String.valueOf(event.id)});
            database.close();
        });
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final SwitchCompat toggle;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.row_name);
            toggle = view.findViewById(R.id.row_switch);
        }
    }
}
