/*
 * Binds a list of Category objects to a RecyclerView, with one row_category row for each.
 * onCreateViewHolder inflates a row, and its ViewHolder looks up the image and the two text views
 * once. onBindViewHolder then fills those views from the category at the given position. The image
 * is resolved by name on every bind, so each category's image string must name a drawable in the
 * app's package.
 */
package com.pelletia.bodybuilder.body.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelletia.bodybuilder.R;
import com.pelletia.bodybuilder.body.model.Category;

import java.util.List;

/**
 * A row per category: its image, caption and benefit.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private List<Category> categories;

    public CategoryAdapter(List<Category> categories) {
        this.categories = categories;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView caption, benefit;

        ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.imgCategory);
            caption = (TextView) view.findViewById(R.id.txtCategoryCaption);
            benefit = (TextView) view.findViewById(R.id.txtCategoryBenefit);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Category category = categories.get(position);
        Context context = holder.itemView.getContext();
        holder.caption.setText(category.caption);
        holder.benefit.setText(category.benefit);
        // Turns the stored name, such as "img3", into a drawable id at runtime; getIdentifier
        // returns 0 when no drawable has that name.
        holder.image.setImageResource(context.getResources().getIdentifier(category.image, "drawable", context.getPackageName()));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
