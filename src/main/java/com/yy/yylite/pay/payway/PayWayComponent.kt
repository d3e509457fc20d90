/*
 * A compound view that inflates a pay-way list, fills it with default entries and binds a
 * PayWayAdapter to a NoScrollListView. initConfig must run first, since it stores the environment,
 * layout type and listener and then builds the view; until then the adapter is null and the other
 * methods do nothing. A tap moves the adapter's selection, calls the listener and reports a
 * statistics event chosen by mTypeLayout and the tapped pay type. Callers can also set the
 * selection and toggle the UniCom flag, which is mirrored into the adapter.
 */
package com.yy.yylite.pay.payway

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView

import com.yy.appbase.ui.widget.listview.NoScrollListView
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.framework.core.BaseEnv
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.pay.IPayService
import com.yy.yylite.pay.R
import com.yy.yylite.pay.utils.RechargeUtils

class PayWayComponent(context: Context?, attrs: AttributeSet?)
    : YYLinearLayout(context, attrs) {
    private val TAG = "PayWayComponent"
    private var mBaseEnv: BaseEnv? = null
    /**
     * Picks which event a tap reports: 1 takes the first branch, and any other value takes the
     * second.
     */
    private var mTypeLayout = 1
    private var mListener: IPayWayListener? = null

    /**
     * The adapter is constructed with this same list object.
     */
    var mPayWayList = mutableListOf<PayWayModel>()
    private var mPayWayAdapter: PayWayAdapter? = null
    private var mPayWayListView: NoScrollListView? = null
    /**
     * Kept here as well as in the adapter so the click handler can reject index 2 without asking
     * the adapter.
     */
    private var mDisPayWayUniCom = false

    fun initConfig(baseEnv: BaseEnv, typeLayout: Int, listener: IPayWayListener) {
        mBaseEnv = baseEnv
        mTypeLayout = typeLayout
        mListener = listener
        initView()
    }

    /**
     * Defaults are added only to an empty list, so entries placed in mPayWayList before initConfig
     * replace them.
     */
    private fun initList() {
        if (mPayWayList.size == 0) {
            mPayWayList.add(PayWayModel(IPayService.PayType.WeiXin, R.drawable.ic_pay_wechat, "\u5fae\u4fe1"))
            mPayWayList.add(PayWayModel(IPayService.PayType.AliAppPay, R.drawable.ic_pay_alipay, "\u652f\u4ed8\u5b9d"))
        }
    }

    fun initView() {
        // attachToRoot is true, so the inflated children join this layout and the findViewById
        // below can reach lv_pay_way.
        LayoutInflater.from(context).inflate(R.layout.layout_pay_way, this, true)
        initList()
        mPayWayAdapter = PayWayAdapter(context, mPayWayList)
        mPayWayListView = findViewById<NoScrollListView>(R.id.lv_pay_way)
        mPayWayListView?.setSelector(R.drawable.selector_transparent)
        mPayWayListView?.adapter = mPayWayAdapter
        mPayWayListView?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A tap on the row that is already selected, or on row 2 while it is disabled,
                // ends here with no redraw, callback or event.
                if (mPayWayAdapter?.selectedPosition == position) {
                    return
                }
                if (mDisPayWayUniCom && position == 2) {
                    return
                }
                // The selection is updated before the listener runs, so a listener that calls
                // getSelectedItem sees the new choice.
                mPayWayAdapter?.selectedPosition = position
                mPayWayAdapter?.notifyDataSetChanged()
                mListener?.onPayWayClick()

                // AliAppPay gets one label and any other type, such as WeiXin, gets the other; the
                // second branch also attaches the template and top mic id from RechargeUtils.
                if (mTypeLayout == 1) {
                    val label = if (mPayWayAdapter?.getItem(position)?.payType == IPayService.PayType.AliAppPay) "0002" else "0003"
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51703").label(label))
                } else {
                    val label = if (mPayWayAdapter?.getItem(position)?.payType == IPayService.PayType.AliAppPay) "0007" else "0008"
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51702").label(label)
                        .put("key1", RechargeUtils.getCurrentTemplate()).put("key2", RechargeUtils.getCurrentTopMicId()))
                }
            }
        }
    }

    fun onResume() {
        mPayWayAdapter?.notifyDataSetChanged()
    }

    /**
     * An out-of-range index such as 5 with two items keeps the old selection, but the list still
     * redraws.
     */
    fun updatePosition(poi: Int) {
        mPayWayAdapter?.apply {
            if (count > poi) {
                selectedPosition = poi
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Returns null before initConfig.
     */
    fun getSelectedPosition() = mPayWayAdapter?.selectedPosition

    fun getSelectedItem() = mPayWayAdapter?.getSelectedItem()

    /**
     * The selection is left alone, so if row 2 is already selected it stays selected but is no
     * longer drawn as checked.
     */
    fun updatePayWay(disPayWayUniCom: Boolean) {
        mDisPayWayUniCom = disPayWayUniCom

        mPayWayAdapter?.disPayWayUniCom = disPayWayUniCom
        mPayWayAdapter?.notifyDataSetChanged()
    }

    /**
     * Called after each tap that changes the selection.
     */
    interface IPayWayListener {
        fun onPayWayClick()
    }
}
