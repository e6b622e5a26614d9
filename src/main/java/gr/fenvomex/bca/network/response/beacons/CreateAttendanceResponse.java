/*
 * Gson response for creating an attendance record. It adds the module class, read from the
 * "ModuleClass" key, to whatever CommonParser maps.
 */
package gr.fenvomex.bca.network.response.beacons;

import android.core.networking.parser.common.CommonParser;

import com.google.gson.annotations.SerializedName;

public class CreateAttendanceResponse extends CommonParser {

    @SerializedName("ModuleClass")
    private ModuleClass moduleClass;

    public ModuleClass getModuleClass() {
        return moduleClass;
    }

    public void setModuleClass(ModuleClass moduleClass) {
        this.moduleClass = moduleClass;
    }
}
