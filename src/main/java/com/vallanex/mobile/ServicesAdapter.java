package com.vallanex.mobile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.vallanex.mobile.model.HotelService;

import java.util.List;

/**
 * An RecyclerView adapter implementation for hotel service list.
 */
public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ServiceViewHolder> {
    /**
     * Interface for updating the currently selected services.
     */
    interface ServicesChangeListener {
        /**
         * This method will be called each time the user select or unselect a service.
         * @param selectedIds The current list of selected IDs.
         */
        void onSelectionChanged(List<Integer> selectedIds);
    }

    /**
     * Class constructor.
     * @param changeListener The listening interface that is called for any change made on the selected
     *                       services list.
     */
    public ServicesAdapter(ServicesChangeListener changeListener) {
        // May be null; toggles then update the selection without notifying.
        this.changeListener = changeListener;
    }

    /**
     * Add the HotelServices to the adapter and notify changes.
     * @param list The provide list of service data objects.
     * @param selectedIds The list of service IDs that must be marked as already selected.
     */
    public void setData(List<HotelService> list, List<Integer> selectedIds) {
        // The given selection list is kept and later modified in place by the toggle listener, not
        // copied.
        this.services = list;
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        // Bound rows reflect selectedIds; the button state is reset first because holders are
        // reused.
        HotelService service = services.get(position);
        holder.serviceButton.setText(service.getName());
        // Set the button pressed status from the passed selected IDs.
        holder.serviceButton.setChecked(false);
        if (selectedIds != null) {
            for (Integer id : selectedIds) {
                // IDs are compared by int value, since Integer identity would fail for larger
                // values.
                if (id.intValue() == service.getId()) {
                    holder.serviceButton.setChecked(true);
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null service list shows an empty grid.
        return services != null ? services.size() : 0;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.services_grid_item, parent, false);
        // All holders share one toggle listener bound to this adapter.
        return new ServicesAdapter.ServiceViewHolder(itemView, toggleListener);
    }

    /**
     * View holder implementation for the RecyclerView object used in this module.
     */
    public static class ServiceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Interface for handling a click on the button. The caller of this interface will include all logic for
         * dealing with a click on a service button.
         */
        interface ServiceToggleCallback {
            /**
             * This callback must implement a behavior when the user toggle a toggle button.
             * @param pos The list position of the clicked button. This position can be used with adapters to find
             *            the clicked data object.
             * @param checked The new checked state of the button.
             */
            void onToggle(int pos, boolean checked);
        }

        /**
         * Class constructor.
         * @param itemView The view that contains a toggle button which stores the hotel service. This class will
         *                 install a click listener for the provided button.
         * @param callbackListener The user click's callback.
         */
        public ServiceViewHolder(View itemView, ServiceToggleCallback callbackListener) {
            super(itemView);
            serviceButton = itemView.findViewById(R.id.serviceButton);
            toggleListener = callbackListener;

            // A click listener is used rather than a checked-change listener, so setChecked in
            // onBindViewHolder does not fire toggles.
            serviceButton.setOnClickListener(new ServiceButtonClickListener(this));
        }

        /**
         * Reference to the helper class for handling service button click event.
         */
        final ServiceToggleCallback toggleListener;

        /**
         * Reference to the toggle button object.
         */
        public final ToggleButton serviceButton;
    }

    /**
     * List of all service objects.
     */
    List<HotelService> services;

    /**
     * The user's selected service IDs.
     */
    List<Integer> selectedIds;

    /**
     * Reference to the object that handles change in selected services.
     */
    final ServicesChangeListener changeListener;

    /**
     * Reference to the object that handles service button toggles.
     */
    private final ServiceViewHolder.ServiceToggleCallback toggleListener = new ServiceToggleListener(this);
}
