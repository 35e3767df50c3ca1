/*
 * Binds each DiaryRecord into a row_diary row. The stored celsius, fahrenheit and pulse text is
 * shown with a unit added, and the fever label is computed through the owning MyDiaryActivity's
 * diaryRepository. Both fields are public and are read on every bind, so a replaced records list
 * shows up after the next notify.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.MyDiaryActivity;

import java.util.ArrayList;

import model.DiaryRecord;

/**
 * The diary's rows: one per saved reading, with its date, time, name, both temperatures, pulse
 * and fever label.
 */
public class DiaryAdapter extends RecyclerView.Adapter<DiaryAdapter.ViewHolder> {

    public ArrayList<DiaryRecord> records;
    public MyDiaryActivity activity;

    public DiaryAdapter(ArrayList<DiaryRecord> records, MyDiaryActivity activity) {
        this.records = records;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The activity is the inflation context, so rows take its theme.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_diary, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DiaryRecord record = records.get(position);
        holder.date.setText(record.date);
        holder.time.setText(record.time);
        holder.name.setText(record.name);
        // Units are appended to the stored text unchanged, with no reformatting, e.g. a
        // celsiusText of 37.5 shows as "37.5 °C".
        holder.celsius.setText(record.celsiusText + " °C");
        holder.fahrenheit.setText(record.fahrenheitText + " °F");
        holder.pulse.setText(record.pulseText + " bpm");
        // The label comes from the numeric celsius field, not from celsiusText, and is worked out
        // again on every bind. The activity's diaryRepository must therefore be set before any row
        // is bound.
        holder.status.setText(activity.diaryRepository.classify(record.celsius));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView date;
        public TextView time;
        public TextView name;
        public TextView celsius;
        public TextView fahrenheit;
        public TextView pulse;
        public TextView status;

        public ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.row_diary_date);
            time = view.findViewById(R.id.row_diary_time);
            name = view.findViewById(R.id.row_diary_name);
            celsius = view.findViewById(R.id.row_diary_celsius);
            fahrenheit = view.findViewById(R.id.row_diary_fahrenheit);
            pulse = view.findViewById(R.id.row_diary_pulse);
            status = view.findViewById(R.id.row_diary_status);
        }
    }
}
