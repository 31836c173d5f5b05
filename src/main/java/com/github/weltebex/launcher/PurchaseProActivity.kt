/*
 * Builds the screen, shows the buy button as loading and asks PurchaseManager for products. Its
 * callback inflates one row per product and selects the first. A tap on a row moves the selection,
 * which is held in one field that the buy button reads, so buying does nothing until products have
 * arrived. The screen listens for the pay-status event and closes once PurchaseManager reports
 * pro.
 */
package com.github.weltebex.launcher

import activity.BaseActivity
import analytics.PurchaseManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.system.InsetsUtils
import databinding.PurchaseProBinding

/**
 * The pro purchase screen: the products that billing offers, one of them selected, and a button
 * that buys it. The screen closes once the purchase makes the user pro.
 */
class PurchaseProActivity : BaseActivity(), View.OnClickListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PurchaseProActivity::class.java))
        }
    }

    private lateinit var mBinding: PurchaseProBinding
    private var selected: PurchaseManager.ProductItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = PurchaseProBinding.bind(layoutInflater.inflate(R.layout.activity_purchase_pro, null, false))
        setContentView(mBinding.root)
        InsetsUtils.applyTopPadding(mBinding.llTitleBar)
        mBinding.ivBack.setOnClickListener(this)
        mBinding.ptvBuy.setOnClickListener(this)
        mBinding.vGetProTop.setContent(
            arrayOf(getString(R.string.desc_pro_bf1), getString(R.string.desc_pro_bf2), getString(R.string.desc_pro_bf3))
        )
        mBinding.ptvBuy.setLoading(true)
        PurchaseManager.queryProducts { showProducts(it) }
    }

    private fun showProducts(products: List<PurchaseManager.ProductItem>) {
        mBinding.ptvBuy.setLoading(false)
        // With no products the empty text shows and no row is selected, so the buy button has no
        // effect.
        mBinding.tvEmpty.visibility = if (products.isEmpty()) View.VISIBLE else View.GONE
        products.forEach { item ->
            val row = layoutInflater.inflate(R.layout.item_pro_product, mBinding.llProducts, false)
            row.findViewById<TextView>(R.id.tvPeriod).setText(
                when (item.periodType) {
                    1 -> R.string.pro_period_month
                    3 -> R.string.pro_period_half_year
                    4 -> R.string.pro_period_year
                    5 -> R.string.pro_period_lifetime
                    else -> R.string.pro_period_other
                }
            )
            row.findViewById<TextView>(R.id.tvPrice).text = item.price
            row.findViewById<View>(R.id.tvTrial).visibility = if (item.hasFreeTrial) View.VISIBLE else View.GONE
            row.setOnClickListener { select(row, item) }
            mBinding.llProducts.addView(row)
        }
        // the first (shortest period) product is selected at the start
        if (products.isNotEmpty()) {
            select(mBinding.llProducts.getChildAt(0), products[0])
        }
    }

    private fun select(row: View, item: PurchaseManager.ProductItem) {
        // Clears every row before marking one, so only the tapped row shows as selected, as long
        // as that row is a child of llProducts.
        for (i in 0 until mBinding.llProducts.childCount) {
            mBinding.llProducts.getChildAt(i).isSelected = false
        }
        row.isSelected = true
        selected = item
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.ptvBuy -> selected?.let { PurchaseManager.launchBillingFlow2(this, it) }
        }
    }

    override fun onEvent(key: String, value: Any?) {
        super.onEvent(key, value)
        // A pay-status change that leaves the user without pro keeps the screen open.
        if ("event_pay_status_changed" == key && PurchaseManager.isPro()) {
            finish()
        }
    }
}
