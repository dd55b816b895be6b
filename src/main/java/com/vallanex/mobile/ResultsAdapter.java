/*
 * Shows hotel search results as a RecyclerView of cards, one per hotel in the list given at
 * construction. Each card's holder wires its pager, thumbnails, package list, toggle, favorite
 * button and whole-card tap to small listener objects, which report through one HotelItemListener
 * the adapter builds from itself. Binding fills a card from the hotel at its position, formats the
 * distance by the search location's distance type, loads photos and restores the card's expanded
 * flag from a per-position array. Cards subscribe to favorite changes only while attached to the
 * window.
 */
package com.vallanex.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.vallanex.mobile.api.FavoritesManager;
import com.vallanex.mobile.model.Hotel;
import com.vallanex.mobile.model.HotelPackage;
import com.vallanex.mobile.model.SearchLocation;
import com.vallanex.mobile.support.BitmapDownloadTask;

import java.util.List;
import java.util.Locale;

public class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.HotelViewHolder> {
    /**
     * One instance is shared by every holder this adapter creates, and it is built with a
     * reference to this adapter.
     */
    private final HotelViewHolder.HotelItemListener viewListener = new SearchResultsListenerImpl(this);

    private final Context context;

    final List<Hotel> hotels;

    /**
     * One expand flag per hotel, indexed by adapter position and read on each bind. It is sized
     * once from the list at construction, so the list must keep that size.
     */
    final boolean[] expanded;

    /**
     * May be null, in which case no card shows a distance label.
     */
    private final SearchLocation searchLocation;

    /**
     * Receives hotel-level actions. It is package-private and stays null until setListener is
     * called.
     */
    HotelActionListener listener;

    public interface HotelActionListener {
        void onHotelSelected(Hotel hotel);

        void onPackageSelected(HotelPackage pack);

        void onPackageButtonClicked(HotelPackage pack, View anchor);
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * hotels, while the expanded array keeps the size the list had at this point.
     */
    public ResultsAdapter(Context context, List<Hotel> hotelList, SearchLocation location) {
        hotels = hotelList;
        expanded = new boolean[hotels.size()];
        this.searchLocation = location;
        this.context = context;
    }

    @Override
    public HotelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the card itself; the
        // parent still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.results_list_item, parent, false);
        return new HotelViewHolder(itemView, viewListener);
    }

