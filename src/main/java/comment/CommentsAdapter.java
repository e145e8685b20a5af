/*
 * Fills the built-in two-line row for each comment, with the title and author joined by " - " on
 * the first line and the comment text below.
 */
package comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each comment as its title and author over its text.
 */
public class CommentsAdapter extends ArrayAdapter<Comment> {

    public CommentsAdapter(Context context, List<Comment> comments) {
        // Passing text1 makes the base class put each item's toString there first; getView then
        // overwrites it.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, comments);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class reuses convertView when given, so both texts are set again for every
        // position.
        View view = super.getView(position, convertView, parent);
        Comment comment = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(comment.getTitle() + " - " + comment.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(comment.getComment());
        return view;
    }
}
