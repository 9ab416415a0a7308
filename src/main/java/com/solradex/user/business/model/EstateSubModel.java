/*
 * Holds detail about a sub-estate and turns its monthly price history into hellocharts points.
 * Several text getters pass through returnValue, which swaps null or empty text for a fixed
 * placeholder; getSubEstateName and getDistrict return an empty string instead. returnPointValue
 * walks estateHisToryPrice in list order, uses returnMonth to get a month number from each date,
 * and inserts filler points with y = -1 for skipped months. Any bad input produces an empty list
 * rather than an exception.
 */
package com.solradex.user.business.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;

public class EstateSubModel implements Serializable {

  private int cityId;
  private String cityName;
  private int subEstateId;
  private String subEstateName;
  private String estateAddress;
  private List<String> subwayList;
  private List<String> schoolList;
  private String greenRate;
  private String propertyCharges;
  private String totalHouse;
  private String volumeRate;
  private String completedTime;
  private String district;
  private String town;
  private String propertyRight;
  private String propertyCompany;
  private String developers;
  private double lon;
  private double lat;
  private String estateImgUrl;
  private String propertyType;
  private List<EstateHistoryPriceResponse> estateHisToryPrice;//楼盘历史走势
  private int hisTurnoverAmount;//历史成交
  private int sellHouseAmount;//在售
  private List<String> estateInfoImg;//楼盘详情图片

  public int getCityId() {
    return cityId;
  }

  public void setCityId(int cityId) {
    this.cityId = cityId;
  }

  public String getCityName() {
    return cityName;
  }

  public void setCityName(String cityName) {
    this.cityName = cityName;
  }

  public int getSubEstateId() {
    return subEstateId;
  }

  public void setSubEstateId(int subEstateId) {
    this.subEstateId = subEstateId;
  }

  /**
   * A null name becomes an empty string here, unlike the getters that use returnValue's
   * placeholder.
   */
  public String getSubEstateName() {
    return subEstateName == null ? "" : subEstateName;
  }

  public void setSubEstateName(String subEstateName) {
    this.subEstateName = subEstateName;
  }

  public String getEstateAddress() {
    return estateAddress;
  }

  public void setEstateAddress(String estateAddress) {
    this.estateAddress = estateAddress;
  }

  public List<String> getSubwayList() {
    return subwayList;
  }

  public void setSubwayList(List<String> subwayList) {
    this.subwayList = subwayList;
  }

  public String getGreenRate() {
    return greenRate;
  }

  public void setGreenRate(String greenRate) {
    this.greenRate = greenRate;
  }

  public String getPropertyCharges() {
    return returnValue(propertyCharges);
  }

  public void setPropertyCharges(String propertyCharges) {
    this.propertyCharges = propertyCharges;
  }

  public String getTotalHouse() {
    return returnValue(totalHouse);
  }

  public void setTotalHouse(String totalHouse) {
    this.totalHouse = totalHouse;
  }

  public String getVolumeRate() {
    return returnValue(volumeRate);
  }

  public void setVolumeRate(String volumeRate) {
    this.volumeRate = volumeRate;
  }

  public String getCompletedTime() {
    return returnValue(completedTime);
  }

  public void setCompletedTime(String completedTime) {
    this.completedTime = completedTime;
  }

  public String getDistrict() {
    return district == null ? "" : district;
  }

  public void setDistrict(String district) {
    this.district = district;
  }

  public String getTown() {
    return town;
  }

  public void setTown(String town) {
    this.town = town;
  }

  public String getPropertyRight() {
    return returnValue(propertyRight);
  }

  public void setPropertyRight(String propertyRight) {
    this.propertyRight = propertyRight;
  }

  public String getPropertyCompany() {
    return returnValue(propertyCompany);
  }

  public void setPropertyCompany(String propertyCompany) {
    this.propertyCompany = propertyCompany;
  }

  public String getDevelopers() {
    return returnValue(developers);
  }

  public void setDevelopers(String developers) {
    this.developers = developers;
  }

  public double getLon() {
    return lon;
  }

  public void setLon(double lon) {
    this.lon = lon;
  }

  public double getLat() {
    return lat;
  }

  public void setLat(double lat) {
    this.lat = lat;
  }

  public String getEstateImgUrl() {
    return estateImgUrl;
  }

  public void setEstateImgUrl(String estateImgUrl) {
    this.estateImgUrl = estateImgUrl;
  }

  public String getPropertyType() {
    return propertyType;
  }

  public void setPropertyType(String propertyType) {
    this.propertyType = propertyType;
  }

  public List<EstateHistoryPriceResponse> getEstateHisToryPrice() {
    return estateHisToryPrice;
  }

  public List<String> getSchoolList() {
    return schoolList;
  }

  public void setSchoolList(List<String> schoolList) {
    this.schoolList = schoolList;
  }

