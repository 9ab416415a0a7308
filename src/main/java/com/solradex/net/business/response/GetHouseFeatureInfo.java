/*
 * Response that holds a list of house features, each with an id and a name. Both toString methods
 * give readable output, and the outer one prints each entry through DataEntity.toString, because
 * List.toString calls the toString of each element.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

import java.util.List;

public class GetHouseFeatureInfo  extends LFBaseResponse{

	public List<DataEntity> data;

	@Override
	public String toString() {
		return "GetHouseFeatureInfo{" +
				"data=" + data +
				'}';
	}

	public static class DataEntity {
		public int featureId;
		public String featureName;

		@Override
		public String toString() {
			return "DataEntity{" +
					"featureId=" + featureId +
					", featureName='" + featureName + '\'' +
					'}';
		}
	}
}
