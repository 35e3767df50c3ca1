package adapters;

import android.content.Context;

import java.util.ArrayList;

import model.FilterCategory;

/**
 * A row per tab with its name and an on/off switch; turning it stores the tab's new status.
 */
public class FilterCategoryAdapter extends ToggleRowAdapter<FilterCategory> {

    public FilterCategoryAdapter(Context context, ArrayList<FilterCategory> tabs) {
        // A switch change is written to the TabStatus column of the Tab table row whose ID is the
        // tab's id.
        super(context, tabs, "Tab", "TabStatus");
    }

    @Override
    protected String name(FilterCategory tab) {
        return tab.name;
    }

    @Override
    protected int id(FilterCategory tab) {
        return tab.id;
    }

    @Override
    protected int status(FilterCategory tab) {
        // Only 1 shows the switch on.
        return tab.enabled;
    }

    @Override
    protected void setStatus(FilterCategory tab, int status) {
        tab.enabled = status;
    }
}
