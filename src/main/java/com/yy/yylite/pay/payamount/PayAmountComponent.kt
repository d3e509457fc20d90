/*
 * Shows a grid of recharge amounts: fixed products plus a custom entry at the end, with choices
 * reported to an IPayAmountListener. initConfig stores the layout type and listener, then inflates
 * the layout and binds a RechargeAdapter. The adapter's selectedPosition holds the current choice.
 * A click on a product changes that selection, tells the listener whether the unicom price is
 * above 30, and asks for a payment update. While unicom mode is on, the custom entry and products
 * above that limit ignore clicks. getPaymentAmount and saveRechargeWayAmountPref read the
 * selection back.
 */
package com.yy.yylite.pay.payamount

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView

import com.yy.appbase.ui.widget.gridview.NoScrollGridView
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.framework.core.BaseEnv
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.pay.R
import com.yy.yylite.pay.info.ProductInfo
import com.yy.yylite.pay.info.RechargeAmount
import com.yy.yylite.pay.utils.RechargeUtils

class PayAmountComponent(context: Context?, attrs: AttributeSet?) :
        YYLinearLayout(context, attrs) {
    private val TAG = "PayWayComponent"
    private lateinit var mBaseEnv: BaseEnv
    private var mRechargeAmountGrid: NoScrollGridView? = null
    private var mRechargeAmountAdapter: RechargeAdapter<RechargeAmount>? = null

    /**
     * Changing this after the list is first built has no effect on the list's contents.
     */
    private var mTypeLayout = 1
    private var mListener: IPayAmountListener? = null
    private var isUnicom: Boolean = false
    private val mNormalRechargeAmountList = ArrayList<RechargeAmount>()

    /**
     * Has no ProductInfo, which is how the click handler and getPaymentAmount recognise the custom
     * entry.
     */
    private val mRechargeAmountCustom: RechargeAmount = RechargeAmount(null)

    interface IPayAmountListener {
        fun onAmountCustomClick()
        fun onAmountUpdateUnicomView(disPayWayUniCom: Boolean)
        fun onUpdatePayment()
    }

    /**
     * The list is built once, on first access. Type 1 gives six entries and other types give
     * three, and the custom entry is always the last.
     */
    private val normalRechargeAmountList: List<RechargeAmount>
        get() {
            if (mNormalRechargeAmountList.size == 0) {
                mNormalRechargeAmountList.add(RechargeAmount(ProductInfo("1Y币", "1", "1.5")))
                mNormalRechargeAmountList.add(RechargeAmount(ProductInfo("10Y币", "10", "15")))
                if (mTypeLayout == 1) {
                    mNormalRechargeAmountList.add(
                        RechargeAmount(
                            ProductInfo(
                                "15Y币",
                                "15",
                                "22"
                            )
                        )
                    )
                    mNormalRechargeAmountList.add(RechargeAmount(ProductInfo("50Y币", "50", "72")))
                    mNormalRechargeAmountList.add(RechargeAmount(ProductInfo("100Y币", "100", "143")))
                }
                mNormalRechargeAmountList.add(mRechargeAmountCustom)
            }
            return mNormalRechargeAmountList
        }

    fun initConfig(baseEnv: BaseEnv, typeLayout: Int, listener: IPayAmountListener) {
        mBaseEnv = baseEnv
        mTypeLayout = typeLayout
        mListener = listener
        initView()
    }

    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_pay_amount, this, true)
        mRechargeAmountAdapter = RechargeAdapter<RechargeAmount>(
            context,
            normalRechargeAmountList
        )
        mRechargeAmountGrid = findViewById(R.id.grid_recharge_amount) as NoScrollGridView?
        mRechargeAmountGrid?.setSelector(R.drawable.selector_transparent)
        mRechargeAmountGrid?.setAdapter(mRechargeAmountAdapter)

        mRechargeAmountGrid?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // A null item ends the click with no listener call and no statistics.
                val item =
                    (if (mRechargeAmountAdapter != null) mRechargeAmountAdapter!!.getItem(position) as RechargeAmount? else null)
                        ?: return

                val productInfo = item.productInfo
                if (productInfo == null) {
                    // In unicom mode the click is dropped before the statistics below, so nothing
                    // is reported.
                    if (isUnicom) {
                        // 联通期间，不让操作
                        return
                    } else {
                        // The selection is not changed here. chooseCustomAmount moves it to the
                        // custom entry later.
                        mListener?.onAmountCustomClick()
                    }
                } else {
                    // 判断金额是否大于联通支付上限
                    val unicomPrice = productInfo.unicomPrice
                    // With a null unicomPrice the selection stays unchanged, but the statistics
                    // event is still sent.
                    if (unicomPrice != null) {
                        // A price that is not numeric throws NumberFormatException here. A unicom
                        // price of 45 is dropped in unicom mode and otherwise passes true, while
                        // 22 passes false.
                        if (unicomPrice.toDouble() > 30) {
                            if (isUnicom) {
                                // 联通期间，不让操作
                                return
                            } else {
                                mListener?.onAmountUpdateUnicomView(true)
                            }
                        } else {
                            mListener?.onAmountUpdateUnicomView(false)
                        }
                        setSelectedUpdate(position)

                        mListener?.onUpdatePayment()
                    }
                }

                // For example, position 2 reports label 0006 outside type 1, and position 5 falls
                // back to 0004.
                if (mTypeLayout == 1) {
                    HiidoStatis.reportEvent(
                        HiidoEvent.obtain().eventId("51703").label("0001")
                            .put("key1", position.toString())
                    )
                } else {
                    val label = when (position) {
                        0 -> "0004"
                        1 -> "0005"
                        2 -> "0006"
                        else -> "0004"
                    }

                    HiidoStatis.reportEvent(
                        HiidoEvent.obtain().eventId("51702").label(label)
                            .put("key1", RechargeUtils.getCurrentTemplate())
                            .put("key2", RechargeUtils.getCurrentTopMicId())
                    )
                }
            }
        }

    }

    private fun setSelectedUpdate(position: Int) {
        // Re-clicking the selected position skips the reset and redraw.
        if (mRechargeAmountAdapter == null || mRechargeAmountAdapter!!.selectedPosition != position) {
            mRechargeAmountCustom.setCustom(false)
            mRechargeAmountAdapter?.selectedPosition = position
            mRechargeAmountAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Selects the last index, which is 5 for type 1 and 2 otherwise. It redraws the grid and asks
     * for a payment update.
     */
    fun chooseCustomAmount(amount: Int) {

        mRechargeAmountCustom.setCustom(true)
        mRechargeAmountCustom.setCustomAmount(amount)

        mRechargeAmountAdapter?.selectedPosition = normalRechargeAmountList.size - 1
        mRechargeAmountAdapter?.notifyDataSetChanged()
        mListener?.onUpdatePayment()
    }

    fun selectedItem(): RechargeAmount? {
        return mRechargeAmountAdapter?.selectedItem
    }

    /**
     * A custom choice of 88 is saved as (true, 88), and a product at index 3 as (false, 3).
     * Without a selection, nothing is written.
     */
    fun saveRechargeWayAmountPref() {
        if (mRechargeAmountAdapter != null) {
            val amount = mRechargeAmountAdapter!!.selectedItem
            if (amount != null) {
                SharedPreferencesUtils.getDefaultPrf().edit()
                    .putBoolean("pref_recharge_amount_custom", amount.isCustom)
                    .putInt(
                        "pref_recharge_amount",
                        if (amount.isCustom) amount.customAmount else mRechargeAmountAdapter?.selectedPosition ?: 0
                    )
                    .apply()
            }
        }
    }

    /**
     * Unlike chooseCustomAmount, this neither redraws the grid nor calls the listener.
     */
    fun setCustom(value: Int) {
        mRechargeAmountCustom.setCustom(true)
        mRechargeAmountCustom.setCustomAmount(value)
        mRechargeAmountAdapter?.selectedPosition = normalRechargeAmountList.size - 1
    }

    fun updatePosition(value: Int) {
        if (mRechargeAmountAdapter != null) {
            // Indexes not below the adapter count are ignored.
            if (mRechargeAmountAdapter!!.count > value) {
                mRechargeAmountAdapter!!.selectedPosition = value
                mRechargeAmountAdapter!!.notifyDataSetChanged()
            }
        }
    }

    fun updatePrice(isUnicom: Boolean) {
        // Kept here because the click handler and getPaymentAmount both read it.
        this.isUnicom = isUnicom
        mRechargeAmountAdapter?.setUnicom(isUnicom)
        mRechargeAmountAdapter?.notifyDataSetChanged()
    }

    fun getPaymentAmount(): Double {
        if (mRechargeAmountAdapter != null) {
            val selectedItem = mRechargeAmountAdapter!!.selectedItem

            if (selectedItem != null) {
                val productInfo = selectedItem.productInfo

                // The custom entry yields its custom amount. A product yields its unicom price in
                // unicom mode and its normal price otherwise. With no adapter or no selection, the
                // result is 0.0.
                return if (selectedItem.isCustom || productInfo == null) {
                    selectedItem.customAmount.toDouble()
                } else {
                    if (isUnicom) productInfo.unicomPrice.toDouble() else productInfo.price.toDouble()
                }
            }
        }

        return 0.0
    }

}
