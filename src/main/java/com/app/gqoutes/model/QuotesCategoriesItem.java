/*
 * Holds a category's name and its quote strings. The public empty constructor lets a reflective
 * mapper fill the fields by key, and Parcelable lets the item travel as an intent extra.
 */
package com.app.gqoutes.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One category of the realtime database's quotesCategories node; the field names are its keys.
 */
public class QuotesCategoriesItem implements Parcelable {
    private String catName;
    private List<String> catListName;

    public QuotesCategoriesItem() {
    }

    /**
     * Reads in the order writeToParcel writes, name then list; changing one order without the
     * other swaps the data.
     */
    protected QuotesCategoriesItem(Parcel in) {
        catName = in.readString();
        catListName = in.createStringArrayList();
    }

    public String getCatName() {
        return catName;
    }

    public List<String> getCatListName() {
        return catListName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catName);
        dest.writeStringList(catListName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds CREATOR by name to rebuild the item from a parcel.
     */
    public static final Creator<QuotesCategoriesItem> CREATOR = new Creator<QuotesCategoriesItem>() {
        @Override
        public QuotesCategoriesItem createFromParcel(Parcel in) {
            return new QuotesCategoriesItem(in);
        }

        @Override
        public QuotesCategoriesItem[] newArray(int size) {
            return new QuotesCategoriesItem[size];
        }
    };
}
