package com.vallanex.mobile;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.vallanex.mobile.model.ShoppingCart;

/**
 * Lists every line of the cart, including those at quantity 0, so the user can change the
 * quantities within availability; the changed cart goes back to the caller.
 */
public class ActivityAddPackage extends ProgressActivity {

    /**
     * The cart passed in; its items are changed in place.
     */
    ShoppingCart cart;

    /**
     * Returns the cart with its new quantities to the caller.
     */
    final void addPackage() {
        // Reuses the done button's listener with a null view, so this path and the button return
        // the cart the same way.
        new AddPackageDoneListener(this).onClick(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_package);
        setupToolbar();

        // The cart must be in the intent; cart.items() below needs it to be non-null.
        cart = (ShoppingCart) getIntent().getSerializableExtra("ShoppingCart");

        RecyclerView itemsView = findViewById(R.id.itemsContainer);
        itemsView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter works on cart.items(), so quantity changes land in the cart that is
        // returned.
        itemsView.setAdapter(new ReservationItemAdapter(cart.items(), new PackageInfoClickListener(this)));

        Button addButton = findViewById(R.id.addPackageButton);
        addButton.setOnClickListener(new AddPackageClickListener(this));
        Button doneButton = findViewById(R.id.doneButton);
        doneButton.setOnClickListener(new AddPackageDoneListener(this));
    }
}
