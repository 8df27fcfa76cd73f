/*
 * A shop record mapped by the xUtils annotations to the table "Store". It holds ids, name,
 * address, image, coordinates, price and order-count text, and two flags for in-shop and on-site
 * service. The annotated columns carry the same names as the fields. It is Serializable so it can
 * be passed whole. Equality and hashing both use only shopId, so two Store objects for the same
 * shop compare equal even when their database ids differ.
 */
package com.evsaza.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 门店
 */
@Table(name = "Store")
public class Store implements Serializable {

    /**
     * Fixed at 1 so a serialized Store keeps its identity as a class version while the fields stay
     * the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key of the table. It plays no part in equals or hashCode.
     */
    @Id
    private int id;// id
    @Column(column = "hasRedPackets")
    private String hasRedPackets;
    @Column(column = "lowestItemPrice")
    private String lowestItemPrice;
    @Column(column = "preOrderCount")
    private String preOrderCount;
    @Column(column = "shopId")
    private String shopId;// 门店ID
    @Column(column = "listImageUrl")
    private String listImageUrl;// 门店的图片
    @Column(column = "shopName")
    private String shopName;// 店名
    @Column(column = "location")
    private String location;// 店地址
    @Column(column = "longth")
    private String longth;
    /**
     * Coordinates are kept as strings exactly as given; nothing here parses or checks their range.
     */
    @Column(column = "shopLongitude")
    private String shopLongitude;// 门店的经度
    @Column(column = "shopLatitude")
    private String shopLatitude;// 门店的纬度
    /**
     * 门店能否提供门店的服务（1:能，0:否）
     */
    @Column(column = "canShopService")
    private String canShopService;
    /**
     * 门店能否提供上门服务（1:能，0:否）
     */
    @Column(column = "canMasseurService")
    private String canMasseurService;

    public String getHasRedPackets() {
        return hasRedPackets;
    }

    public void setHasRedPackets(String hasRedPackets) {
        this.hasRedPackets = hasRedPackets;
    }

    public String getLowestItemPrice() {
        return lowestItemPrice;
    }

    public void setLowestItemPrice(String lowestItemPrice) {
        this.lowestItemPrice = lowestItemPrice;
    }

    public String getPreOrderCount() {
        return preOrderCount;
    }

    public void setPreOrderCount(String preOrderCount) {
        this.preOrderCount = preOrderCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getListImageUrl() {
        return listImageUrl;
    }

    public void setListImageUrl(String listImageUrl) {
        this.listImageUrl = listImageUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLongth() {
        return longth;
    }

    public void setLongth(String longth) {
        this.longth = longth;
    }

    public String getShopLongitude() {
        return shopLongitude;
    }

    public void setShopLongitude(String shopLongitude) {
        this.shopLongitude = shopLongitude;
    }

    public String getShopLatitude() {
        return shopLatitude;
    }

    public void setShopLatitude(String shopLatitude) {
        this.shopLatitude = shopLatitude;
    }

    public String getCanShopService() {
        return canShopService;
    }

    public void setCanShopService(String canShopService) {
        this.canShopService = canShopService;
    }

    public String getCanMasseurService() {
        return canMasseurService;
    }

    public void setCanMasseurService(String canMasseurService) {
        this.canMasseurService = canMasseurService;
    }

    /**
     * Uses shopId alone, matching equals. For example, with shopId null the result is 31 * 1 + 0 =
     * 31; otherwise it is 31 + shopId.hashCode().
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((shopId == null) ? 0 : shopId.hashCode());
        return result;
    }

    /**
     * Two Store objects are equal when their shopId values are equal, or when both are null. In a
     * HashSet, entries for the same shop collapse into one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact runtime classes, so an instance of a subclass is never equal to a plain
        // Store even with the same shopId.
        if (getClass() != obj.getClass())
            return false;
        Store other = (Store) obj;
        // A null shopId equals only another null shopId, which is why this case is handled before
        // calling shopId.equals.
        if (shopId == null) {
            if (other.shopId != null)
                return false;
        } else if (!shopId.equals(other.shopId))
            return false;
        return true;
    }

}
