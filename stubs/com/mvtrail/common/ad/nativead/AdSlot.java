package com.mvtrail.common.ad.nativead;

/** Stand-in for the maker's ad library (com.mvtrail.common.ad), which no registry serves: a native ad slot, typed or sized in dp. */
public class AdSlot {
    public enum Type {
        TYPE_FACEBOOK_ALL, TYPE_FACEBOOK_SMALL, TYPE_XIAOMI_SMALL_PIC, TYPE_XIAOMI_BIG_PIC
    }

    private final String id;
    private Type type;
    private int widthDp;
    private int heightDp;
    private int layoutId;

    public AdSlot(String id, Type type) {
        this.id = id;
        this.type = type;
    }

    public AdSlot(String id, int widthDp, int heightDp) {
        this.id = id;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public Type getType() {
        return type;
    }

    public int getWidthDp() {
        return widthDp;
    }

    public int getHeightDp() {
        return heightDp;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
