// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.model;

import com.brightcove.player.captioning.PreviewThumbnailFormat;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Video {
    private final Map<String, Object> properties = new HashMap<>();
    private final Map<DeliveryType, SourceCollection> sourceCollections = new EnumMap<>(DeliveryType.class);
    private final List<PreviewThumbnailFormat> previewThumbnailSources = new ArrayList<>();

    public Map<String, Object> getProperties() {
        return properties;
    }

    public SourceCollection getSourceCollectionByDeliveryType(DeliveryType deliveryType) {
        return sourceCollections.get(deliveryType);
    }

    /** Adds a source to the collection of its delivery type, creating the collection if needed. */
    public void addSource(Source source) {
        DeliveryType type = (DeliveryType) source.getProperties().get("deliveryType");
        SourceCollection collection = sourceCollections.get(type);
        if (collection == null) {
            collection = new SourceCollection(type);
            sourceCollections.put(type, collection);
        }
        collection.getSources().add(source);
    }

    public List<PreviewThumbnailFormat> getPreviewThumbnailSources() {
        return previewThumbnailSources;
    }

    @Override
    public String toString() {
        return "Video{" + properties + ", sources=" + sourceCollections.keySet() + "}";
    }

    public static class Builder {
        private final String url;
        private DeliveryType deliveryType = DeliveryType.MP4;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setDeliveryType(DeliveryType deliveryType) {
            this.deliveryType = deliveryType;
            return this;
        }

        public Video build() {
            Video video = new Video();
            video.addSource(new Source(url, deliveryType));
            return video;
        }
    }
}
