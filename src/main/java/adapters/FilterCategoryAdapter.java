package adapters;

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
import model.FilterCategory;

/**
 * A row per tab with its name and an on/off switch; turning it stores the tab's new status.
 */
public class FilterCategoryAdapter extends RecyclerView.Adapter<FilterCategoryAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<FilterCategory> tabs;

    public FilterCategoryAdapter(Context context, ArrayList<FilterCategory> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_toggle, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FilterCategory tab = tabs.get(position);
        holder.name.setText(tab.name);
        holder.toggle.setOnCheckedChangeListener(null);
        holder.toggle.setChecked(tab.enabled == 1);
        holder.toggle.setOnCheckedChangeListener((button, checked) -> {
            tab.enabled = checked ? 1 : 0;
            ContentValues values = new ContentValues();
            values.put("TabStatus", tab.enabled);
            BloodSugarDatabase database = new BloodSugarDatabase(context);
            database.getWritableDatabase().update("Tab", values, "ID = ?", new String[] {String.valueOf(tab.id)});
            database.close();
        });
    }

    @Override
    public int getItemCount() {
        return tabs.size();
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