    public void setListener(HotelActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAttachedToWindow(HotelViewHolder holder) {
        // Subscribing only while attached keeps off-screen recycled holders from receiving
        // favorite updates. onViewDetachedFromWindow removes the same holder.
        FavoritesManager.getInstance().addListener(holder);
    }

    @Override
    public void onBindViewHolder(HotelViewHolder holder, int position) {
        Hotel hotel = hotels.get(position);
        // Must be set before updateFavoriteButton and bindPhotos, because both read hotelId.
        holder.hotelId = hotel.idHotel();
        holder.starsLabel.setText(hotel.starsString());
        holder.updateFavoriteButton();
        holder.hotelName.setText(hotel.name());
        // The address template receives the street address first and the city name second.
        String address = String.format(
                holder.itemView.getContext().getString(R.string.results_hotel_address), hotel.address(), hotel.city().name());
        holder.hotelAddress.setText(address);

        if (searchLocation == null || hotel.distance() == null) {
            holder.distanceLabel.setVisibility(View.GONE);
        } else {
            Integer distance = hotel.distance();
            String distanceBase;
            // Distances above 1000 m switch to kilometres with one decimal. For example, 1500
            // gives 1.5 Km in an English locale, while exactly 1000 stays 1000 m. The default
            // locale picks the decimal separator.
            if (distance > 1000) {
                distanceBase = String.format(Locale.getDefault(), "%.1f Km", distance / 1000f);
            } else {
                distanceBase = String.format(Locale.getDefault(), "%d m", distance);
            }
            // Stays null when the distance type matches no case below, and that hides the label.
            String distanceText = null;
            switch (searchLocation.getDistanceType()) {
                case DISTANCE_FROM_DEVICE:
                    distanceText = String.format(
                            holder.itemView.getContext().getString(R.string.results_distance_device),
                            distanceBase);
                    break;
                case DISTANCE_FROM_SEARCH:
                    distanceText = String.format(
                            holder.itemView.getContext().getString(R.string.results_distance_search),
                            distanceBase);
                    break;
                case DISTANCE_FROM_PLACE:
                    // Only the place variant also inserts the search text, after the distance.
                    distanceText = String.format(
                            holder.itemView.getContext().getString(R.string.results_distance_place),
                            distanceBase, searchLocation.getSearchText());
                    break;
            }
            if (distanceText != null) {
                holder.distanceLabel.setText(distanceText);
                holder.distanceLabel.setVisibility(View.VISIBLE);
            } else {
                holder.distanceLabel.setVisibility(View.GONE);
            }
        }

        // Every bind builds a fresh photo adapter for the bound hotel, so a recycled card does not
        // reuse the previous hotel's adapter.
        HotelImagePagerAdapter adapter = new HotelImagePagerAdapter(context);
        holder.bindPhotos(adapter);

        holder.packagesAdapter.setPackages(hotel.packages());

        // The flag comes from the adapter's array rather than the holder, because holders move
        // between positions. setExpanded also reports the state to the item listener on every
        // bind.
        holder.setExpanded(expanded[position]);
    }

    @Override
    public void onViewDetachedFromWindow(HotelViewHolder holder) {
        FavoritesManager.getInstance().removeListener(holder);
    }

    @Override
    public int getItemCount() {
        return hotels.size();
    }

    /**
     * Holds one card's views and the id of the hotel it shows. It also receives favorite-list
     * changes and finished bitmap downloads.
     */
    public static class HotelViewHolder extends RecyclerView.ViewHolder
            implements FavoritesManager.FavoriteListener, BitmapDownloadTask.BitmapCallback {
        public interface HotelItemListener {
            void onHotelClicked(int index);

            void onPackageSelected(HotelPackage hotelPackage);

            void onPackageButtonClicked(HotelPackage hotelPackage, View anchor);

            void onExpandChanged(boolean expanded, int adapterPosition);
        }

        public final TextView starsLabel;
        public final ToggleButton favoriteButton;
        public final TextView hotelName, hotelAddress, distanceLabel;
        public final TextView showPackagesLabel;
        public final ToggleButton showPackagesToggle;
        public final ViewPager photoPager;
        private final ImageView thumbnailPrevious, thumbnailNext;
        private final RecyclerView packagesView;
        public final HotelPackageAdapter packagesAdapter;
        public boolean expanded;
        public ImageView photoImage;
        /**
         * Stays -1 until onBindViewHolder sets the bound hotel's id.
         */
        public int hotelId = -1;

        /**
         * Field initializers run before the constructor body, so both listeners exist by the time
         * the constructor attaches them.
         */
        private final View.OnClickListener itemClickListener = new HotelItemClickListener(this);
        private final HotelPackageAdapter.PackageClickListener packageListener = new HotelPackageListener(this);

        /**
         * The adapter's shared item listener. It may be null, which every forwarding path checks
         * before calling it.
         */
        final HotelItemListener listener;

        public HotelViewHolder(View itemView, HotelItemListener listener) {
            super(itemView);
            starsLabel = itemView.findViewById(R.id.starsLabel);
            favoriteButton = itemView.findViewById(R.id.favoriteButton);
            hotelName = itemView.findViewById(R.id.hotelName);
            hotelAddress = itemView.findViewById(R.id.hotelAddress);
            distanceLabel = itemView.findViewById(R.id.hotelDistance);
            photoPager = itemView.findViewById(R.id.photoViewPager);
            photoPager.addOnPageChangeListener(new HotelPhotoPageListener(this));
            thumbnailPrevious = itemView.findViewById(R.id.thumbnailPrevious);
            thumbnailPrevious.setOnClickListener(new PreviousPhotoClickListener(this));
            thumbnailNext = itemView.findViewById(R.id.thumbnailNext);
            thumbnailNext.setOnClickListener(new NextPhotoClickListener(this));
            showPackagesLabel = itemView.findViewById(R.id.showPackagesLabel);
            showPackagesToggle = itemView.findViewById(R.id.showPackages);
            showPackagesToggle.setChecked(true);
            showPackagesToggle.setOnClickListener(new HotelCardButtonListener(this));
            favoriteButton.setOnClickListener(new HotelCardFavoriteListener(this));

            packagesView = itemView.findViewById(R.id.packagesView);
            packagesView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // Starts with no packages; onBindViewHolder supplies each hotel's packages through
            // setPackages.
            packagesAdapter = new HotelPackageAdapter(null, packageListener);
            packagesView.setAdapter(packagesAdapter);

            this.listener = listener;
            // Whole-card taps go through HotelItemClickListener, which ignores a tap while the
            // card has no adapter position.
            itemView.setOnClickListener(itemClickListener);
        }

        final void showNextPhoto() {
            // Moves one page forward, as a forward arrow key would.
            photoPager.arrowScroll(View.FOCUS_FORWARD);
        }

        final void showPreviousPhoto() {
            photoPager.arrowScroll(View.FOCUS_BACKWARD);
        }

        public void toggleExpanded() {
            setExpanded(!expanded);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, String imageUrl) {
            // Shows whatever bitmap arrives, without checking imageUrl. This class never assigns
            // photoImage, so it must already be set when a download completes.
            photoImage.setImageBitmap(bitmap);
        }

        public void bindPhotos(HotelImagePagerAdapter pagerAdapter) {
            // Images load for hotelId, which is why onBindViewHolder sets it first. The data
            // observer is registered before the adapter is attached to the pager.
            pagerAdapter.loadImages(hotelId);
            pagerAdapter.registerDataSetObserver(new HotelCardDataObserver(this));
            photoPager.setAdapter(pagerAdapter);
        }

        @Override
        public void onFavoritesChanged(List<Hotel> favorites) {
            updateFavoriteButton();
        }

        /**
         * True hides the package list and shows the close label; false shows the list with the
         * open label. The listener gets the current adapter position, which can be NO_POSITION
         * while the card is unbound.
         */
        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
            if (expanded) {
                packagesView.setVisibility(View.GONE);
                showPackagesLabel.setText(R.string.results_item_close);
            } else {
                packagesView.setVisibility(View.VISIBLE);
                showPackagesLabel.setText(R.string.results_item_open);
            }
            if (listener != null)
                listener.onExpandChanged(expanded, getAdapterPosition());
        }

        public void updateThumbnails() {
            // The previous arrow shows past the first page and the next arrow before the last.
            // With 3 photos, page 0 shows only next, page 1 shows both, and page 2 shows only
            // previous; with 0 photos, neither shows. INVISIBLE keeps the arrows' layout space,
            // and the pager must already have an adapter.
            int position = photoPager.getCurrentItem();
            if (position > 0) {
                thumbnailPrevious.setVisibility(View.VISIBLE);
            } else {
                thumbnailPrevious.setVisibility(View.INVISIBLE);
            }
            if (position < photoPager.getAdapter().getCount() - 1) {
                thumbnailNext.setVisibility(View.VISIBLE);
            } else {
                thumbnailNext.setVisibility(View.INVISIBLE);
            }
        }

        public void updateFavoriteButton() {
            // Reads the favorite state for hotelId, so it reflects the bound hotel only after
            // hotelId is set. It swaps the background drawable and leaves the toggle's checked
            // state alone.
            if (FavoritesManager.getInstance().isFavorite(hotelId)) {
                favoriteButton.setBackgroundResource(R.drawable.favorite_button_on);
            } else {
                favoriteButton.setBackgroundResource(R.drawable.favorite_button_off);
            }
        }
    }
}
