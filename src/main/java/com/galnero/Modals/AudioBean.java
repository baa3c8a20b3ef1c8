package com.galnero.Modals;

/**
 * An audio product: RecyclerAudioadapter shows it and hands its audio URL and duration on to
 * AudioDescription.
 */
public class AudioBean {
    private int productId;
    private String productName;
    private String productImage;
    private String priceRegular;
    private String productDesc;
    private String audios_url;
    private String duration;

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

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getAudios_url() {
        return audios_url;
    }

    public void setAudios_url(String audios_url) {
        this.audios_url = audios_url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
