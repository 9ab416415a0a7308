/*
 * Reads the current selection from LFCity's shared district list and turns it into comma-separated
 * id strings. InterestFragment uses the plate list both to detect an empty choice and as the value
 * it submits.
 */
package com.solradex.user.business.interest;

import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.business.city.LFCity;

import java.util.List;

public class LFDistrictInfoHelper {
    /**
     * Each selected plate adds its id and a comma, so the result ends with a comma, as in
     * "12,34,". With nothing selected it is empty.
     */
    public static StringBuffer getPlatsId() {
        StringBuffer plateId = new StringBuffer();
        List<DistrictInfo> districtInfos = LFCity.getAllDistrictInfoList();
        for (DistrictInfo districtInfo : districtInfos) {
            List<PlateInfo> plateInfos = districtInfo.getAllPlateList();
            for (PlateInfo plateInfo : plateInfos) {
                if (plateInfo.isSelect()) {
                    plateId.append(plateInfo.getPlateId());
                    plateId.append(",");
                }
            }
        }
        return plateId;
    }

    public static StringBuffer getDistrictId() {
        StringBuffer districtId = new StringBuffer();
        List<DistrictInfo> districtInfos = LFCity.getAllDistrictInfoList();
        for (DistrictInfo districtInfo : districtInfos) {
            List<PlateInfo> plateInfos = districtInfo.getAllPlateList();
            for (PlateInfo plateInfo : plateInfos) {
                // break stops at the first selected plate, so each district id appears once,
                // however many of its plates are selected.
                if (plateInfo.isSelect()) {
                    districtId.append(districtInfo.getDistrictId());
                    districtId.append(",");
                    break;
                }
            }
        }
        return districtId;
    }
}
