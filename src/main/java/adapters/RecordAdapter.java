/*
 * Generic RecyclerView adapter over string triples. Each String[] gives the date at index 0, the
 * value at 1 and the detail at 2, which are bound into a row_record row.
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

/** A row per record of the record screens and the report: its date, its values and its details. */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<String[]> rows;

    public RecordAdapter(Context context, ArrayList<String[]> rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String[] row = rows.get(position);
        holder.date.setText(row[0]);
        holder.value.setText(row[1]);
        holder.detail.setText(row[2]);
        // Every array needs at least three entries, none of them null. An empty detail is set to
        // GONE so it takes no space, and a non-empty one is made visible again, because a recycled
        // row may have been hidden before.
        holder.detail.setVisibility(row[2].isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView value;
        final TextView detail;

        ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.record_date);
            value = view.findViewById(R.id.record_value);
            detail = view.findViewById(R.id.record_detail);
        }
    }
}
