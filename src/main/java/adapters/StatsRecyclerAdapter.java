/*
 * Binds each StatsItem into a row_statistics row, with the event name and its three averages:
 * weekly, monthly and tmonthly. The averages are turned into text with String.valueOf, so they
 * show as Java prints them, with no rounding, unit or formatting added here.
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

import model.StatsItem;

/**
 * The blood sugar summary on Statistics: a row per event with its 7, 30 and 90 day averages.
 */
public class StatsRecyclerAdapter extends RecyclerView.Adapter<StatsRecyclerAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<StatsItem> items;

    public StatsRecyclerAdapter(Context context, ArrayList<StatsItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_statistics, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StatsItem item = items.get(position);
        holder.event.setText(item.eventName);
        // String.valueOf is needed because an int passed straight to setText would be read as a
        // string resource id, not as a number.
        holder.weekly.setText(String.valueOf(item.weekly));
        holder.monthly.setText(String.valueOf(item.monthly));
        holder.tmonthly.setText(String.valueOf(item.tmonthly));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView event;
        final TextView weekly;
        final TextView monthly;
        final TextView tmonthly;

        ViewHolder(View view) {
            super(view);
            event = view.findViewById(R.id.stats_event);
            weekly = view.findViewById(R.id.stats_weekly);
            monthly = view.findViewById(R.id.stats_monthly);
            tmonthly = view.findViewById(R.id.stats_tmonthly);
        }
    }
}
