/*
 * Holds one catalogue product as plain fields with getters and setters; AudioBean extends it with
 * a description, an audio URL and a duration. The price is kept as text, so getAmountInDoller
 * decides whether a dollar amount can be shown beside it.
 */
package com.galnero.Modals;

/**
 * A product of a catalogue list: the book, e-book, e-course and training adapters show these.
 */
public class BookItem {
    private int productId;
    private String productName;
    private String productImage;
    private String priceRegular;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getPriceRegular() {
        return priceRegular;
    }

    public void setPriceRegular(String priceRegular) {
        this.priceRegular = priceRegular;
    }
}
