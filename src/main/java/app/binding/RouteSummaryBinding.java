/*
 * Gives typed access to the nine children of a route summary view: six text views (distance,
 * duration, mode name, start station, end station and time) and three LinearLayout containers.
 * Binding starts from a root view the caller already holds. bind looks up each child by id in a
 * fixed order and builds the object only when all nine are found. If any is absent it throws a
 * NullPointerException that names the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class RouteSummaryBinding {

    /**
     * Stored privately; bind requires the root to be a RelativeLayout, which the cast in the
     * return statement enforces.
     */
    private final RelativeLayout root;

    public final AppCompatTextView distance;

    /**
     * The three containers are separate fields from the text views, so a whole group can be
     * changed through one view while the texts are still set one by one.
     */
    public final LinearLayout distanceDurationContainer;

    public final AppCompatTextView duration;

    public final AppCompatTextView endStation;

    public final AppCompatTextView modeName;

    public final LinearLayout modeStartTimeContainer;

    public final AppCompatTextView startStation;

    public final LinearLayout stationContainer;

    public final AppCompatTextView time;

    /**
     * Private and reached only from bind after all nine lookups succeed. Six parameters share
     * AppCompatTextView and three share LinearLayout, so swapping two arguments in the call in
     * bind would compile and store the wrong view in a field. Keep that call matched to this
     * order.
     */
    private RouteSummaryBinding(
            final RelativeLayout root,
            final AppCompatTextView distance,
            final LinearLayout distanceDurationContainer,
            final AppCompatTextView duration,
            final AppCompatTextView endStation,
            final AppCompatTextView modeName,
            final LinearLayout modeStartTimeContainer,
            final AppCompatTextView startStation,
            final LinearLayout stationContainer,
            final AppCompatTextView time
    ) {
        this.root = root;
        this.distance = distance;
        this.distanceDurationContainer = distanceDurationContainer;
        this.duration = duration;
        this.endStation = endStation;
        this.modeName = modeName;
        this.modeStartTimeContainer = modeStartTimeContainer;
        this.startStation = startStation;
        this.stationContainer = stationContainer;
        this.time = time;
    }

    /**
     * Tries the ids in alphabetical order, from distance to time, each inside the success branch
     * of the one before. The order decides which view the error names when more than one is
     * missing.
     */
    public static RouteSummaryBinding bind(final View rootView) {
        // id is updated before each lookup. On failure it still holds the id that was just tried,
        // and the throw at the end uses it for its message.
        int id = R.id.distance;
        {
            // The extra braces around each step only limit the scope of the locals. Each value is
            // still visible to the return, because the return sits inside every enclosing block.
            final AppCompatTextView distance =
                ViewBindings.findChildViewById(rootView, id);
            if (distance != null) {
                id = R.id.distance_duration_container;
                {
                    final LinearLayout distanceDurationContainer =
                        ViewBindings.findChildViewById(rootView, id);
                    if (distanceDurationContainer != null) {
                        id = R.id.duration;
                        {
                            final AppCompatTextView duration =
                                ViewBindings.findChildViewById(rootView, id);
                            if (duration != null) {
                                id = R.id.end_station;
                                {
                                    final AppCompatTextView endStation =
                                        ViewBindings.findChildViewById(rootView, id);
                                    if (endStation != null) {
                                        id = R.id.mode_name;
                                        {
                                            final AppCompatTextView modeName =
                                                ViewBindings.findChildViewById(rootView, id);
                                            if (modeName != null) {
                                                id = R.id.mode_start_time_container;
                                                {
                                                    final LinearLayout modeStartTimeContainer =
                                                        ViewBindings.findChildViewById(rootView, id);
                                                    if (modeStartTimeContainer != null) {
                                                        id = R.id.start_station;
                                                        {
                                                            final AppCompatTextView startStation =
                                                                ViewBindings.findChildViewById(rootView, id);
                                                            if (startStation != null) {
                                                                id = R.id.station_container;
                                                                {
                                                                    final LinearLayout stationContainer =
                                                                        ViewBindings.findChildViewById(rootView, id);
                                                                    if (stationContainer != null) {
                                                                        id = R.id.time;
                                                                        {
                                                                            final AppCompatTextView time =
                                                                                ViewBindings.findChildViewById(rootView, id);
                                                                            if (time != null) {
                                                                                // The cast to RelativeLayout happens only here,
                                                                                // after all lookups, so a root of another type fails
                                                                                // with ClassCastException rather than the
                                                                                // NullPointerException below.
                                                                                return new RouteSummaryBinding(
                                                                                    (RelativeLayout) rootView,
                                                                                    distance,
                                                                                    distanceDurationContainer,
                                                                                    duration,
                                                                                    endStation,
                                                                                    modeName,
                                                                                    modeStartTimeContainer,
                                                                                    startStation,
                                                                                    stationContainer,
                                                                                    time
                                                                                );
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if mode_name is found but mode_start_time_container is not, the message
        // names mode_start_time_container. If time is missing as well, it is never checked,
        // because the chain stopped one step earlier.
        throw new NullPointerException(
            "Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id))
        );
    }
}
