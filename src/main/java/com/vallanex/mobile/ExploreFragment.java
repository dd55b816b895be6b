/*
 * Builds the explore screen with one tile per entry of BookingCategories.getAll(), each filled
 * from its category and placed in the row layout that matches the category type. Tiles are
 * inflated unattached so the switch can choose their parent. Each tile gets a
 * CategoryTileClickListener that opens that category's showcase.
 */
package com.vallanex.mobile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallanex.mobile.support.BookingCategories;

public class ExploreFragment extends Fragment {
    public static ExploreFragment newInstance() {
        return new ExploreFragment();
    }

    public ExploreFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewContainer = inflater.inflate(R.layout.fragment_explore, container, false);

        // Tiles are added in the order getAll returns them, which sets their order within each
        // row.
        BookingCategories.Category[] categories = BookingCategories.getAll();

        LinearLayout room_layout = viewContainer.findViewById(R.id.room_layout);
        LinearLayout spa_layout = viewContainer.findViewById(R.id.spa_layout);
        LinearLayout restaurant_layout = viewContainer.findViewById(R.id.restaurant_layout);
        LinearLayout meetingroom_layout = viewContainer.findViewById(R.id.meetingroom_layout);
        LinearLayout apartment_layout = viewContainer.findViewById(R.id.apartment_layout);

        for(BookingCategories.Category category : categories)
        {
            // attachToRoot is false because the tile is added to a type-specific layout below;
            // container only supplies layout parameters.
            View category_tile = inflater.inflate(R.layout.layout_tile, container, false);

            // The category id becomes the view id, so two categories sharing an id would give two
            // views with the same id.
            category_tile.setId(category.id);

            //initialize timespan icon
            ImageView timespanIcon = category_tile.findViewById(R.id.timespanIcon);

            // A null resource id hides the icon entirely, and GONE also removes the space the icon
            // would take.
            if (category.timespanSelectorResId != null) {
                timespanIcon.setImageResource(category.timespanSelectorResId);
            } else {
                timespanIcon.setVisibility(View.GONE);
            }

            //initialize timespan label
            TextView timespanLabel = category_tile.findViewById(R.id.timespanLabel);
            // Both null and empty timespan text hide the label rather than show it blank.
            if ((category.timespan != null) && !category.timespan.isEmpty()) {
                timespanLabel.setText(category.timespan);
            } else {
                timespanLabel.setVisibility(View.GONE);
            }

            //initialize image
            ImageView image = category_tile.findViewById(R.id.tileImage);
            image.setImageResource(category.tileResId);

            //initialize label
            TextView label = category_tile.findViewById(R.id.categoryLabel);
            label.setText(category.title);

            //add view to correct layout
            switch(category.type)
            {
                case ROOM:
                    room_layout.addView(category_tile);
                    break;

                case SPA:
                    spa_layout.addView(category_tile);
                    break;

                case RESTAURANT:
                    restaurant_layout.addView(category_tile);
                    break;

                case MEETINGROOM:
                    meetingroom_layout.addView(category_tile);
                    break;

                case APARTMENT:
                    apartment_layout.addView(category_tile);
                    break;

                // Any other type leaves the tile attached to no layout, so it is not shown.
                default:
                    break;
            }

            //bind listener
            category_tile.setOnClickListener(new CategoryTileClickListener(ExploreFragment.this, category));
        }

        return viewContainer;
    }
}
