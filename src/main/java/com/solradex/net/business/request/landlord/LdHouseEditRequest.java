package com.solradex.net.business.request.landlord;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

import java.math.BigDecimal;

/**
 * Edits a listing. Boxed fields (guestId, orientation) stay null when unset, while the int fields
 * default to 0, so an unset int cannot be told apart from an explicit 0.
 */
@RequestAnnotation(path = "edit/updateHouseInfo.rest")
public class LdHouseEditRequest extends LFBaseRequest {
	public int houseId;//	房屋id
	/**
	 * BigDecimal keeps the exact decimal price and area that the user entered.
	 */
	public BigDecimal sellPrice;//	售价
	public BigDecimal spaceArea;//	总面积
	public String room;//	房型
	public int htype;//	房屋类型
	public int houseChildType;//	房屋类目
	public int floor;//	所在楼层
	public int renovation;//	装修状况
	/**
	 * String form of the same renovation state that the int renovation field holds; callers fill
	 * both.
	 */
	public String renovationStr;	//装修状况
	public Long guestId;//	用户id
	public String sellPoint;//	核心卖点
	public String auditSellPoint;//	房源描述,接口字段为auditSellPoint
	public String unitName;//	所在单元
	public int onlyOne;//	是否为独门独户,
	public String building;	//所在楼栋
	public int wcSum;//	卫生间数
	public int subEstateId;//	小区id
	/**
	 * Only subEstateId has to be set, so a name may be left null.
	 */
	public String subEstateName;//	小区名称(可以为空, 只要id有值就行)
	public String estateName;	//小区名称
	public String comment;//	房源点评
	public String houseTitle;//	房源标题
	public String auditHouseTitle;//	房源标题,接口字段为auditHouseTitle
	
	
	/**
	 * Boxed so that "no orientation" stays null rather than 0, which is not in the listed codes.
	 */
	public Integer orientation;	//朝向（ 朝向 2-朝南;4-朝东;6-朝西;8-朝北;9-朝东南;10-朝东北;11-朝西南;12-朝西北）
	public String orientationStr;
	public int bedroomSum;//	卧室总室
	public int livingRoomSum;//	厅总数
	public int fullYears;	//满多少年

	
	
	public String landlordName;//		房东姓名
	public String landlordPhone;//		房东手机号
}
