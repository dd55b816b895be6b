/*
 * Shows the name of each HotelService in a RecyclerView. The list is passed in at construction and
 * never replaced, and a null list shows as empty.
 */
package com.vallanex.mobile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallanex.mobile.model.HotelService;

import java.util.List;

public class HotelServiceAdapter extends RecyclerView.Adapter<HotelServiceAdapter.ServiceViewHolder> {
    public HotelServiceAdapter(Context context, List<HotelService> services) {
        super();
        this.services = services;
    }

    /**
     * This is fixed at construction; the adapter has no way to swap the list, so a new adapter is
     * needed for a new list.
     */
    private final List<HotelService> services;

    public static class ServiceViewHolder extends RecyclerView.ViewHolder {
        public final TextView serviceNameLabel;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            serviceNameLabel = itemView.findViewById(R.id.serviceName);
        }
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        // The row shows only the service name.
        holder.serviceNameLabel.setText(services.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called for it.
        return services != null ? services.size() : 0;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, so the RecyclerView can attach it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_services_item, parent, false);
        return new ServiceViewHolder(v);
    }
}
