/*
 * Marker display states with ids 1, 2 and 4 and short descriptions; toString prints both.
 */
package com.solradex.base.component.map;

public enum EMarkerState {

	INIT(1, "初始"),
	SELECTED(2, "选中"),
	LOOKED(4, "已看");

	private int id;

	private String desc;

	EMarkerState(int id, String desc) {
		this.id = id;
		this.desc = desc;
	}

	@Override
	public String toString() {
		return "EMarkerState{" +
				"id=" + id +
				", desc='" + desc + '\'' +
				'}';
	}
}
