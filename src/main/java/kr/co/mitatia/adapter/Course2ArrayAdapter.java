/*
 * Adapter that draws Course2 rows into the course_detail layout. Each row gets a green bus-number
 * heading, the course name, and the start, middle and end stop names joined by red arrows. It
 * keeps the same list it passes to ArrayAdapter and reads rows from it by position. finish drops
 * the first row.
 */
package kr.co.mitatia.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.mitatia.R;
import kr.co.mitatia.model.Course2;

public class Course2ArrayAdapter extends ArrayAdapter<Course2> {

    private ArrayList<Course2> items;
    public Course2ArrayAdapter(Context context, int textViewResourceId,
            ArrayList<Course2> objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        
        if (row == null) {
            LayoutInflater inflater =
                LayoutInflater.from(
                        getContext());
            // Inflates only when no recycled row is supplied; every text set below overwrites the
            // recycled values.
            row = inflater.inflate(R.layout.course_detail, null);

        }

        // Reads from the shared list, so a removal through the adapter is seen here too.
        final Course2 course = items.get(position);

        // A null entry leaves a recycled row showing its previous course.
        if (course != null) {
            TextView view = (TextView) row
                    .findViewById(R.id.course_lefttext);
            TextView busNo = (TextView) row
                    .findViewById(R.id.course_busnoText);
            TextView name = (TextView) row
                    .findViewById(R.id.course_nameText);
            TextView startMiddleEnd = (TextView) row
                    .findViewById(R.id.course_startMiddleEndText);

            TextView view1 = (TextView) row.findViewById(R.id.course_routerIdtext);
            if (busNo != null) {
                busNo.setText(Html
                        .fromHtml("<font color='green'>[ "
                                + course.getBusno() + " ] 번 버스</font>"));
            }

            if (name!= null) {
                name.setText(Html.fromHtml("노선 : " + course.getName()));
            }

            if (startMiddleEnd != null) {
                // Null stop names print as "null", and all names are parsed as HTML.
                startMiddleEnd.setText(Html.fromHtml(String.valueOf(course.getStartName())
                        + " <font color='red'>▶</font> " + course.getMiddleName()+" <font color='red'>▶</font> " + course.getEndName()));
            }

        }

        return row;
    }

    public void finish() {
        // Removes the first course; needs at least one item, or getItem(0) throws.
        remove(getItem(0));

    }
}
