/*
 * A single BaseAdapter serves two element types. The kind flag decides whether each element is
 * cast to FilterCategory (KIND_TAB) or to EventRecord (any other kind), and that element's name is
 * set on the row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import model.EventRecord;
import model.FilterCategory;

/**
 * Spinner rows showing the names of events (kind 0, the reminder form) or of tabs (kind 1,
 * Statistics), each in the given row layout, whose root is the TextView.
 */
public class TabSpinnerAdapter extends BaseAdapter {

    private static final int KIND_TAB = 1;

    private final Context context;
    private final int layout;
    private final ArrayList<?> list;
    private final int kind;

    public TabSpinnerAdapter(Context context, int layout, ArrayList<?> list, int kind) {
        this.context = context;
        this.layout = layout;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflated layout's root is cast to TextView, so a layout with any other root throws
        // here.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false));
        Object item = list.get(position);
        // The list is untyped, so a kind that does not match the element type throws
        // ClassCastException when the row is bound.
        row.setText(kind == KIND_TAB ? ((FilterCategory) item).name : ((EventRecord) item).name);
        return row;
    }
}
