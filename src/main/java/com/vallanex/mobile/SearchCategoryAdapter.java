/*
 * Lists the booking categories of one category type in a RecyclerView and reports taps back
 * through a listener. The constructor keeps, in their original order, the categories whose type
 * matches the initial type. Each bound row shows the category's icon, title and timespan and
 * stores the category id in its holder, so a tap reports the id of whatever category the recycled
 * row currently shows. The row whose id equals the selected id gets its label marked selected.
 */
package com.vallanex.mobile;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallanex.mobile.support.BookingCategories;

import java.util.ArrayList;

public class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryAdapter.CategoryViewHolder> {

    /**
     * Receives the id of the tapped category, not its list position.
     */
    public interface OnCategoryClickListener {
        void onCategorySelected(int categoryId);
    }


    public static class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final OnCategoryClickListener listener;

        public final ImageView iconView;
        public final TextView labelView;
        public final TextView subLabelView;

        /**
         * Rewritten on every bind, so a click reports the id from the latest bind.
         */
        public int categoryId;


        public CategoryViewHolder(View itemView, OnCategoryClickListener handler) {
            super(itemView);

            listener = handler;

            iconView = itemView.findViewById(R.id.timespanIcon);
            labelView = itemView.findViewById(R.id.categoryLabel);
            subLabelView = itemView.findViewById(R.id.timespanLabel);

            // The whole row is clickable; with a null handler a tap does nothing.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onCategorySelected(categoryId);
            }
        }
    }


    /**
     * Fixed at construction; rows whose category id equals it are highlighted on bind.
     */
    private int selectedId;
    private final OnCategoryClickListener listener;
    final ArrayList<BookingCategories.Category> categories;


    public SearchCategoryAdapter(BookingCategories.CategoryType initialType, int initialSelection, OnCategoryClickListener handler) {
        listener = handler;

        // The capacity of 10 is only a starting size; more matching categories still fit.
        categories = new ArrayList<>(10);

        BookingCategories.Category[] allCategories = BookingCategories.getAll();

        for (BookingCategories.Category cat : allCategories) {
            // Enum identity comparison keeps only categories of the chosen type; a null initial
            // type matches only categories whose type is null.
            if (cat.type == initialType) {
                categories.add(cat);
            }
        }

        selectedId = initialSelection;
    }


    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_category_item, parent, false);
        return new CategoryViewHolder(view, listener);
    }


    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        BookingCategories.Category category = categories.get(position);

        // A null icon resource hides the icon with GONE, so the row gives up its space instead of
        // keeping a blank area.
        Integer iconId = category.timespanSelectorResId;
        if (iconId != null) {
            holder.iconView.setImageResource(iconId.intValue());
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        holder.labelView.setText(category.title);
        holder.subLabelView.setText(category.timespan);
        holder.categoryId = category.id;

        // Highlight the selected category
        if (holder.categoryId == selectedId) {
            holder.labelView.setSelected(true);
        } else {
            holder.labelView.setSelected(false);
        }
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }
}
