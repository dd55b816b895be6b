package com.vallanex.mobile.support;

import android.content.Context;

import com.vallanex.mobile.DBHApplication;
import com.vallanex.mobile.R;

/**
 * Fixed table of booking categories, each with a unique id, a server code, a type, a title and
 * resources.
 */
public class BookingCategories {

    public enum CategoryType {
        ROOM,
        SPA,
        RESTAURANT,
        MEETINGROOM,
        APARTMENT
    }

    public static class Category {

        public final int id;
        public final int code;

        public final CategoryType type;
        public final String title;
        public final Integer tileResId;
        public final String timespan;
        public final Integer timespanSelectorResId;

        public Category(int id, int code, CategoryType type, String title, Integer tileResId, String timespan, Integer timespanSelectorResId) {
            this.id = id;
            this.code = code;
            this.type = type;
            this.title = title;
            this.tileResId = tileResId;
            this.timespan = timespan;
            this.timespanSelectorResId = timespanSelectorResId;
        }

    }

    /**
     * Returns null when no category has this id.
     */
    public static CategoryType getTypeById(int id) {
        for (Category category : getAll())
            if (category.id == id)
                return category.type;

        return null;
    }

    /**
     * Each value is the id of the catch-all category of that type in getAll, so the two lists must
     * change together. The final return null is reached only if a new enum value is left out of
     * the switch.
     */
    public static Integer getTypeCode(CategoryType type) {

        switch (type) {
            case ROOM:
                return 2311;
            case SPA:
                return 2312;
            case RESTAURANT:
                return 1733;
            case MEETINGROOM:
                return 1739;
            case APARTMENT:
                return 2314;
        }

        return null;
    }

    /**
     * Both type and id must match; returns null otherwise.
     */
    public static String getTitle(CategoryType type, int id) {
        for (Category category : getAll())
            if (category.type == type && category.id == id)
                return category.title;

        return null;
    }

    private static Category[] categories = null;

    /**
     * Built once, on first use, from the application context. Titles are read at that moment and
     * are not updated if the locale changes later. The lazy init has no locking, so two threads
     * may each build the array, and both copies hold the same data.
     */
    public static Category[] getAll() {
        if (categories == null) {
            Context ctx = DBHApplication.getAppContext();
            categories =
                    new Category[]{
                            new Category(2311, 1215, CategoryType.ROOM, ctx.getString(R.string.categories_room_all), R.drawable.tile_room, null, null),
                            new Category(1716, 1221, CategoryType.ROOM, ctx.getString(R.string.categories_room_dayroom), R.drawable.tile_room, ctx.getString(R.string.timespan_day), R.drawable.selector_timespan_day),
                            new Category(1717, 1222, CategoryType.ROOM, ctx.getString(R.string.categories_room_eveningroom), R.drawable.tile_room, ctx.getString(R.string.timespan_evening), R.drawable.selector_timespan_evening),
                            new Category(1718, 1226, CategoryType.ROOM, ctx.getString(R.string.categories_room_nightroom), R.drawable.tile_room, ctx.getString(R.string.timespan_night), R.drawable.selector_timespan_night),
                            new Category(1720, 1225, CategoryType.ROOM, ctx.getString(R.string.categories_room_spa), R.drawable.tile_room_spa, null, null),
                            new Category(1719, 1223, CategoryType.ROOM, ctx.getString(R.string.categories_room_hydro), R.drawable.tile_room_hydro, null, null),
                            new Category(1725, 1240, CategoryType.ROOM, ctx.getString(R.string.categories_room_mystery), R.drawable.tile_room_mystery, null, null),
                            new Category(1723, 1218, CategoryType.ROOM, ctx.getString(R.string.categories_room_apartment), R.drawable.tile_apartment, null, null),
                            new Category(1724, 1241, CategoryType.ROOM, ctx.getString(R.string.categories_room_offer), R.drawable.tile_offer, null, null),
                            new Category(2309, 1269, CategoryType.ROOM, ctx.getString(R.string.categories_room_restaurant), R.drawable.tile_room_restaurant, null, null),
                            new Category(1721, 1227, CategoryType.ROOM, ctx.getString(R.string.categories_room_swim), R.drawable.tile_room_swim, null, null),

                            new Category(2312, 1216, CategoryType.SPA, ctx.getString(R.string.categories_spa_all), R.drawable.tile_spa, null, null),
                            new Category(1728, 1225, CategoryType.SPA, ctx.getString(R.string.categories_spa_room), R.drawable.tile_room_spa, null, null),
                            new Category(1727, 1228, CategoryType.SPA, ctx.getString(R.string.categories_spa_only), R.drawable.tile_spa, null, null),

                            new Category(1733, 1269, CategoryType.RESTAURANT, ctx.getString(R.string.categories_restaurant_room), R.drawable.tile_room_restaurant, null, null),
                            new Category(1730, 1242, CategoryType.RESTAURANT, ctx.getString(R.string.categories_restaurant_lunch), R.drawable.tile_restaurant_lunch, ctx.getString(R.string.timespan_lunch), R.drawable.selector_timespan_day),
                            new Category(1731, 1243, CategoryType.RESTAURANT, ctx.getString(R.string.categories_restaurant_dinner), R.drawable.tile_restaurant_dinner, ctx.getString(R.string.timespan_dinner), R.drawable.selector_timespan_night),
                            new Category(1732, 1244, CategoryType.RESTAURANT, ctx.getString(R.string.categories_restaurant_brunch), R.drawable.tile_restaurant_brunch, ctx.getString(R.string.timespan_brunch), R.drawable.selector_timespan_evening),

                            new Category(1739, 1235, CategoryType.MEETINGROOM, ctx.getString(R.string.categories_meetingroom_only), R.drawable.tile_meetingroom, ctx.getString(R.string.timespan_day), R.drawable.selector_timespan_day),
                            new Category(1740, 1236, CategoryType.MEETINGROOM, ctx.getString(R.string.categories_meetingroom_restaurant), R.drawable.tile_meetingroom_restaurant, ctx.getString(R.string.timespan_day), R.drawable.selector_timespan_day),

                            new Category(2314, 1218, CategoryType.APARTMENT, ctx.getString(R.string.categories_apartment_all), R.drawable.tile_apartment, null, null),
                            new Category(1735, 1232, CategoryType.APARTMENT, ctx.getString(R.string.categories_apartment_day), R.drawable.tile_apartment, ctx.getString(R.string.timespan_day), R.drawable.selector_timespan_day),
                            new Category(1736, 1233, CategoryType.APARTMENT, ctx.getString(R.string.categories_apartment_evening), R.drawable.tile_apartment, ctx.getString(R.string.timespan_evening), R.drawable.selector_timespan_evening),
                            new Category(1737, 1234, CategoryType.APARTMENT, ctx.getString(R.string.categories_apartment_night), R.drawable.tile_apartment, ctx.getString(R.string.timespan_night), R.drawable.selector_timespan_night),
                    };

        }
        return categories;
    }

    /**
     * Returns null both when nothing matches and when the category has no timespan selector.
     */
    public static Integer getSelectorDrawable(CategoryType type, int id) {
        for (Category category : getAll())
            if (category.type == type && category.id == id)
                return category.timespanSelectorResId;

        return null;
    }
}
