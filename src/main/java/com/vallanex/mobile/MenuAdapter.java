/*
 * Supplies the rows of the side menu ListView from one of two fixed lists, one for guests and one
 * for signed-in members. setLoggedIn picks the list and refreshes the view. Each row's id is the
 * ordinal of its MenuItemType, not its position, so click handling can tell the item type apart
 * from where the row appears in the list. getView also shows an extra marker on the messages row
 * when the message cache reports unread messages.
 */
package com.vallanex.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallanex.mobile.api.MessageCache;

/**
 * Binds the items collection to the menu listview
 */
public class MenuAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Starts with the guest list, so the menu shows the signed-out items until setLoggedIn(true)
     * is called.
     */
    private MenuEntry[] activeItems = guestItems;

    public MenuAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds one menu row: its type, which gives the item id, and the string and drawable resources
     * shown in the row.
     */
    protected static class MenuEntry {
        public MenuEntry(MenuItemType type, Integer titleResId, Integer iconResId) {
            this.type = type;
            this.titleResId = titleResId;
            this.iconResId = iconResId;
        }

        final Integer titleResId;
        final Integer iconResId;
        final MenuItemType type;
    }

    /**
     * getItemId returns these ordinals and the click listener turns them back into types with
     * values(), so reordering the constants changes the ids but keeps both sides in step.
     */
    public static enum MenuItemType {
        CREATEACCOUNT, EDITACCOUNT, SIGNIN, SIGNOUT, MYBOOKINGS, MYFAVORITES, MESSAGES, INFORMATIONS, EVALUATE, CONTACTUS, PRIVACY
    }

    static final MenuEntry createAccountItem = new MenuEntry(MenuItemType.CREATEACCOUNT, R.string.menu_item_create_account, R.drawable.menu_register);
    static final MenuEntry editAccountItem = new MenuEntry(MenuItemType.EDITACCOUNT, R.string.menu_item_edit_account, R.drawable.menu_register);
    static final MenuEntry signInItem = new MenuEntry(MenuItemType.SIGNIN, R.string.menu_item_signin, R.drawable.menu_login);
    static final MenuEntry signOutItem = new MenuEntry(MenuItemType.SIGNOUT, R.string.menu_item_signout, R.drawable.menu_logout);
    static final MenuEntry myBookingsItem = new MenuEntry(MenuItemType.MYBOOKINGS, R.string.menu_item_bookings, R.drawable.menu_reservations);
    static final MenuEntry myFavoritesItem = new MenuEntry(MenuItemType.MYFAVORITES, R.string.menu_item_favorites, R.drawable.menu_favorites);
    static final MenuEntry messagesItem = new MenuEntry(MenuItemType.MESSAGES, R.string.menu_item_messages, R.drawable.menu_messages);
    static final MenuEntry informationsItem = new MenuEntry(MenuItemType.INFORMATIONS, R.string.menu_item_informations, R.drawable.menu_informations);
    static final MenuEntry evaluateItem = new MenuEntry(MenuItemType.EVALUATE, R.string.menu_item_evaluation, R.drawable.menu_evaluate);
    static final MenuEntry contactUsItem = new MenuEntry(MenuItemType.CONTACTUS, R.string.menu_item_contacts, R.drawable.menu_assistance);
    static final MenuEntry privacyItem = new MenuEntry(MenuItemType.PRIVACY, R.string.menu_item_privacy, R.drawable.menu_privacy);

    /**
     * Nine entries, starting with account editing and ending with sign-out.
     */
    private static final MenuEntry memberItems[] = {editAccountItem, myBookingsItem, myFavoritesItem, messagesItem, informationsItem, evaluateItem, contactUsItem, privacyItem, signOutItem};
    /**
     * Also nine entries; sign-in and account creation take the place of account editing and
     * sign-out.
     */
    private static final MenuEntry guestItems[] = {signInItem, createAccountItem, myBookingsItem, myFavoritesItem, messagesItem, informationsItem, evaluateItem, contactUsItem, privacyItem};

    /**
     * The whole list is swapped and notifyDataSetChanged redraws every row.
     */
    public void setLoggedIn(boolean loggedIn) {
        if (loggedIn)
            activeItems = memberItems;
        else
            activeItems = guestItems;
        notifyDataSetChanged();
    }

    public int getCount() {
        return activeItems.length;
    }

    public Object getItem(int i) {
        // This returns the title resource id, not the MenuEntry.
        return activeItems[i].titleResId;
    }

    public long getItemId(int i) {
        // For example, the messages row is at position 3 in both lists but its id is 6, the
        // ordinal of MESSAGES.
        return activeItems[i].type.ordinal();
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        View v = view;
        // A recycled row is reused and only inflated when none is given.
        if (v == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = li.inflate(R.layout.menu_item, null);
        }
        TextView tv = v.findViewById(R.id.menu_item_title);
        ImageView iv = v.findViewById(R.id.menu_item_icon);
        ImageView lv = v.findViewById(R.id.menu_accessory_icon);
        tv.setText(activeItems[i].titleResId);
        iv.setImageResource(activeItems[i].iconResId);
        // Set on every bind because rows are recycled; only the messages row shows the marker, and
        // only while unread messages exist.
        lv.setVisibility((activeItems[i].type == MenuItemType.MESSAGES && MessageCache.getInstance().hasUnreadMessages()) ? View.VISIBLE : View.GONE);
        return v;
    }

}
