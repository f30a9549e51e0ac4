/*
 * Base event of type ViewMetricEvent that only carries the app query data it was given.
 */
package app.event;

import base.BaseEvent;

import app.keys.AppQueryData;

public final class ViewMetricEvent extends BaseEvent {

    public final AppQueryData view;

    public ViewMetricEvent(AppQueryData query){
        view = query;
    }

    @Override
    public final String getType() {
        return "ViewMetricEvent";
    }
}
