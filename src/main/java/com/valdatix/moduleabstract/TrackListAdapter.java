package com.valdatix.moduleabstract;

import android.content.Context;

import com.valdatix.models.AbstractsModelList;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstracts by track: the list holds a track name (String, shown as a heading) followed by that
 * track's abstracts (AbstractsList rows, drawn as in AbstractTitleListAdapter).
 */
public class TrackListAdapter extends AbstractTitleListAdapter {

    public TrackListAdapter(Context context, ArrayList<Object> itemList, String eventKey) {
        super(context);
        List<Row> rows = new ArrayList<Row>();
        for (Object item : itemList) {
            if (item instanceof String)
                rows.add(new Section((String) item));
            else
                rows.add(new Item((AbstractsModelList.AbstractsList) item));
        }
        setRows(rows, eventKey);
    }
}
