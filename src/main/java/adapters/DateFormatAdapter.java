/*
 * BaseAdapter for a date-format spinner in which each item id is simply its position. getView
 * fills a row_date_format row with an option's example and pattern. getDropDownView reuses getView
 * and then bolds the example of any option whose selected flag is set.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmevex.bodytemperature.recordsdiary.R;

import java.util.ArrayList;

import models.DateFormatOption;

/**
 * Spinner rows showing each date format's example date and its pattern; in the drop-down the
 * selected one is in bold.
 */
public class DateFormatAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<DateFormatOption> options;

    public DateFormatAdapter(Context context, ArrayList<DateFormatOption> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is filled again as it is; a new one is inflated only when the spinner has
        // none to reuse.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.row_date_format, parent, false);
        DateFormatOption option = options.get(position);
        TextView example = row.findViewById(R.id.date_example);
        example.setText(option.example);
        ((TextView) row.findViewById(R.id.date_pattern)).setText(option.pattern);
        // A recycled row may still be bold from an earlier drop-down bind, so every bind resets
        // the example to normal; only getDropDownView turns it bold again.
        example.setTypeface(null, Typeface.NORMAL);
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = getView(position, convertView, parent);
        if (options.get(position).selected) {
            ((TextView) row.findViewById(R.id.date_example)).setTypeface(null, Typeface.BOLD);
        }
        return row;
    }
}
