/*
 * Lists autosuggest results for a where-search, one row per suggestion with a type-specific icon,
 * followed by one extra row quoting the typed query when that query is non-empty. One row is
 * highlighted as selected, and each row gets a touch listener built with this adapter and its
 * holder. selectCurrent hands the selected suggestion to the selection listener, and updateResults
 * replaces the data and resets the selection to the first row.
 */
package com.vallanex.mobile;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallanex.mobile.model.AutoSuggestResult;

public class WhereSelectorAdapter extends RecyclerView.Adapter<WhereSelectorAdapter.ResultViewHolder> {

    /**
     * Index of the highlighted row. It can point at the query row, which is never drawn as
     * selected and which selectCurrent ignores.
     */
    private int selectedPosition = 0;
    private AutoSuggestResult results;
    private String query;
    ResultSelectionListener listener;

    public WhereSelectorAdapter(ResultSelectionListener listener) {
        this.listener = listener;
    }

    protected void setSelectedPosition(int position) {
        // Equal positions are skipped; otherwise both rows are rebound so the old highlight clears
        // and the new one is drawn. Example: moving from 0 to 2 rebinds rows 0 and 2.
        if (position != selectedPosition) {
            int previousSelected = this.selectedPosition;
            this.selectedPosition = position;
            notifyItemChanged(previousSelected);
            notifyItemChanged(this.selectedPosition);
        }
    }

    @Override
    public WhereSelectorAdapter.ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_where, parent, false);
        final WhereSelectorAdapter.ResultViewHolder holder = new WhereSelectorAdapter.ResultViewHolder(view);
        view.setOnTouchListener(new WhereItemTouchListener(this, holder));

        return holder;
    }

    @Override
    public void onBindViewHolder(WhereSelectorAdapter.ResultViewHolder holder, int position) {
        // Rows below results.size() are suggestions and the next row is the query. Example: 3
        // results and query par give rows 0 to 2 as suggestions and row 3 showing "par".
        boolean autoSuggested = results != null && position < results.size();
        boolean selected;
        if (autoSuggested) {
            AutoSuggestResult.ResultItem item = results.item(position);
            // Each type casts item() to its matching class; a type outside these four leaves the
            // label and icon from the holder's previous binding.
            switch (item.type()) {
                case HOTEL:
                    AutoSuggestResult.Hotel hotel = (AutoSuggestResult.Hotel) item.item();
                    holder.label.setText(hotel.name());
                    holder.icon.setImageResource(R.drawable.item_hotel);
                    break;
                case CITY:
                    AutoSuggestResult.City city = (AutoSuggestResult.City) item.item();
                    holder.label.setText(city.name());
                    holder.icon.setImageResource(R.drawable.item_city);
                    break;
                case ADDRESS:
                    AutoSuggestResult.Address address = (AutoSuggestResult.Address) item.item();
                    holder.label.setText(address.name());
                    holder.icon.setImageResource(R.drawable.item_address);
                    break;
                case POI:
                    AutoSuggestResult.Poi poi = (AutoSuggestResult.Poi) item.item();
                    holder.label.setText(poi.name());
                    holder.icon.setImageResource(R.drawable.item_poi);
                    break;
            }
            holder.item = item;
            selected = position == selectedPosition;
        } else {
            // Trailing entry echoing the typed query
            holder.label.setText("\"" + this.query + "\"");
            // Cleared because a recycled holder may still show a suggestion's icon.
            holder.icon.setImageDrawable(null);
            holder.item = null;
            selected = false;
        }
        // Selection is shown through the view's activated state, set on every bind so recycled
        // rows lose an old highlight.
        holder.itemView.setActivated(selected);
    }

    public void selectCurrent() {
        // Does nothing with no results, a selection outside the suggestions (the query row
        // included) or no listener.
        if (results == null || selectedPosition < 0 || selectedPosition >= results.size() || listener == null) {
            return;
        }
        listener.onResultSelected(results.item(selectedPosition));
    }

    @Override
    public int getItemCount() {
        // Example: 3 results and a non-empty query give 4; null results with query a give 1, the
        // query row alone; an empty or null query adds nothing.
        return (results == null ? 0 : results.size()) + (this.query == null || this.query.isEmpty() ? 0 : 1);
    }

    public static class ResultViewHolder extends RecyclerView.ViewHolder {

        public final TextView label;
        public final ImageView icon;
        public AutoSuggestResult.ResultItem item;

        public ResultViewHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.entryText);
            this.icon = itemView.findViewById(R.id.entryImage);
        }
    }

    public void updateResults(AutoSuggestResult results, String query) {
        Log.d("AdapterWhereSelector", "Received autosuggest results");
        // Results and query are replaced together, then everything is rebound. The selection goes
        // back to the first suggestion, so it always lies within the new list.
        this.results = results;
        this.query = query;
        this.selectedPosition = 0;
        notifyDataSetChanged();
    }

    public interface ResultSelectionListener {
        void onResultSelected(AutoSuggestResult.ResultItem outputItem);
    }
}
