/*
 * Lists the products that can be bought; BaseActivity.purchase passes an item's name to Billing.
 */
package com.peltalia.padsmusic;

public class ProductType {
    public enum Item {
        REMOVE_AD
    }
}
