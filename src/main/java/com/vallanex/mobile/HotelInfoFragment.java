/*
 * Shows a hotel's name, address, star rating and favorite state. Callers build it with newInstance
 * or fromHotel, which pack the values into the argument bundle; onCreate unpacks them into fields,
 * and onCreateView binds them to the layout. Between onResume and onPause the fragment is
 * registered with FavoritesManager, so favorite changes repaint the button.
 */
package com.vallanex.mobile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vallanex.mobile.api.FavoritesManager;
import com.vallanex.mobile.model.Hotel;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HotelInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HotelInfoFragment extends Fragment implements FavoritesManager.FavoriteListener {

    /**
     * Package-visible so HotelInfoFavoriteListener can read it when the button is clicked.
     */
    int hotelId;
    private String hotelName;
    private String hotelAddress;
    /**
     * Null means no rating was given; onCreate leaves it null when the HotelStars argument is
     * absent.
     */
    private Integer stars;
    private Integer distance;

    private TextView hotelNameView;
    private TextView hotelAddressView;
    private Button favoriteButton;


    public static HotelInfoFragment newInstance(int hotelId, String name, String address, Integer stars, Integer distance) {

        HotelInfoFragment fragment = new HotelInfoFragment();

        Bundle args = new Bundle();
        args.putInt("HotelId", hotelId);
        args.putString("HotelName", name);
        args.putString("HotelAddress", address);
        // Null stars or distance are left out of the bundle so onCreate can tell them apart from a
        // given value.
        if (stars != null) {
            args.putInt("HotelStars", stars);
        }
        if (distance != null) {
            args.putInt("HotelDistance", distance);
        }
        fragment.setArguments(args);

        return fragment;
    }

    public static HotelInfoFragment fromHotel(Hotel hotel) {

        // Distance is passed as null, so a fragment built from a Hotel has no distance.
        return newInstance(hotel.idHotel(), hotel.name(), hotel.fullAddress(), hotel.stars(), null);
    }


    @Override
    public void onFavoritesChanged(List<Hotel> favoriteHotels) {
        updateFavoriteButton();
    }

    public String getDistanceText() {

        return null;
    }


    /**
     * Returns one star character per rating point for ratings 1 to 5. A null, zero, negative or
     * above-5 rating gives an empty string: 3 gives three stars, 6 gives none.
     */
    public String getStarsText() {

        String text = "";

        if (stars != null) {

            switch (stars) {
                case 1:
                    text = "★";
                    break;
                case 2:
                    text = "★★";
                    break;
                case 3:
                    text = "★★★";
                    break;
                case 4:
                    text = "★★★★";
                    break;
                case 5:
                    text = "★★★★★";
                    break;
            }
        }

        return text;
    }

    public void updateFavoriteButton() {

        // favoriteButton is assigned in onCreateView, so this must not run before the view exists;
        // onResume and the favorites callback both come after that point.
        if(FavoritesManager.getInstance().isFavorite(hotelId)) {
            favoriteButton.setBackgroundResource(R.drawable.favorite_button_on);
        }
        else {
            favoriteButton.setBackgroundResource(R.drawable.favorite_button_off);
        }
    }


    public HotelInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve arguments passed with newInstance
        if (getArguments() != null) {

            // Bundle.getInt returns 0 when HotelId is absent.
            hotelId = getArguments().getInt("HotelId");
            hotelName = getArguments().getString("HotelName");
            hotelAddress = getArguments().getString("HotelAddress");

            // -1 is the missing marker here, so a stored value of -1 reads the same as no value.
            int starsArg = getArguments().getInt("HotelStars", -1);
            if (starsArg != -1) {
                stars = starsArg;
            }

            int distanceArg = getArguments().getInt("HotelDistance", -1);
            if (distanceArg != -1) {
                distance = distanceArg;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_hotel_info, container, false);

        TextView label = v.findViewById(R.id.starsLabel);
        label.setText(getStarsText());

        favoriteButton = v.findViewById(R.id.favoriteButton);
        favoriteButton.setOnClickListener(new HotelInfoFavoriteListener(this));

        hotelNameView = v.findViewById(R.id.hotelName);
        hotelNameView.setText(hotelName);

        hotelAddressView = v.findViewById(R.id.hotelAddress);
        hotelAddressView.setText(hotelAddress);

        TextView distanceView = v.findViewById(R.id.hotelDistance);
        distanceView.setText(getDistanceText());

        return v;
    }

    @Override
    public void onPause() {
        // Unregistering here stops the manager from calling updateFavoriteButton while the
        // fragment is not resumed.
        super.onPause();

        // unregister from FavoritesChanged messages
        FavoritesManager.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // register to receive FavoritesChanged messages
        FavoritesManager.getInstance().addListener(this);
        // Repaints after registering, since changes made while paused produced no callback.
        updateFavoriteButton();
    }
}
