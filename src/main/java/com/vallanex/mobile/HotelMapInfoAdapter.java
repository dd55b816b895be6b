/*
 * Builds the content of a map marker's info window from the Hotel stored as the marker's tag. It
 * shows the hotel name and, when a minimum price is known, that price formatted with the currency
 * symbol.
 */
package com.vallanex.mobile;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallanex.mobile.model.Hotel;
import com.vallanex.mobile.support.AppSettings;

class HotelMapInfoAdapter implements com.google.android.gms.maps.GoogleMap.InfoWindowAdapter {
    HotelMapInfoAdapter(ResultsMapFragment resultsMapFragment) {
        this.fragment = resultsMapFragment;
    }

    @Override
    public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
        Hotel hotel = (Hotel) marker.getTag();
        // Returning null for an untagged marker makes Google Maps fall back to its default info
        // window content.
        if (hotel == null) {
            return null;
        }
        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_map_info_content, null);

        TextView hotelNameView = view.findViewById(R.id.hotelName);
        hotelNameView.setText(hotel.name());

        TextView priceView = view.findViewById(R.id.minPriceLabel);
        Float minPrice = hotel.minimumPrice();
        if (minPrice != null && fragment.getActivity() != null) {
            String currency = AppSettings.getCurrencySymbol();
            String format = fragment.getActivity().getString(R.string.map_info_content_from);
            // The format string takes the price first and the currency symbol second; a missing
            // symbol becomes empty text, so the format still gets both arguments.
            priceView.setText(String.format(format, minPrice, (currency != null) ? currency : ""));
        } else {
            // Without a price, or when the fragment has no activity, the price label is cleared.
            priceView.setText(null);
        }

        return view;
    }

    @Override
    public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
        // Returning null keeps the default window frame, so only getInfoContents supplies the
        // custom content inside it.
        return null;
    }

    final ResultsMapFragment fragment;
}
