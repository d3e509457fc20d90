/*
 * Shows a cash-balance entrance whose button opens the exchange web view through an
 * IMoneyToYPresenter. initConfig must run first. It stores the layout type, inflates the layout,
 * and sets the entrance's visibility from the basic config. Then it creates the presenter and
 * attaches this view to it. queryBalanceDelay asks the presenter for the balance only when the
 * config allowed the entrance, and the presenter answers through setCashBalance. Button clicks are
 * debounced, and each accepted click sends a statistics event chosen by the layout type.
 */
package com.yy.yylite.pay.moneytoy

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.base.memoryrecycle.views.YYRelativeLayout
import com.yy.framework.core.BaseEnv
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.pay.R
import com.yy.yylite.unifyconfig.BssCode
import com.yy.yylite.unifyconfig.UnifyConfig
import com.yy.yylite.unifyconfig.data.BasicConfigData

import satellite.yy.com.Satellite

//加载布局的容器
class MoneyToYComponent(context: Context?, attrs: AttributeSet?) :
        YYRelativeLayout(context, attrs), IMoneyToYComponent {
    private val TAG = "MoneyToYComponent"
    /**
     * Type 1 reads the out-of-live config flag and sends event 51703. Types 2 and 3 send event
     * 51702. Every type other than 1 reads the in-live flag.
     */
    private var mTypeLayout = 1
    private var mPresenter: IMoneyToYPresenter? = null

    private var mMoneyEntrance: RelativeLayout? = null//income money
    private var mCashBalance: TextView? = null//income money
    private var mBtnMoneyToYY: Button? = null
    /**
     * Stays false unless the basic config says otherwise, and it gates queryBalanceDelay.
     */
    private var isCanShowLiveMoneyEntrance: Boolean = false
   private lateinit var mBaseEnv: BaseEnv
    /**
     * mTypeLayout is set before initView because showMoneyEntrance reads it there.
     */
    fun initConfig(baseEnv: BaseEnv, typeLayout: Int) {
        mBaseEnv = baseEnv
        mTypeLayout = typeLayout
        initView()

        mPresenter = MoneyToYPresenter(mBaseEnv)
        mPresenter?.attachView(this)
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_recharge_full_entrance, this, true)

        mMoneyEntrance = findViewById(R.id.recharge_in_money_entrance)
        mCashBalance = findViewById(R.id.mCashBalance)
        mBtnMoneyToYY = findViewById(R.id.mBtnMoneyToYY)


        mBtnMoneyToYY?.setOnClickListener(object : View.OnClickListener {
            // Belongs to this one listener, so the debounce covers only this button.
            var lastClickTime: Long = 0
            override fun onClick(view: View?) {
                Satellite.trackView(view, null);
                Log.d("ViewPlugin", "onclick sate!")

                val currentTime = System.currentTimeMillis()
                // trick to avoid repeat click.
                if (currentTime - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mPresenter?.gotoExchargeYBWebView()

                    if (mTypeLayout == 1) {
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51703").label("0005"))
                    } else if (mTypeLayout == 3
                        || mTypeLayout == 2
                    ) {
                        var topMicId: String? = null
                        val event = HiidoEvent.obtain().eventId("51702").label("0003")
                            .put("key1", mPresenter?.currentTemplate)
                            .put("key2", mPresenter?.currentTopMicId ?: topMicId)
                        HiidoStatis.reportEvent(event)
                    }
                }
                // This runs after dropped taps too, so a burst of taps each under 250 ms apart is
                // dropped until the user pauses.
                lastClickTime = System.currentTimeMillis()
            }
        })

        showMoneyEntrance()
    }

    private fun showMoneyEntrance() {
        val data =
            UnifyConfig.getConfigData(BssCode.BASIC_CONFIG)

        // When the config is missing or of another type, visibility is left as inflated and the
        // flag stays false.
        if (data is BasicConfigData) {
            if (mTypeLayout == 1) {
                isCanShowLiveMoneyEntrance = data.canShowOutLiveMoneyEntrance
            } else {
                isCanShowLiveMoneyEntrance = data.canShowInLiveMoneyEntrance
            }
            if (!isCanShowLiveMoneyEntrance) {
                mMoneyEntrance?.visibility = View.GONE
            } else {
                mMoneyEntrance?.visibility = View.VISIBLE
            }
        }
    }

    override fun setCashBalance(totalAmount: Double) {
           // A zero or negative balance disables the button, and only a positive one enables and
           // selects it.
           mBtnMoneyToYY?.isEnabled = totalAmount > 0
              mBtnMoneyToYY?.isSelected = totalAmount > 0
        // The amount is shown with two decimals, so 3.456 appears as 3.46.
        mCashBalance?.text = String.format("零钱余额：%.2f元", totalAmount)

    }

    public fun queryBalanceDelay() {
        // Nothing is queried when the entrance is hidden.
        if (isCanShowLiveMoneyEntrance) {
            mPresenter?.queryCashBalance()
        }

    }


}
