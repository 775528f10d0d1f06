/*
 * Looks up the views of one ReviewAdapter row holder, stores them in the holder's fields, and
 * later clears them again. The constructor finds each view inside the given source view, and
 * unbind nulls the fields once.
 */
package com.sollevo.ukcatofficial.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.ukcatofficial.R;

public class ReviewAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    private ReviewAdapter.ItemViewHolder target;

    public ReviewAdapter$ItemViewHolder_ViewBinding(ReviewAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Title and divider are required lookups, so a layout missing either one throws here.
        // Subtitle, image and letter are optional and stay null when they are absent.
        target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
        target.subTitle = Utils.findOptionalViewAsType(source, R.id.item_subtitle, "field 'subTitle'", TextView.class);
        target.image = Utils.findOptionalViewAsType(source, R.id.item_image, "field 'image'", ImageView.class);
        target.letter = Utils.findOptionalViewAsType(source, R.id.item_letter, "field 'letter'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.item_divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        ReviewAdapter.ItemViewHolder target = this.target;
        // A second unbind call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.subTitle = null;
        target.image = null;
        target.letter = null;
        target.divider = null;
    }
}
