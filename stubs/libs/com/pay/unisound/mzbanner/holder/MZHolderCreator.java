/*
 * Stand-in for the banner view of the Unisound pay SDK (com.pay.unisound): makes a holder per page.
 */
package com.pay.unisound.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
