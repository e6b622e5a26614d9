/*
 * Gson model for a module class, holding the id and name read from the "Id" and "Name" keys, with
 * plain getters and setters.
 */
package gr.fenvomex.bca.network.response.beacons;

import com.google.gson.annotations.SerializedName;

public class ModuleClass {

    @SerializedName("Id")
    private String Id;

    @SerializedName("Name")
    private String name;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
