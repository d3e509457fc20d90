/*
 * Callback that receives the AmountInfo of the tapped amount row.
 */
package com.yy.live.module.gift.ui.amount;

import com.yy.live.module.gift.info.amount.AmountInfo;

public interface OnAmountItemClickListener {
  void onItemClick(AmountInfo amountInfo);
}
