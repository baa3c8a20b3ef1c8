package com.galnero.Modals;

/**
 * An audio product: RecyclerAudioadapter shows it and hands its audio URL and duration on to
 * AudioDescription.
 */
public class AudioBean extends BookItem {
    private String productDesc;
    private String audios_url;
    /**
     * Text handed on unchanged; AudioDescription puts "Duration: " in front of it.
     */
    private String duration;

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
        // Handed on as "audio" and set as the player's data source.
        this.audios_url = audios_url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
