/*
 * Abstract RecyclerView adapter. Subclasses supply name, id, status and setStatus for their item
 * type, and the base binds a row_toggle row and writes changes back. A flip of the switch first
 * updates the item in memory, then opens a BloodSugarDatabase, runs an UPDATE on the configured
 * table that sets statusColumn where ID matches, and closes the database.
 */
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

/**
 * A row per item with its name and an on/off switch; turning it stores the item's new status
 * (1 on, 0 off) in the item's row of the given table.
 */
public abstract class ToggleRowAdapter<T> extends RecyclerView.Adapter<ToggleRowAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<T> items;
    private final String table;
    private final String statusColumn;

    protected ToggleRowAdapter(Context context, ArrayList<T> items, String table, String statusColumn) {
        this.context = context;
        this.items = items;
        this.table = table;
        this.statusColumn = statusColumn;
    }

    protected abstract String name(T item);

    protected abstract int id(T item);

    protected abstract int status(T item);

    protected abstract void setStatus(T item, int status);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_toggle, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final T item = items.get(position);
        holder.name.setText(name(item));
        // The old listener is removed before setChecked. Otherwise restoring a recycled row's
        // switch would fire the previous item's listener and write that state to the database.
        holder.toggle.setOnCheckedChangeListener(null);
        // Only a status of exactly 1 counts as on; any other value shows the switch off.
        holder.toggle.setChecked(status(item) == 1);
        holder.toggle.setOnCheckedChangeListener((button, checked) -> {
            setStatus(item, checked ? 1 : 0);
            ContentValues values = new ContentValues();
            // The value written is read back through status(item), so the subclass's setStatus
            // decides what actually gets stored.
            values.put(statusColumn, status(item));
            BloodSugarDatabase database = new BloodSugarDatabase(context);
            // This runs on the UI thread for every flip. If no row has this ID, the update changes
            // nothing and raises no error.
            database.getWritableDatabase().update(table, values, "ID = ?", new String[] {String.valueOf(id(item))});
            database.close();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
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
