package adapter;

import android.content.Context;

import java.util.ArrayList;

import adapters.ToggleRowAdapter;
import model.EventRecord;

/**
 * A row per event with its name and an on/off switch; turning it stores the event's new status.
 */
public class ImportantEventAdapter extends ToggleRowAdapter<EventRecord> {

    public ImportantEventAdapter(Context context, ArrayList<EventRecord> events) {
        // A switch change is written to the EventStatus column of the Event table row whose ID is
        // the event's id.
        super(context, events, "Event", "EventStatus");
    }

    @Override
    protected String name(EventRecord event) {
        return event.name;
    }

    @Override
    protected int id(EventRecord event) {
        return event.id;
    }

    @Override
    protected int status(EventRecord event) {
        // Only a status of 1 shows the switch on.
        return event.eventStatus;
    }

    @Override
    protected void setStatus(EventRecord event, int status) {
        event.eventStatus = status;
    }
}
