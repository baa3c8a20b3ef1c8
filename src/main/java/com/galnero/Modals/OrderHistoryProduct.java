package com.galnero.Modals;

/**
 * A product of a past order, as OrderedProductAdapter shows it. The quantity is text, so it is
 * shown as it is.
 */
public class OrderHistoryProduct {
    private String product_name;
    private String product_image;
    private String product_price;
    private String quantity;

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        // Shown with only the dollar amount after it and no "Rs.", e.g. "5000" shows as "5000
        // ($71.43)".
        this.product_price = product_price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        // Kept as text, so "3" shows as "3" and no arithmetic is done on it.
        this.quantity = quantity;
    }
}
