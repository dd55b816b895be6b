/*
 * Models a named control as a tree of WebControlElement nodes read from JSON. findElements on the
 * control walks its top-level elements in order, and each element checks its own categoryId before
 * recursing into its children, giving a depth-first, pre-order search. The result is the child
 * list of the first element whose categoryId matches, or null. The control itself has no category
 * to match.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WebControl
{
    @SerializedName("id")
    private final int mId;
    @SerializedName("name")
    private final String mName;
    @SerializedName("reference")
    private final String mReference;
    @SerializedName("elements")
    private final List<WebControlElement> mElements;

    public WebControl(Integer id, String name, String reference, List<WebControlElement> elements)
    {
        this.mId = id;
        this.mName = name;
        this.mReference = reference;
        this.mElements = elements;
    }

    private int id()
    {
        return mId;
    }

    public List<WebControlElement> elements()
    {
        return mElements;
    }

    public String name()
    {
        return mName;
    }

    public String reference()
    {
        return mReference;
    }

    /**
     * Stops at the first top-level element whose subtree yields a non-null list; a null or empty
     * element list gives null.
     */
    public List<WebControlElement> findElements(int categoryId)
    {
        if (mElements != null && mElements.size() != 0)
            for (WebControlElement element : mElements)
            {
                List<WebControlElement> elementsArray = element.findElements(categoryId);
                if (elementsArray != null)
                    return elementsArray;
            }
        return null;
    }

    /**
     * Declared as a non-static inner class, so each instance is tied to an enclosing WebControl
     * instance.
     */
    public class WebControlElement
    {
        @SerializedName("id")
        private final int mId;
        @SerializedName("name")
        private final String mName;
        @SerializedName("visible")
        private final Boolean mVisible;
        @SerializedName("description")
        private final String mDescription;
        @SerializedName("noFollow")
        private final Boolean mNoFollow;
        @SerializedName("imageUrl")
        private final String mImageUrl;
        @SerializedName("categoryId")
        private final Integer mCategoryId;
        @SerializedName("elements")
        private final List<WebControlElement> mElements;

        public WebControlElement(Integer id, String name, String description, Boolean noFollow, String imageUrl, Boolean visible, Integer categoryId, List<WebControlElement> elements)
        {
            this.mId = id;
            this.mName = name;
            this.mVisible = visible;
            this.mDescription = description;
            this.mNoFollow = noFollow;
            this.mImageUrl = imageUrl;
            this.mCategoryId = categoryId;
            this.mElements = elements;
        }

        public Integer categoryId()
        {
            return mCategoryId;
        }

        public String description()
        {
            return mDescription;
        }

        public List<WebControlElement> elements()
        {
            return mElements;
        }

        public int id()
        {
            return mId;
        }

        public String imageUrl()
        {
            return mImageUrl;
        }

        public String name()
        {
            return mName;
        }

        public Boolean noFollow()
        {
            return mNoFollow;
        }

        public Boolean visible()
        {
            return mVisible;
        }

        /**
         * Returns this element's children when its category matches, even if that list is empty. A
         * match whose children are null returns null, so the caller goes on to the next siblings.
         * Searching 7 in A(7,[B]) returns [B]; in A(7,null) followed by C(7,[D]) it returns [D].
         */
        public List<WebControlElement> findElements(int categoryId)
        {
            // mCategoryId is null-checked first because comparing a null Integer with an int would
            // unbox it and throw.
            if (mCategoryId != null && mCategoryId == categoryId)
                return mElements;
            if (mElements != null && mElements.size() != 0)
                for (WebControlElement element : mElements)
                {
                    List<WebControlElement> elementsArray = element.findElements(categoryId);
                    if (elementsArray != null)
                        return elementsArray;
                }
            return null;
        }

    }
}
