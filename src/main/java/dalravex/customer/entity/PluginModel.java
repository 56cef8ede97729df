/*
 * Gson maps the ti_face_tracker key onto modelUrl, the sole field, which the accessors pass
 * through unchanged.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

public class PluginModel {

    @SerializedName("ti_face_tracker")
    private String modelUrl;

    public String getModelUrl() {
        return modelUrl;
    }

    public void setModelUrl(String modelUrl) {
        this.modelUrl = modelUrl;
    }
}
