package com.valdatix.moduleabstract;

import android.content.Context;

/**
 * Abstracts grouped under Section headers (activity name or abstract category): the same rows as
 * AbstractTitleListAdapter (Row, Section and Item are inherited), each row keeping its abstract key
 * in the hidden AttendiesrKeyTextView that the screens read on a tap.
 */
public class SessionByListAdapter extends AbstractTitleListAdapter {

    public SessionByListAdapter(Context context) {
        super(context);
    }
}
