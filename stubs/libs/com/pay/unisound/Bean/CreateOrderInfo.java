/* Part of the stand-in for the pay SDK (com.pay.unisound): what an order buys. */
package com.pay.unisound.Bean;

public class CreateOrderInfo {
    private int number;
    private String productNo;
    private int productType;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