  /**
   * Emits one real point per entry, then one filler point for each month skipped before the next
   * entry. Only neighbouring entries are compared, so the list must already be in date order.
   * Example with months 11 then 2: between = 2 - 11 = -9, plus 12 gives 3. For j = 1 the month is
   * (11+1)%12 = 0, shown as 12; for j = 2 it is 13%12 = 1. The result is 11, 12, 1, 2.
   */
  public List<PointValue> returnPointValue() {
    List<PointValue> pointList = new ArrayList<>();
    // Counts backward jumps in month number; only one is allowed.
    int yearTotal = 0;
    if (estateHisToryPrice != null && estateHisToryPrice.size() > 0) {
      try {
        // Any two dates that match ignoring case cause an exception, which the catch below turns
        // into an empty result. A null date fails here in the same way.
        for (int i = 0; i < estateHisToryPrice.size(); i++) {
          for (int j = i + 1; j < estateHisToryPrice.size(); j++) {
            if (estateHisToryPrice.get(i).date.equalsIgnoreCase(estateHisToryPrice.get(j).date))
              throw new Exception("房源价格走势数据有误");
          }
        }
        for (int i = 0; i < estateHisToryPrice.size(); i++) {
          pointList.add(returnNewPointValue(estateHisToryPrice.get(i)));
          // The last entry has no successor, so the loop stops before reading index i + 1.
          if (i == estateHisToryPrice.size() - 1) break;

          //计算下个月和当前月数据的间隔
          int between = returnMonth(estateHisToryPrice.get(i + 1).date) - returnMonth(estateHisToryPrice.get(i).date);
          //数据跨年了,再加12即可
          if (between < 0) {
            // The post-increment compares the old count: the first wrap sees 0 and adds 12, and
            // the second sees 1 and throws.
            if (yearTotal++ < 1) {
              between += 12;
            } else {
              throw new Exception("房源价格走势数据有误");
            }
          }
          // A gap of 1 adds nothing. A gap of 0, meaning the same month number in different years,
          // also adds nothing and does not count as a wrap.
          if (between > 1)
            //添加虚线点
            for (int j = 1; j < between; j++) {
              PointValue pv = new PointValue();
              // Modulo 12 turns month 12 into 0, which is then shown as 12.
              float month = (returnMonth(estateHisToryPrice.get(i).date) + j) % 12;
              pv.set(month == 0 ? 12 : month, -1);
              pointList.add(pv);
            }
        }
      } catch (Exception e) {
        // Any failure discards the partial points: a duplicate date, a second wrap, an unparsable
        // month or a null unitPrice.
        pointList = new ArrayList<>();
      }
    }
    return pointList;
  }

  /**
   * A null entry, or a month of 0 or less, leaves the PointValue at its default coordinates. A
   * null unitPrice throws, and returnPointValue catches it.
   */
  private PointValue returnNewPointValue(EstateHistoryPriceResponse estateHistoryPrice) {
    PointValue pointValue = new PointValue();
    if (estateHistoryPrice != null) {
      int month = returnMonth(estateHistoryPrice.date);
      if (month > 0)
        pointValue.set(month, estateHistoryPrice.unitPrice.floatValue());
    }
    return pointValue;
  }

  public void setEstateHisToryPrice(List<EstateHistoryPriceResponse> estateHisToryPrice) {
    this.estateHisToryPrice = estateHisToryPrice;
  }


  public int getHisTurnoverAmount() {
    return hisTurnoverAmount;
  }

  public void setHisTurnoverAmount(int hisTurnoverAmount) {
    this.hisTurnoverAmount = hisTurnoverAmount;
  }

  public int getSellHouseAmount() {
    return sellHouseAmount;
  }

  public void setSellHouseAmount(int sellHouseAmount) {
    this.sellHouseAmount = sellHouseAmount;
  }

  public List<String> getEstateInfoImg() {
    return estateInfoImg;
  }

  public void setEstateInfoImg(List<String> estateInfoImg) {
    this.estateInfoImg = estateInfoImg;
  }

  /**
   * Null or empty input returns the fixed placeholder string; any other value is returned
   * unchanged.
   */
  private String returnValue(String s) {
    return TextUtils.isEmpty(s) ? "暂无信息" : s;
  }

  /**
   * Drops the first five characters, removes the year and month characters, and parses what
   * remains. For example, "2019年03月" becomes "03月", then "03", then 3. Shorter strings or any
   * other leftover text throw an exception.
   */
  private int returnMonth(String str) {
    return Integer.parseInt(str.substring(5)
        .replace("年", "")
        .replace("月", ""));
  }

  /**
   * The date is read by returnMonth and unitPrice becomes the y value. Neither is null-checked
   * before use inside returnPointValue's try block.
   */
  public static class EstateHistoryPriceResponse implements Serializable {

    public String date;//月份
    public BigDecimal unitPrice;//此月份均价
  }
}
