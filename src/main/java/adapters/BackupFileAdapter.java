/*
 * RecyclerView adapter that inflates a row_backup_file row per BackupFile, copies its name, date
 * and size strings into it as they are, and reports taps to the BackupOptionsListener. The list is
 * the caller's own reference, not a copy, so whoever changes it must also notify the adapter.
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

import listeners.BackupOptionsListener;
import models.BackupFile;

/**
 * A row per backup zip with its name, date and size; a tap hands the row's position to the listener.
 */
public class BackupFileAdapter extends RecyclerView.Adapter<BackupFileAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<BackupFile> files;
    private final BackupOptionsListener listener;

    public BackupFileAdapter(Context context, ArrayList<BackupFile> files, BackupOptionsListener listener) {
        this.context = context;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_backup_file, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BackupFile file = files.get(position);
        holder.name.setText(file.name);
        holder.date.setText(file.date);
        holder.size.setText(file.size);
        // The position is read when the tap happens, not captured at bind time, so it stays right
        // after rows move; it can be -1 (NO_POSITION) while a row is being removed. This adapter
        // always passes -1 as the second argument.
        holder.itemView.setOnClickListener(view -> listener.onBackupOptionClick(holder.getAdapterPosition(), -1));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView date;
        final TextView size;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.backup_name);
            date = view.findViewById(R.id.backup_date);
            size = view.findViewById(R.id.backup_size);
        }
    }
}
