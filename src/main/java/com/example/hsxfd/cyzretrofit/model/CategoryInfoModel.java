/*
 * Models a trademark class tree in three levels (class, sub-group and item) that can travel
 * between screens as Parcelables. Each level writes its fields in a fixed order, and its Parcel
 * constructor reads them back in the same order. Nested lists are carried through the inner types'
 * CREATOR fields. Only the item's select flag and the class's num carry selection across a parcel;
 * the sub-group's adapter and tag map stay behind.
 */
package com.example.hsxfd.cyzretrofit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Element of assets/category.json: a trademark class, its sub-groups and their items. Passed to
 * the order screen as a Parcelable, with each item's select flag.
 */
public class CategoryInfoModel implements Parcelable {

    private String name;
    /**
     * Number of selected items, counted on the order screen.
     */
    private int num;
    /**
     * May be null; writeTypedList then writes -1, and createTypedArrayList returns null on the
     * other side.
     */
    private ArrayList<Category> categorys;

    public CategoryInfoModel() {
    }

    /**
     * Reads must match writeToParcel's order exactly (name, then num, then the list), or fields
     * receive the wrong values.
     */
    protected CategoryInfoModel(Parcel in) {
        name = in.readString();
        num = in.readInt();
        categorys = in.createTypedArrayList(Category.CREATOR);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    /**
     * Set by the caller; nothing here derives it from the items' select flags.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public ArrayList<Category> getCategorys() {
        return categorys;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(num);
        dest.writeTypedList(categorys);
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<CategoryInfoModel> CREATOR = new Creator<CategoryInfoModel>() {
        @Override
        public CategoryInfoModel createFromParcel(Parcel in) {
            return new CategoryInfoModel(in);
        }

        @Override
        public CategoryInfoModel[] newArray(int size) {
            return new CategoryInfoModel[size];
        }
    };

    public static class Category implements Parcelable {

        private int id;
        private String name;
        private ArrayList<CategoryChild> childs;
        /**
         * adapter and tagMap are screen state: neither JSON nor parcelled. tagMap keeps the
         * selected positions under the id; the initializer runs for Gson (through the no-arg
         * constructor) and for the Parcel constructor, so it is never null.
         */
        private transient TagAdapter<CategoryChild> adapter;
        private transient HashMap<Integer, Set<Integer>> tagMap = new HashMap<>();

        public Category() {
        }

        /**
         * Adapter and tagMap are not read back, so a parcelled sub-group arrives with a null
         * adapter and an empty tagMap, losing earlier tag selections.
         */
        protected Category(Parcel in) {
            id = in.readInt();
            name = in.readString();
            childs = in.createTypedArrayList(CategoryChild.CREATOR);
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public ArrayList<CategoryChild> getChilds() {
            return childs;
        }

        public TagAdapter<CategoryChild> getAdapter() {
            return adapter;
        }

        public void setAdapter(TagAdapter<CategoryChild> adapter) {
            this.adapter = adapter;
        }

        /**
         * Returns the live map, so a caller's changes edit this sub-group's state directly.
         */
        public HashMap<Integer, Set<Integer>> getTagMap() {
            return tagMap;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            // Same order as the Parcel constructor: id, name, items.
            dest.writeTypedList(childs);
        }

        /**
         * Passed to createTypedArrayList in the outer class's Parcel constructor.
         */
        public static final Creator<Category> CREATOR = new Creator<Category>() {
            @Override
            public Category createFromParcel(Parcel in) {
                return new Category(in);
            }

            @Override
            public Category[] newArray(int size) {
                return new Category[size];
            }
        };

        public static class CategoryChild implements Parcelable {

            private int id;
            private String title;
            private boolean select;

            public CategoryChild() {
            }

            protected CategoryChild(Parcel in) {
                id = in.readInt();
                title = in.readString();
                // Any nonzero byte reads as selected; writeToParcel only writes 1 or 0.
                select = in.readByte() != 0;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * The only mutable item field; its value survives parcelling, unlike the sub-group's
             * tag map.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(title);
                dest.writeByte((byte) (select ? 1 : 0));
            }

            /**
             * Used by Category's createTypedArrayList to rebuild each item.
             */
            public static final Creator<CategoryChild> CREATOR = new Creator<CategoryChild>() {
                @Override
                public CategoryChild createFromParcel(Parcel in) {
                    return new CategoryChild(in);
                }

                @Override
                public CategoryChild[] newArray(int size) {
                    return new CategoryChild[size];
                }
            };
        }
    }
}
