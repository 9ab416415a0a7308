/*
 * Serializable record for one new-house estate. It holds names, an image, an opening time, price
 * and area ranges, addresses, reminder and opening flags, and an optional video record, all
 * through plain accessors. The price fields start at zero, while the areas and objects start null.
 */
package com.solradex.base.model.record;

import java.io.Serializable;
import java.math.BigDecimal;

public class NewRecordHouseModel implements Serializable {

    /**
     * A primitive id, so it reads 0 until set rather than null.
     */
    private int subEstateId;//楼盘id
    private String estateSubName;//楼盘分区名称
    private String estateName;//楼盘名称
    private String imageUrl;//图片地址
    private String openTime;//开盘时间
    /**
     * The three price fields start as BigDecimal zero, so reading them before a setter runs gives
     * 0, not null; the setters still accept null.
     */
    private BigDecimal unitPrice = new BigDecimal(0);//均价
    private BigDecimal startTotalPrice = new BigDecimal(0);//起始总价
    private BigDecimal endTotalPrice = new BigDecimal(0);//终止总价
    /**
     * The area bounds have no initial value and stay null until set, unlike the prices above.
     */
    private BigDecimal startSpace;//起始面积
    private BigDecimal endSpace;//终止面积
    private String estateAddress;//楼盘地址
    private String saleAddress;//售楼地址
    /**
     * Both status flags are plain ints that read 0 until set.
     */
    private int isReminded;//提醒状态
    private int isOpened;//开盘状态
    /**
     * Stays null until setEstateVideoResponse runs.
     */
    private NewHouseVideoModel estateVideoResponse;//楼盘视频

    public int getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(int subEstateId) {
        this.subEstateId = subEstateId;
    }

    public String getEstateSubName() {
        return estateSubName;
    }

    public void setEstateSubName(String estateSubName) {
        this.estateSubName = estateSubName;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public NewHouseVideoModel getEstateVideoResponse() {
        return estateVideoResponse;
    }

    public void setEstateVideoResponse(NewHouseVideoModel estateVideoResponse) {
        this.estateVideoResponse = estateVideoResponse;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    /**
     * Stores the given reference. BigDecimal is immutable, so the value cannot change through
     * another holder.
     */
    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getStartTotalPrice() {
        return startTotalPrice;
    }

    public void setStartTotalPrice(BigDecimal startTotalPrice) {
        this.startTotalPrice = startTotalPrice;
    }

    public BigDecimal getEndTotalPrice() {
        return endTotalPrice;
    }

    public void setEndTotalPrice(BigDecimal endTotalPrice) {
        this.endTotalPrice = endTotalPrice;
    }

    public BigDecimal getStartSpace() {
        return startSpace;
    }

    public void setStartSpace(BigDecimal startSpace) {
        this.startSpace = startSpace;
    }

    public BigDecimal getEndSpace() {
        return endSpace;
    }

    public void setEndSpace(BigDecimal endSpace) {
        this.endSpace = endSpace;
    }

    public String getEstateAddress() {
        return estateAddress;
    }

    public void setEstateAddress(String estateAddress) {
        this.estateAddress = estateAddress;
    }

    public String getSaleAddress() {
        return saleAddress;
    }

    public void setSaleAddress(String saleAddress) {
        this.saleAddress = saleAddress;
    }

    public int getIsReminded() {
        return isReminded;
    }

    public void setIsReminded(int isReminded) {
        this.isReminded = isReminded;
    }

    public int getIsOpened() {
        return isOpened;
    }

    public void setIsOpened(int isOpened) {
        this.isOpened = isOpened;
    }
}
