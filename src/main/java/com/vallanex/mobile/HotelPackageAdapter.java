/*
 * Shows a list of HotelPackage offers in a RecyclerView, one row per package. Each row shows the
 * room name, the check-in and check-out times, services, price, availability and whether a credit
 * card is needed. onCreateViewHolder wires each row, and its information label, to click listeners
 * that share this adapter and that holder. The list can be replaced, appended to or cleared, and
 * each change calls notifyDataSetChanged so every row is rebound.
 */
package com.vallanex.mobile;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallanex.mobile.model.HotelPackage;
import com.vallanex.mobile.support.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the packages into the RecyclerView
 */
public class HotelPackageAdapter extends RecyclerView.Adapter<HotelPackageAdapter.PackageViewHolder> {

    /**
     * Callbacks for a whole package row and for a control inside it; the click listeners built in
     * onCreateViewHolder are given this adapter, so they can reach the listener field.
     */
    public interface PackageClickListener {

        void onPackageButtonClicked(HotelPackage hotelPackage, View selectedView);

        void onPackageSelected(HotelPackage hotelPackage);

    }

    /**
     * The list is kept by reference, not copied, so later changes made by the caller appear after
     * the next notify call.
     */
    public HotelPackageAdapter(List<HotelPackage> packages, PackageClickListener listener) {
        super();
        this.packages = packages;
        setListener(listener);
    }

    public static class PackageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Stays -1 until the holder is first bound; onBindViewHolder then sets it to the bound
         * package's id, so click handlers can tell which package the row shows.
         */
        public int packageId = -1;
        public final TextView roomNameLabel;
        public final TextView timespanLabel;
        public final TextView servicesLabel;
        public final TextView availabilityFlag;
        public final TextView informationsLabel;
        public final TextView priceLabel;
        public final TextView unitsLabel;
        public final TextView availabilityLabel;
        public final TextView creditCardLabel;

        public PackageViewHolder(View itemView) {
            super(itemView);
            roomNameLabel = itemView.findViewById(R.id.packageName);
            timespanLabel = itemView.findViewById(R.id.timespanLabel);
            servicesLabel = itemView.findViewById(R.id.servicesLabel);
            availabilityFlag = itemView.findViewById(R.id.availabilityFlag);
            informationsLabel = itemView.findViewById(R.id.informationsLabel);
            priceLabel = itemView.findViewById(R.id.priceLabel);
            unitsLabel = itemView.findViewById(R.id.unitsLabel);
            availabilityLabel = itemView.findViewById(R.id.availabilityLabel);
            creditCardLabel = itemView.findViewById(R.id.creditcardLabel);
        }
    }

    PackageClickListener listener;
    List<HotelPackage> packages;

    public void setListener(PackageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        // This guard skips binding for a position outside the list and leaves the recycled row
        // showing whatever it showed before.
        if (position < 0 || position >= packages.size()) return;
        HotelPackage hp = packages.get(position);
        holder.roomNameLabel.setText(hp.getRoomName());
        holder.packageId = hp.packageAttributes().getId();
        // The times are joined with " - ", for example "14:00 - 11:00".
        holder.timespanLabel.setText(hp.bookingAttributes().getCheckInTime() + " - " + hp.bookingAttributes().getCheckOutTime());
        String services = hp.packageAttributes().getFormattedServices();
        // Holders are recycled, so visibility is set on both branches; if the else branch were
        // removed, a row that once had no services would stay hidden.
        if (services == null || services.isEmpty()) {
            holder.servicesLabel.setVisibility(View.GONE);
        } else {
            holder.servicesLabel.setText(services);
            holder.servicesLabel.setVisibility(View.VISIBLE);
        }
        // The flag shows only when availability is exactly 1; any other value, 0 or 2 for example,
        // hides it.
        if (hp.bookingAttributes().getAvailability() == 1) {
            holder.availabilityFlag.setVisibility(View.VISIBLE);
        } else {
            holder.availabilityFlag.setVisibility(View.GONE);
        }
        String description = hp.packageAttributes().getDescription();
        // Only visibility changes here; the label's text comes from the layout, and
        // onCreateViewHolder gives the label its own click listener.
        if (description == null || description.isEmpty()) {
            holder.informationsLabel.setVisibility(View.GONE);
        } else {
            holder.informationsLabel.setVisibility(View.VISIBLE);
        }
        String basePrice = DBHApplication.getAppContext().getString(R.string.package_price);
        String symbol = AppSettings.getCurrencySymbol();
        // String.format would print "null" for a null argument, so a missing symbol is turned into
        // an empty string.
        if (symbol == null) symbol = "";
        // The package_price format takes bestPrice as its first argument and the currency symbol
        // as its second.
        holder.priceLabel.setText(String.format(basePrice, hp.bestPrice(), symbol));
        // The units label shows only when the macro category reference is exactly "RO", and the
        // test is case-sensitive.
        if (hp.packageAttributes().macroCategory().getReference().equals("RO")) {
            holder.unitsLabel.setVisibility(View.VISIBLE);
        } else {
            holder.unitsLabel.setVisibility(View.GONE);
        }
        // Sold-out is checked first, so a package that cannot be booked shows as sold out even if
        // it is also on request.
        if (! hp.bookingAttributes().canBeBooked()) {
            holder.availabilityLabel.setText(R.string.package_soldout);
            holder.availabilityLabel.setTextColor(DBHApplication.getAppContext().getResources().getColor(R.color.DBHDarkGray));
            holder.availabilityLabel.setVisibility(View.VISIBLE);
        } else if (hp.bookingAttributes().isOnRequest()) {
            holder.availabilityLabel.setText(R.string.package_on_request);
            holder.availabilityLabel.setTextColor(DBHApplication.getAppContext().getResources().getColor(R.color.DBHBlue));
            holder.availabilityLabel.setVisibility(View.VISIBLE);
        } else {
            holder.availabilityLabel.setVisibility(View.GONE);
        }
        // One of the two texts is always set, so no stale text survives a rebind.
        if (hp.bookingAttributes().creditCardNeeded()) {
            holder.creditCardLabel.setText(R.string.package_creditcardneeded_label);
        } else {
            holder.creditCardLabel.setText(R.string.package_nocreditcardneeded_label);
        }
    }

    public void addPackage(HotelPackage hp) {
        // clear() sets the list to null, so a list is created here when one is missing.
        if (packages == null) packages = new ArrayList<>();
        packages.add(hp);
        notifyDataSetChanged();
    }

    public void setPackages(List<HotelPackage> packages) {
        this.packages = packages;
        notifyDataSetChanged();
    }

    public void clear() {
        // This drops the reference rather than emptying the list, so the caller's list is not
        // changed.
        packages = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return packages != null ? packages.size() : 0;
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the view to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_package_item, parent, false);
        final PackageViewHolder holder = new PackageViewHolder(v);
        // Each listener holds the holder and not a position, so a tap reads the holder's state at
        // tap time, such as packageId.
        v.setOnClickListener(new HotelPackageClickListener(this, holder));
        holder.informationsLabel.setOnClickListener(new HotelPackageViewClickListener(this, holder));
        return holder;
    }
}
